/*
 * Chains two home dialogs for the boy's side: the daily sign dialog opens first, and closing it
 * opens the teenager mode dialog. DialogShowState.dynamicDialogShowing is true while either dialog
 * is open and false once its callback runs.
 */
package app.chat;

import android.app.Activity;

import com.jaltavel.baselibrary.callback.CallbackInt;

import app.util.LogUtil;

public abstract class DynamicBoyDialogs {

    /**
     * 弹出每日签到弹窗
     *
     * @param mActivity 传入的上下文
     */
    public static void showDailySign(Activity mActivity) {
        DialogShowState.dynamicDialogShowing = true;
        LogUtil.log("HomeDynamicDialogBoy_showDailySign");
        // The callback result is ignored, so every close of the sign dialog moves on to the
        // teenager dialog.
        CallbackInt backInt = result -> onDailySignBack(mActivity, result);
        HomeDialogController home = new HomeDialogController();
        home.showDailySignDialog(mActivity, backInt);
    }

    /**
     * 青少年模式弹窗
     *
     * @param mActivity 传入的上下文
     */
    public static void showTeenagerModel(Activity mActivity) {
        DialogShowState.dynamicDialogShowing = true;
        LogUtil.log("HomeDynamicDialogBoy_teenagerModel");
        CallbackInt backInt = result -> onTeenagerBack(result);
        HomeDialogController home = new HomeDialogController();
        home.showPopupDialog(mActivity, backInt);
    }

    private static void onDailySignBack(Activity mActivity, int result) {
        DialogShowState.dynamicDialogShowing = false;
        LogUtil.log("HomeDynamicDialogBoy_showDailySign app_back");
        showTeenagerModel(mActivity);
    }

    /**
     * End of the chain: this only clears the flag and opens nothing more.
     */
    private static void onTeenagerBack(int result) {
        DialogShowState.dynamicDialogShowing = false;
        LogUtil.log("HomeDynamicDialogBoy_teenagerModel app_back");
    }
}
