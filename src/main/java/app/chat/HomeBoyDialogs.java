/*
 * Runs the home dialog chain for the boy's side, one dialog after another through callbacks.
 * checkLocationPermission starts it: result 1 opens the location permission dialog, other results
 * skip to the comeback gift dialog; closing the location dialog also leads there, then to daily
 * hello, then to the advertisement dialog. DialogShowState.boyDialogShowing is true while a chain
 * dialog is open and is cleared in each callback before the next dialog opens.
 */
package app.chat;

import android.app.Activity;

import com.jaltavel.baselibrary.callback.CallbackInt;

import app.api.GiftHelper;

import app.util.LogUtil;

import zyxd.ycm.live.utils.HomeInit;

public abstract class HomeBoyDialogs {

    /**
     * 展示位置权限弹窗
     */
    public static void showLocationPermissionDialog(Activity mActivity) {
        DialogShowState.boyDialogShowing = true;
        LogUtil.log("HomeDialogBoy_applyPermissionLocation");
        CallbackInt backInt = result -> onLocationBack(mActivity, result);
        HomeDialogController home = new HomeDialogController();
        home.requestLocationPermission(mActivity, backInt);
    }

    /**
     * 检测是否需要提示位置弹框
     */
    public static void checkLocationPermission(Activity mActivity) {
        // The result goes to onLocationPermissionResult, which drops it if the activity is gone or
        // finishing.
        HuaWeiAuthHelper.showHuaWeiAuthDialog(mActivity, result -> onLocationPermissionResult(mActivity,result));
    }

    /**
     * 展示广告弹窗
     */
    private static void showAdvertisementDialog(Activity mActivity) {
        DialogShowState.boyDialogShowing = true;
        LogUtil.log("HomeDialogBoy_advertisement");
        CallbackInt backInt = result -> onAdvertisementBack(mActivity,result);
        HomeDialogController home = new HomeDialogController();
        home.showActivityQiXiDialog(mActivity, backInt);
    }

    /**
     * 展示回流赠送弹窗
     */
    public static void showRecomebackGift(Activity mActivity) {
        DialogShowState.boyDialogShowing = true;
        LogUtil.log("HomeDialogBoy_showReComebackGift");
        CallbackInt backInt = result -> onRecomebackBack(mActivity,result);
        HomeDialogController home = new HomeDialogController();
        home.showReComebackDialogIfNeeded(mActivity, backInt);
    }

    /**
     * 展示每日打招呼弹窗
     */
    public static void showDailyHello(Activity mActivity) {
        DialogShowState.boyDialogShowing = true;
        LogUtil.log("HomeDialogBoy_showDailyHello");
        CallbackInt backInt = result -> onDailyHelloBack(mActivity,result);
        HomeDialogController home = new HomeDialogController();
        home.showFirstGuide(mActivity, backInt);
    }

    private static void onRecomebackBack(Activity mActivity,int result) {
        DialogShowState.boyDialogShowing = false;
        LogUtil.log("HomeDialogBoy_showReComebackGift app_back");
        showDailyHello(mActivity);
    }

    private static void onAdvertisementBack(Activity mActivity, int result) {
        DialogShowState.boyDialogShowing = false;
        LogUtil.log("HomeDialogBoy_advertisement app_back");
        // Result 1 moves the show index on and opens the advertisement dialog again, so the
        // dialogs repeat while each returns 1; any other result ends the chain.
        if (result == 1) {
            // 更新弹窗展示下标
            HomeInit.getInstance().setShowIndex();
            showAdvertisementDialog(mActivity);
        }
    }

    private static void onDailyHelloBack(Activity mActivity, int result) {
        DialogShowState.boyDialogShowing = false;
        LogUtil.log("HomeDialogBoy_showDailyHello app_back");
        showAdvertisementDialog(mActivity);
    }

    private static void onLocationBack(Activity mActivity,int result) {
        DialogShowState.boyDialogShowing = false;
        LogUtil.log("HomeDialogBoy_applyPermissionLocation app_back");
        //领取位置权限的奖励
        if (result == 0) {
            GiftHelper giftHelper = new GiftHelper();
            giftHelper.grantLocationReward();
        }
        showRecomebackGift(mActivity);
    }

    private static void onLocationPermissionResult(Activity mActivity, int result) {
        LogUtil.log("HomeDialogBoy_位置权限返回提示：" + result);
        // The chain stops here when the activity has gone away while the check ran.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }

        if (result == 1) {
            showLocationPermissionDialog(mActivity);
        } else {
            showRecomebackGift(mActivity);
        }
    }

}
