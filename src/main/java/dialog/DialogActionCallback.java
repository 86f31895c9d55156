package dialog;

/**
 * Hears which button of a title/content/confirm/cancel dialog was pressed.
 */
public interface DialogActionCallback {
    void onAction(DialogAction action);
}
