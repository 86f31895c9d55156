/*
 * Keeps one lazily created holder for the active ChatUpDialog. Callers store the instance with
 * setDialog, and dismiss resets it and forgets it, so getDialog returns null until a new one is
 * set.
 */
package app.chat;

public class ChatUpDialogHolder {
    private static ChatUpDialogHolder instance;
    private ChatUpDialog dialog;
    private String logTag = "今日缘分弹框-manager-";

    public static ChatUpDialogHolder getInstance() {
        if (instance == null) synchronized (ChatUpDialogHolder.class) {
            instance = new ChatUpDialogHolder();
        }
        return instance;
    }

    public ChatUpDialog getDialog() {
        return dialog;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.reset();
            dialog = null;
        }
    }

    public void setDialog(ChatUpDialog dialog) {
        this.dialog = dialog;
    }

}
