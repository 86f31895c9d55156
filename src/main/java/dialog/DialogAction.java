package dialog;

/**
 * The button a user pressed on a title/content/confirm/cancel dialog.
 */
public enum DialogAction {
    CONFIRM,
    CANCEL
}
