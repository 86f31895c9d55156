package popup;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;

/**
 * The no-network notice the login page shows while the device is offline; the page dismisses it
 * when the network is back.
 */
public class NetWorkNullDialog {
    private Dialog dialog;

    /**
     * Shows the notice on the top activity (nothing when there is none).
     */
    public void show() {
        Activity activity = ActivityUtils.getTopActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        TextView tip = new TextView(activity);
        tip.setText("网络不可用，请检查网络设置");
        tip.setGravity(Gravity.CENTER);
        int padding = (int) (24 * activity.getResources().getDisplayMetrics().density);
        tip.setPadding(padding, padding, padding, padding);
        dialog = new Dialog(activity);
        dialog.setContentView(tip);
        dialog.show();
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
