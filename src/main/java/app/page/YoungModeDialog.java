/*
 * Shows the youth-mode prompt once, as recorded in UserSession. show checks its gates in order. If
 * youth mode is off and there is no app audit, or the prompt is already recorded, it calls back 0
 * and returns; if a prompt is already up, or the activity is null or finishing, it returns with no
 * callback. Otherwise it builds a non-cancellable dialog whose layout and top image depend on the
 * channel UI style, shows it, sets shown, binds the three buttons and records the prompt. Every
 * button dismisses, clearing shown, and calls back 0; open also starts YoungModelPage.
 */
package app.page;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvevio.ydd.R;
import com.jaltavel.baselibrary.callback.CallbackInt;

import config.AppSettings;
import config.UiStyle;

import app.chat.ChannelFeatures;
import app.util.LogUtil;
import app.schedule.UserSession;

import dialog.CommonDialog;

import zyxd.ycm.live.page.YoungModelPage;
import zyxd.ycm.live.utils.AppInit;

public class YoungModeDialog {

    private static YoungModeDialog instance;

    /**
     * Lazily creates the instance on first use and returns the stored one afterwards.
     */
    public static YoungModeDialog getInstance() {
        if (instance == null) {
            synchronized (YoungModeDialog.class) {
                instance = new YoungModeDialog();
            }
        }
        return instance;
    }

    /**
     * In-memory guard against a second dialog while one is up; cleared in dismissDialog and
     * separate from the UserSession flag.
     */
    private boolean shown = false;

    private YoungModeDialog() {

    }

    public void show(Activity activity, CallbackInt callback) {
        boolean isAppAudit = AppInit.getInstance().checkAppAudit();
        // Audit mode alone lets the prompt through even when youth mode is off.
        if (!UserSession.INSTANCE.isYoungModeOpen() && !isAppAudit) {
            LogUtil.info("青少年模式首页 关闭");
            if (callback != null) {
                callback.onBack(0);
            }
            return;
        }
        if (UserSession.INSTANCE.isYoungModeShown()) {
            LogUtil.info("青少年模式首页 已展示");
            if (callback != null) {
                callback.onBack(0);
            }
            return;
        }
        // Callers waiting on the callback get none on this path or the one below.
        if (shown) {
            LogUtil.info("青少年模式首页 展示中");
            return;
        }
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Dialog dialog = new CommonDialog.DialogBuilder(activity)
                .setLayout(getLayoutRes())
                .setCancelable(false)
                .build();
        // Every chosen layout must contain youngDialogTop and the three button IDs. A missing one
        // throws here, which is printed and skips the later steps, including recording the prompt
        // in UserSession.
        try {
            LinearLayout mLlyTop = dialog.findViewById(R.id.youngDialogTop);
            mLlyTop.setBackgroundResource(getTopImageRes());

            LogUtil.info("青少年模式首页 开始展示");
            dialog.show();
            shown = true;
            bindCloseButton(dialog, callback);
            bindOpenButton(activity, dialog, callback);
            bindIKnowButton(dialog, callback);
            UserSession.INSTANCE.setYoungModeShown(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static int getLayoutRes() {
        // UI_MY and UI_HXL share one layout. Any style not listed picks the UI7 layout when
        // AppSettings says so, and the default one otherwise.
        if (ChannelFeatures.uiStyle == UiStyle.UI_TCCL) {
            return R.layout.ydd_dialog_young_model_layout;
        } else if (ChannelFeatures.uiStyle == UiStyle.UI_FJSL) {
            return R.layout.ydd_dialog_young_model_ui10_layout;
        } else if (ChannelFeatures.uiStyle == UiStyle.UI_MY) {
            return R.layout.ydd_dialog_young_model_ui12_layout;
        } else if (ChannelFeatures.uiStyle == UiStyle.UI_HXL) {
            return R.layout.ydd_dialog_young_model_ui12_layout;
        } else if (ChannelFeatures.uiStyle == UiStyle.UI_BDXY) {
            return R.layout.ydd_dialog_young_model_layout_bdxy;
        } else if (ChannelFeatures.uiStyle == UiStyle.UI_FJCL) {
            return R.layout.ydd_dialog_young_model_layout_fjcl;
        } else {
            if (AppSettings.isUi7Style()) {
                return R.layout.ydd_dialog_young_model_layout_ui7;
            } else {
                return R.layout.ydd_dialog_young_model_layout;
            }
        }
    }

    private static int getTopImageRes() {
        // Styles not listed, including UI_TCCL and UI_FJCL, use the default top image.
        if (ChannelFeatures.uiStyle == UiStyle.UI_FJSL) {
            return R.mipmap.ydd_lib_young_dialog_top_ui10;
        } else if (ChannelFeatures.uiStyle == UiStyle.UI_MY) {
            return R.mipmap.ydd_lib_young_dialog_top_ui11;
        } else if (ChannelFeatures.uiStyle == UiStyle.UI_HXL) {
            return R.mipmap.ydd_lib_young_dialog_top_ui12;
        } else if (ChannelFeatures.uiStyle == UiStyle.UI_BDXY) {
            return R.mipmap.ydd_lib_young_dialog_top_ui14;
        }
        return R.mipmap.ydd_lib_young_dialog_top;
    }

    /**
     * 绑定关闭按钮事件
     */
    private void bindCloseButton(Dialog dialog, CallbackInt callback) {
        LinearLayout closeLl = dialog.findViewById(R.id.youngModelClose);
        closeLl.setOnClickListener(v -> onCloseClick(dialog, callback, v));
    }

    /**
     * 绑定打开青少年模式按钮事件
     */
    private void bindOpenButton(Activity activity, Dialog dialog, CallbackInt callback) {
        TextView openTv = dialog.findViewById(R.id.youngModelOpen);
        openTv.setOnClickListener(v -> onOpenClick(dialog, activity, callback, v));
    }

    /**
     * 绑定我知道了按钮事件
     */
    private void bindIKnowButton(Dialog dialog, CallbackInt callback) {
        TextView iKnowTv = dialog.findViewById(R.id.youngModelIKnow);
        // Calls back with 0 on the tap, as close and open do.
        iKnowTv.setOnClickListener(v -> {
            onIKnowClick(dialog, v);
            if (callback != null) {
                callback.onBack(0);
            }
        });
    }

    /**
     * 关闭按钮点击事件
     */
    private void onCloseClick(Dialog dialog, CallbackInt callback, View v) {
        // Dismisses before calling back, so shown is already false when the callback runs.
        dismissDialog(dialog);
        if (callback != null) {
            callback.onBack(0);
        }
    }

    /**
     * 打开按钮点击事件
     */
    private void onOpenClick(Dialog dialog, Activity activity, CallbackInt callback, View v) {
        dismissDialog(dialog);
        // The youth-mode page is started from the host activity after the dialog is gone.
        activity.startActivity(new Intent(activity, YoungModelPage.class));
        if (callback != null) {
            callback.onBack(0);
        }
    }

    /**
     * 我知道了按钮点击事件
     */
    private void onIKnowClick(Dialog dialog, View v) {
        // The callback is sent by the listener that calls this.
        dismissDialog(dialog);
    }

    /**
     * 关闭弹窗
     */
    private void dismissDialog(Dialog dialog) {
        try {
            // shown is cleared before dismiss, so a failing dismiss still lets a later show pass
            // this guard; the UserSession flag still blocks it.
            shown = false;
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
