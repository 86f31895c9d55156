/*
 * Routes login and verification flows to a page chosen by an integer jump type. A switch either
 * picks an activity class to start or hands off to AppUtil for the register, login and home pages.
 * Each public entry point first checks the given activity. If it is null or finishing, the jump is
 * passed to ActivityCache.resumeBack as a lambda and later runs through a private defer method
 * with the activity that callback supplies. After a start the caller may be finished, except when
 * the target has the same simple class name or the caller is the main page.
 */
package app.chat;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import app.cache.AppStateManager;

import app.util.ActivityCache;
import app.util.LogUtil;

import listener.AuthCallback;

import zyxd.ycm.live.ui.activity.ActivityPhoneVerify;
import zyxd.ycm.live.ui.activity.EditMyInfoActivity;
import zyxd.ycm.live.ui.activity.LoginByPhoneActivity;
import zyxd.ycm.live.ui.activity.RealNameVerifyActivity;
import zyxd.ycm.live.ui.activity.RealPersonVerifyActivity;
import zyxd.ycm.live.ui.activity.VerifyCentreActivity;
import zyxd.ycm.live.ui.activity.VideoSureActivity;
import zyxd.ycm.live.utils.AppUtil;

public abstract class PageJumpHelper {

    private static AuthCallback authCallback;

    /**
     * Returns true only for jump type 6 when the activity name reported by AppStateManager is
     * non-empty and contains "MainActivity". Any other type returns false without looking at the
     * activity. A true result makes the start methods keep the caller open.
     */
    private static boolean isOnMainPage(Activity activity, int jumpType) {
        if (jumpType == 6) {
            String activityName = AppStateManager.getActivityName(activity);
            return !TextUtils.isEmpty(activityName) && activityName.contains("MainActivity");
        }
        return false;
    }

    /**
     * Runs a deferred openVerifyPage jump with the activity the resumeBack lambda receives; the
     * null or finishing check is not repeated on that activity.
     */
    private static void deferStartVerify(int jumpType, boolean closeSelf, Activity activity) {
        startVerifyPage(activity, jumpType, closeSelf);
    }

    private static void deferStartVerifyWithExtras(int jumpType, boolean closeSelf, boolean showSkip, String fromActivity, Activity activity) {
        startVerifyPageWithExtras(activity, jumpType, closeSelf, showSkip, fromActivity);
    }

    /**
     * Deferred form of openVerifyPageWithFlag; it takes the same path as deferStartVerify, and
     * verifyResult is not carried over.
     */
    private static void deferStartVerifyRetry(int jumpType, boolean closeSelf, Activity activity) {
        startVerifyPage(activity, jumpType, closeSelf);
    }


    public static void setAuthCallback(AuthCallback callback) {
        authCallback = callback;
    }

    /**
     * A null or finishing activity cannot host the start, so the jump is queued with resumeBack
     * instead of being dropped; otherwise it runs at once.
     */
    public static void openVerifyPage(Activity activity, int type, boolean finish) {
        if (activity == null || activity.isFinishing()) {
            LogUtil.log("ZyDomestic_登录认证状态：activity null");
            ActivityCache.resumeBack(act -> deferStartVerify(type, finish, act));
            return;
        }
        startVerifyPage(activity, type, finish);
    }

    /**
     * Same deferral rule as openVerifyPage; showSkip and fromActivity travel inside the lambda and
     * end up as intent extras.
     */
    public static void openVerifyPageWithExtras(Activity activity, int jumpType, boolean closeSelf, boolean showSkip, String fromActivity) {
        if (activity == null || activity.isFinishing()) {
            ActivityCache.resumeBack(act -> deferStartVerifyWithExtras(jumpType, closeSelf, showSkip, fromActivity, act));
            return;
        }
        startVerifyPageWithExtras(activity, jumpType, closeSelf, showSkip, fromActivity);
    }

    /**
     * Opens the home page (MainActivity) after login; jumpType is 6 (home) and entrance tells the
     * callers apart in the log. A null or finishing activity defers the jump like openVerifyPage.
     */
    public static void startMainPage(Activity activity, int jumpType, boolean closeSelf, int entrance) {
        // jumpType only reaches this log line; the page opened is always the one from
        // AppUtil.startHomeActivity, with entrance passed through unchanged.
        LogUtil.log("ZyDomestic_登录认证状态：startMainPage type:" + jumpType + " entrance:" + entrance);
        if (activity == null || activity.isFinishing()) {
            ActivityCache.resumeBack(act -> AppUtil.startHomeActivity(act, null, closeSelf, entrance));
            return;
        }
        AppUtil.startHomeActivity(activity, null, closeSelf, entrance);
    }

