package bus;

/**
 * Which login page a {@link PageFinishEvent} closes.
 */
public enum PageType {
    FINISH_LOGIN_PAGE,
    FINISH_PHONE_PAGE
}
