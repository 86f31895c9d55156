package bus;

/**
 * Asks a login page to finish: FINISH_LOGIN_PAGE closes the login page, FINISH_PHONE_PAGE the phone login page.
 */
public class PageFinishEvent {
    private PageType type;

    public PageType getType() {
        return type;
    }

    public void setType(PageType type) {
        this.type = type;
    }
}
