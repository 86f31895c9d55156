package app.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import com.jaltavel.baselibrary.callback.CallbackInt;
import com.jaltavel.leliao.library.entity.AppUpdate;

/**
 * The new-version dialog: version and change notes, "立即更新" opens the download URL in the
 * browser; an optional update can be put off ("以后再说"), a forced one can't be dismissed.
 */
public class UpdateDialog {

    public void show(Activity activity, AppUpdate update) {
        show(activity, update, null);
    }

    /** {@code callback} gets 0 once the dialog is gone (put off, or the download was started). */
    public void show(Activity activity, AppUpdate update, CallbackInt callback) {
        if (activity == null || activity.isFinishing()) {
            if (callback != null) {
                callback.onBack(0);
            }
            return;
        }
        boolean forced = update.getForceUpdate() == 1;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + (update.getNewVersionCode() == null ? "" : update.getNewVersionCode()))
                .setMessage(update.getUpdateInfo())
                .setCancelable(!forced)
                .setPositiveButton("立即更新", (d, which) -> {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(update.getNewVersionUrl()));
                    activity.startActivity(intent);
                });
        if (!forced) {
            builder.setNegativeButton("以后再说", (d, which) -> d.dismiss());
        }
        AlertDialog dialog = builder.create();
        if (callback != null) {
            dialog.setOnDismissListener(d -> callback.onBack(0));
        }
        dialog.show();
    }
}
