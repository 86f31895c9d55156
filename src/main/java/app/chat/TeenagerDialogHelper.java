/*
 * Shows the teenager popup through HomeDialogController with DialogShowState.visible set true
 * while it is open; when the dialog calls back with any type, the flag is cleared and the daily
 * sign dialog is shown next.
 */
package app.chat;

import android.app.Activity;

import com.jaltavel.baselibrary.callback.CallbackInt;

import app.util.LogUtil;

/**
 * 青少年弹窗逻辑帮助类
 */
public abstract class TeenagerDialogHelper {

    /**
     * 展示青少年弹窗
     */
    public static void showTeenagerDialog(Activity baseActivity) {
        DialogShowState.visible = true;
        LogUtil.log("HomeDynamicDialogGirl_teenagerModel");
        CallbackInt callback = (ti) -> onBackFromDialog(baseActivity, ti);
        new HomeDialogController().showPopupDialog(baseActivity, callback);
    }

    /**
     * 从弹窗返回的回调
     */
    private static void onBackFromDialog(Activity baseActivity, int type) {
        DialogShowState.visible = false;
        LogUtil.log("HomeDynamicDialogGirl_teenagerModel" + " app_back");
        DynamicBoyDialogs.showDailySign(baseActivity);
    }

}
