package topbar;

/**
 * Which part of the title bar was clicked; passed to {@link listener.AuthCallback}.
 */
public enum TopViewAction {
    TOP_VIEW_BACK,
    TOP_VIEW_RIGHT_ICON
}
