package loading;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * The app-wide loading spinner: one non-cancelable dialog over the page that asked for it, taken
 * down by any of the dismiss calls (requests end on another page than they started at times).
 */
public class LoadingManager {

    private static final LoadingManager INSTANCE = new LoadingManager();

    private Dialog dialog;
    private Activity owner;

    public static LoadingManager getInstance() {
        return INSTANCE;
    }

    /** Shows the spinner over {@code context}, which must be a live page; a page that is finishing gets none. */
    public void show(Context context) {
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (dialog != null && dialog.isShowing() && owner == activity) {
            return;
        }
        dismiss();
        Dialog d = new Dialog(activity);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(new ProgressBar(activity));
        d.setCancelable(false);
        d.setCanceledOnTouchOutside(false);
        Window window = d.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0f);
        }
        d.show();
        dialog = d;
        owner = activity;
    }

    public void showLoading(Context context) {
        show(context);
    }

    public void dismiss() {
        Dialog d = dialog;
        dialog = null;
        owner = null;
        if (d != null && d.isShowing()) {
            try {
                d.dismiss();
            } catch (IllegalArgumentException e) {
                // the page's window is already gone
            }
        }
    }

    public void hide() {
        dismiss();
    }

    public void hideLoading() {
        dismiss();
    }

    /** Takes the spinner down only when it stands over {@code activity}. */
    public void hide(Activity activity) {
        if (owner == activity) {
            dismiss();
        }
    }
}
