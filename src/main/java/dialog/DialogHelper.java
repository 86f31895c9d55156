package dialog;

import android.view.View;

import com.talvevio.ydd.R;

/**
 * Keeps one title/content/confirm/cancel {@link CommonDialog} at a time for a page helper: the options set
 * before {@link #show} apply to the next dialog, and {@link #reset} closes the current one and clears them.
 */
public class DialogHelper {
    private CommonDialog dialog;
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;
    private boolean cancelButtonVisible = true;
    private DialogActionCallback callback;

    public void reset() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        cancelable = true;
        canceledOnTouchOutside = true;
        cancelButtonVisible = true;
        callback = null;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        this.canceledOnTouchOutside = cancel;
    }

    public void setCancelButtonVisible(boolean visible) {
        this.cancelButtonVisible = visible;
    }

    public void setCallback(DialogActionCallback callback) {
        this.callback = callback;
    }

    /** Shows {@code layoutRes} over the top page; an empty title or button text hides that view. */
    public void show(int layoutRes, String title, String content, String confirm, String cancel) {
        dialog = new CommonDialog();
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setOnButtonClick(callback);
        dialog.show(layoutRes, title, content, confirm, cancel);
        if (!cancelButtonVisible) {
            View cancelView = dialog.findViewById(R.id.tagCancel);
            if (cancelView != null) {
                cancelView.setVisibility(View.GONE);
            }
        }
    }
}