    /**
     * verifyResult is only logged; the jump itself goes through startVerifyPage exactly as in
     * openVerifyPage.
     */
    public static void openVerifyPageWithFlag(Activity activity, int jumpType, boolean closeSelf, int verifyResult) {
        LogUtil.log("ZyDomestic_登录认证状态：activity flag:" + verifyResult);
        if (activity == null || activity.isFinishing()) {
            LogUtil.log("ZyDomestic_登录认证状态：activity null");
            ActivityCache.resumeBack(act -> deferStartVerifyRetry(jumpType, closeSelf, act));
            return;
        }
        startVerifyPage(activity, jumpType, closeSelf);
    }

    private static void startVerifyPage(Activity activity, int type, boolean finish) {
        // VerifyCentreActivity is the default, so types 4 and 12, which break without assigning,
        // open it; types without a case get null.
        Class<?> targetActivity = VerifyCentreActivity.class;
        switch (type) {
            // Types 0, 13, 6 and 9 hand off to AppUtil and return before the try block, so the
            // finishing rules below never apply to them; the trailing int (register 1 or 2, home
            // entrance 0, login 1) is passed as is.
            case 0:
                AppUtil.startRegisterActivity(activity, finish, 1);
                return;
            case 1:
                targetActivity = ActivityPhoneVerify.class;
                break;
            case 2:
                targetActivity = RealNameVerifyActivity.class;
                break;
            case 6:
                AppUtil.startHomeActivity(activity, null, finish,0);
                return;
            case 3:
                targetActivity = VideoSureActivity.class;
                break;
            case 7:
                targetActivity = LoginByPhoneActivity.class;
                break;
            case 13:
                AppUtil.startRegisterActivity(activity, finish, 2);
                return;
            case 4:
            case 12:
                break;
            default:
                targetActivity = null;
                break;
            case 9:
                AppUtil.startLoginActivity(activity, null, finish,1);
                return;
            case 11:
                // 填写资料页面
                targetActivity = EditMyInfoActivity.class;
                break;
            case 15:
                targetActivity = RealPersonVerifyActivity.class;
                break;
        }
        // Any exception from building or starting the intent is printed and swallowed, so the
        // caller gets no error and is not finished.
        try {
            LogUtil.log("ZyDomestic_登录认证状态：startActivity");
            activity.startActivity(new Intent(activity, targetActivity));
            if (isOnMainPage(activity, type)) return;
            if (finish) {
                if (targetActivity != null) {
                    String startName = targetActivity.getSimpleName();
                    String finishName = activity.getClass().getSimpleName();
                    LogUtil.log("ZyDomestic_登录认证状态：startActivity finishPage:" + finishName + "_startPage:" + startName);
                    // When the target's simple class name equals the caller's, the caller is kept.
                    // For example, type 4 from VerifyCentreActivity with finish true starts
                    // VerifyCentreActivity and leaves the current one open. A null target skips
                    // this check and the caller is finished.
                    if (startName.equals(finishName)) return;
                }
                activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same routing as startVerifyPage, but the intent carries showSkip and fromActivity extras.
     * The AppUtil hand-offs also use other ints: register 3 or 4, home entrance 2, login 5.
     */
    private static void startVerifyPageWithExtras(Activity activity, int jumpType, boolean closeSelf, boolean showSkip, String fromActivity) {
        // Starts as null, unlike startVerifyPage: unlisted types leave it null, while 4 and 12 set
        // VerifyCentreActivity explicitly.
        Class<?> targetActivity = null;
        switch (jumpType) {
            case 0:
                AppUtil.startRegisterActivity(activity, closeSelf, 3);
                return;
            case 1:
                targetActivity = ActivityPhoneVerify.class;
                break;
            case 2:
                targetActivity = RealNameVerifyActivity.class;
                break;
            case 3:
                targetActivity = VideoSureActivity.class;
                break;
            case 4:
            case 12:
                targetActivity = VerifyCentreActivity.class;
                break;
            case 6:
                AppUtil.startHomeActivity(activity, null, closeSelf, 2);
                return;
            case 7:
                targetActivity = LoginByPhoneActivity.class;
                break;
            case 13:
                AppUtil.startRegisterActivity(activity, closeSelf, 4);
                return;

            case 9:
                AppUtil.startLoginActivity(activity, null, closeSelf, 5);
                return;
            case 11:
                targetActivity = EditMyInfoActivity.class;
                break;
            case 15:
                targetActivity = RealPersonVerifyActivity.class;
                break;
        }
        try {
            Intent intent = new Intent(activity, targetActivity);
            intent.putExtra("showSkip", showSkip);
            intent.putExtra("fromActivity", fromActivity);
            activity.startActivity(intent);
            if (isOnMainPage(activity, jumpType)) return;
            if (closeSelf) {
                if (targetActivity != null) {
                    String startName = targetActivity.getSimpleName();
                    String finishName = activity.getClass().getSimpleName();
                    LogUtil.log("ZyDomestic_登录认证状态：startActivity finishPage:" + finishName + "_startPage:" + startName);
                    if (startName.equals(finishName)) return;
                }
                activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
