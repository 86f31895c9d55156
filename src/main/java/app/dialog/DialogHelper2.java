package app.dialog;

import android.app.Activity;

import com.jaltavel.baselibrary.callback.CallbackInt;
import com.talvevio.ydd.R;

import dialog.CommonDialog;
import dialog.DialogAction;

/**
 * Two-button confirm dialogs over a page: the callback hears 1 for the confirm button and 0 for
 * the cancel button; either closes the dialog.
 */
public class DialogHelper2 {

    private static final DialogHelper2 INSTANCE = new DialogHelper2();

    public static DialogHelper2 getInstance() {
        return INSTANCE;
    }

    public void showConfirmDialog(Activity activity, String title, String content, String cancel, String confirm, CallbackInt callback) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        CommonDialog dialog = new CommonDialog(activity, R.style.theme_dialog);
        dialog.setOnButtonClick(action -> {
            if (callback != null) {
                callback.onBack(action == DialogAction.CONFIRM ? 1 : 0);
            }
        });
        dialog.show(R.layout.ydd_dialog_open_common, title, content, confirm, cancel);
    }

    /** Without a title. */
    public void showConfirmDialog(Activity activity, String content, String cancel, String confirm, CallbackInt callback) {
        showConfirmDialog(activity, "", content, cancel, confirm, callback);
    }

    /** Without a title, with 取消 / 确定 buttons. */
    public void showConfirmDialog(Activity activity, String content, CallbackInt callback) {
        showConfirmDialog(activity, "", content, "取消", "确定", callback);
    }
}
