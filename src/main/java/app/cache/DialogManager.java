/*
 * Builds and closes Android dialogs described by a DialogBean, taking care with pages that are
 * finishing or destroyed. showDialog sets the bean's layout, fills its text views, wires the
 * confirm and cancel clicks and stores the Dialog back into the bean. The click handlers close the
 * dialog through dismissDialog, which callers can also use with bean.getDialog(). A resource id of
 * 0 in the bean means that view is absent.
 */
package app.cache;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.jaltavel.baselibrary.bean.DialogBean;
import com.jaltavel.baselibrary.callback.CallbackInt;

import app.util.LogUtil;

/**
 * <p>弹窗管理</p>
 */
public class DialogManager {

    /**
     * 单例引用
     */
    private static DialogManager instance;

    /**
     * Prefix for this class's log lines.
     */
    private final String tag = "DialogManger_";

    /**
     * 获取DialogManager实例
     */
    public static DialogManager getInstance() {
        if (instance == null) {
            synchronized (DialogManager.class) {
                instance = new DialogManager();
            }
        }
        return instance;
    }

    /**
     * 关闭指定弹窗
     *
     * @param dialog 弹窗
     */
    public void dismissDialog(Dialog dialog) {
        // Only a showing dialog is dismissed. If its context is an Activity, dismissal is skipped
        // once that Activity is finishing or destroyed; any other non-null context dismisses
        // directly, and a null context does nothing. Every exception is caught and printed, so
        // callers never see a failure.
        try {
            LogUtil.info(tag + "dismiss1");
            if (dialog == null) {
                return;
            }
            LogUtil.info(tag + "dismiss2");
            if (dialog.isShowing()) {
                LogUtil.info(tag + "dismiss3");
                Context context = dialog.getContext();
                LogUtil.info(tag + "dismiss4");
                if (context != null && context instanceof Activity) {
                    Activity activity = (Activity) context;
                    LogUtil.info(tag + "dismiss5");
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        LogUtil.info(tag + "dismiss6");
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (context != null) {
                    try {
                        LogUtil.info(tag + "dismiss7");
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the dialog a DialogBean describes on activity and stores it in bean.dialog.
     * callback gets 2 for the confirm view and 1 for the cancel view; the cancel view always closes the
     * dialog, the confirm view only when clickConfirmDismiss is set.
     */
    public void showDialog(Activity activity, DialogBean bean, CallbackInt callback) {
        // A finishing or destroyed Activity gets no dialog, and the callback is never called.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            LogUtil.info(tag + "show fail, activity gone");
            return;
        }
        Dialog dialog = new Dialog(activity);
        // Must come before setContentView, because Android accepts window feature requests only
        // before content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(bean.getLayoutId());
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background leaves only the layout's own drawing visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCancelable(bean.getCancelable());
        setText(dialog, bean.getContentId(), bean.getContentDesc());
        setText(dialog, bean.getConfirmId(), bean.getConfirmDesc());
        setText(dialog, bean.getCancelId(), bean.getCancelDesc());
        // An id of 0 means the bean has no confirm view, so no listener is attached and the
        // callback can never receive 2.
        View confirm = bean.getConfirmId() == 0 ? null : dialog.findViewById(bean.getConfirmId());
        if (confirm != null) {
            confirm.setOnClickListener(v -> {
                // Dismissal runs before the callback, so the callback sees a dialog that is
                // already closing.
                if (bean.getClickConfirmDismiss()) {
                    dismissDialog(dialog);
                }
                if (callback != null) {
                    callback.onBack(2);
                }
            });
        }
        View cancel = bean.getCancelId() == 0 ? null : dialog.findViewById(bean.getCancelId());
        if (cancel != null) {
            cancel.setOnClickListener(v -> {
                dismissDialog(dialog);
                if (callback != null) {
                    callback.onBack(1);
                }
            });
        }
        // The bean keeps the Dialog so that callers can close it later with
        // dismissDialog(bean.getDialog()).
        bean.setDialog(dialog);
        dialog.show();
    }

    private void setText(Dialog dialog, int id, String text) {
        // Skips a missing id, null text and any view that is not a TextView, leaving the layout's
        // own text; an empty string still overwrites it.
        if (id == 0 || text == null) {
            return;
        }
        View view = dialog.findViewById(id);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    private DialogManager() {

    }

}
