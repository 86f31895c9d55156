/*
 * Picks and shows the startup dialog for the home, audit and "mine" screens, branching on the
 * cached sex value, a channel check and splash availability. Each public entry point first reads a
 * DialogShowState flag and returns at once if that dialog is already showing. The home and audit
 * paths then run HomeDialogController.checkAppUpdate and, from its callback, hand off to a private
 * chooser. The home path needs a non-zero push permission state first; otherwise it only requests
 * that permission.
 */
package app.chat;

import android.app.Activity;

import app.util.LogUtil;
import app.schedule.UserSession;

import zyxd.ycm.live.data.CacheData;
import zyxd.ycm.live.utils.AppInit;

public abstract class HomeDialogHelper {

    /**
     * Sex value 0 goes to the location dialog. For other values, on the channel matched by
     * isHuaweiChannelAlt, splash availability chooses between the return gift and the location
     * permission check; on any other channel the permission dialog shows directly.
     */
    private static void showHomeDialog(Activity activity, int i) {
        if (CacheData.INSTANCE.getMSex() == 0) {
            HomeDialogGirlManager.showLocationDialog(activity);
        } else {
            if (ChannelFeatures.isHuaweiChannelAlt()) {
                if (SplashManager.getInstance().isAvailable()) {
                    LogUtil.info("首页地理位置弹框不显示");
                    HomeBoyDialogs.showRecomebackGift(activity);
                } else {
                    LogUtil.info("首页地理位置弹框显示");
                    HomeBoyDialogs.checkLocationPermission(activity);
                }
            } else {
                HomeBoyDialogs.showLocationPermissionDialog(activity);
            }
        }
    }

    /**
     * 首页缘分弹窗
     */
    private static void showFateDialog(Activity activity, int i) {
        LogUtil.info("HomeDialog_准备展示--缘分");

        if (CacheData.INSTANCE.getMSex() == 0) {
            TeenagerDialogHelper.showTeenagerDialog(activity);
        } else {
            DynamicBoyDialogs.showDailySign(activity);
        }
    }

    //首页弹窗
    public static void showHomeWithPermission(Activity activity) {
        boolean t = DialogShowState.isHomeShowing;
        if (t) {
            LogUtil.info("HomeDialog_正在展示");
            return;
        }
        UserSession session = UserSession.INSTANCE;
        int pState = session.getPermissionState();
        // State 0 means push permission has not been requested yet, so this call requests it
        // (argument 2) and shows no dialog; the update check only runs on a later call once the
        // state is non-zero.
        if (pState == 0) {
            LogUtil.info("HomeDialog_正在申请推送权限");
            //先去申请权限
            session.requestPushPermission(2);
        } else {
            //如果没有申请过推送权限，不会走到这一步
            HomeDialogController dialogController = new HomeDialogController();
            dialogController.checkAppUpdate(activity, i -> showHomeDialog(activity, i));
        }
    }

    public static void showHomeForAudit(Activity activity) {
        boolean e = DialogShowState.isFateShowing;
        if (e) {
            LogUtil.info("HomeDialog_正在展示--缘分");
            return;
        }
        // When checkAppAudit returns true, the teenager dialog is shown at once and the update
        // check is skipped.
        if (AppInit.getInstance().checkAppAudit()) {
            //校验提审状态
            TeenagerDialogHelper.showTeenagerDialog(activity);
        } else {
            HomeDialogController mine = new HomeDialogController();
            mine.checkAppUpdate(activity, i -> showFateDialog(activity, i));
        }
    }

    //我的 页弹窗
    public static void showMineDialog(Activity activity) {
        boolean m = DialogShowState.isMineShowing;
        if (m) {
            LogUtil.info("HomeDialog_正在展示--我的");
            return;
        }
        LogUtil.info("HomeDialog_准备展示--我的--性别= " + CacheData.INSTANCE.getMSex());
        // Shown whatever the sex value is; the sex value is only logged.
        GirlVideoDialog.showVideoDialog(activity);
    }
}
