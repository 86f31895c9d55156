/*
 * Chains the home-screen prompts in a fixed order: location permission, then the
 * overlay-permission tip, then the advertisement dialog. Each step's callback starts the next
 * step. DialogShowState.showing is set true when each prompt opens and reset to false in its
 * callback, before the next prompt sets it again.
 */
package app.chat;

import android.app.Activity;

import com.jaltavel.baselibrary.callback.CallbackInt;

import app.api.GiftHelper;

import app.util.LogUtil;

import zyxd.ycm.live.utils.HomeInit;

public abstract class HomeDialogGirlManager {

    public static void showLocationDialog(Activity activity) {
        DialogShowState.showing = true;
        LogUtil.log("HomeDialogGirl_地理位置");
        CallbackInt callback = type -> onLocationBack(activity, type);
        new HomeDialogController().requestLocationPermission(activity, callback);
    }

    public static void showFloatWindow(Activity activity) {
        DialogShowState.showing = true;
        LogUtil.log("HomeDialogGirl_悬浮窗");
        CallbackInt callback = type -> onFloatWindowBack(activity, type);
        new HomeDialogController().showOverlayPermissionTip(activity, callback);
    }

    private static void showAdvertisement(Activity activity) {
        DialogShowState.showing = true;
        LogUtil.log("HomeDialogGirl_advertisement");
        CallbackInt callback = type -> onAdvertisementBack(activity, type);
        new HomeDialogController().showActivityQiXiDialog(activity, callback);
    }

    private static void onAdvertisementBack(Activity activity, int type) {
        DialogShowState.showing = false;
        LogUtil.log("HomeDialogGirl_advertisement app_back");
        // Only type 1 advances the HomeInit show index and opens the advertisement again, so the
        // dialog repeats until some other type ends the chain.
        if (type == 1) {
            HomeInit.getInstance().setShowIndex();
            showAdvertisement(activity);
        }
    }

    private static void onLocationBack(Activity activity, int type) {
        DialogShowState.showing = false;
        LogUtil.log("HomeDialogGirl_地理位置 app_back");
        // GiftHelper starts only when the location callback reports 0. The overlay tip follows
        // whatever the type.
        if (type == 0) {
            new GiftHelper().start();
        }
        showFloatWindow(activity);
    }

    private static void onFloatWindowBack(Activity activity, int type) {
        DialogShowState.showing = false;
        LogUtil.log("HomeDialogGirl_悬浮窗 app_back");
        showAdvertisement(activity);
    }

}
