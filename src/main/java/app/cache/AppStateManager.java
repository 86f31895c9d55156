/*
 * Tracks which activity is in front and which was last paused, keeping both names in static fields
 * and mirroring them to UserState so they can be recovered when the fields are empty. Activity
 * lifecycle hooks are expected to call onPageCreated, onPageResumed and onPagePaused in that
 * order. isAppForeground reports background when the paused page name equals the current page
 * name, which holds only after a pause that no resume has followed, because each resume clears
 * pausedPage. A resume after ten minutes or more in the background posts a RestartAppEvent on the
 * default EventBus. The call-page checks read the class name of ActivityCache's main activity, not
 * these fields.
 */
package app.cache;

import android.app.Activity;
import android.text.TextUtils;

import com.jaltavel.baselibrary.bean.RestartAppEvent;
import com.jaltavel.baselibrary.callback.CallBackObj;
import com.jaltavel.baselibrary.callback.CallbackInt;

import app.util.ActivityCache;
import app.util.AppConstants;
import app.util.LogUtil;
import app.util.UserState;

public abstract class AppStateManager {
    public static boolean isAppInBackground = false;
    /**
     * Wall-clock milliseconds of the last pause; onPageResumed reads it before setting it back to
     * 0.
     */
    private static long backgroundStartTime = 0;
    /**
     * Local class names of the activities; an empty string means no value is known yet.
     */
    private static String currentPage = "";
    private static String pausedPage = "";
    private static long lastSwitchTime = 0;
    private static CallbackInt intCallback = null;
    private static CallBackObj backCallback = null;

    /**
     * Matches by substring on the main activity's local class name, so any class whose name
     * contains either marker counts; a missing main activity gives "" and false.
     */
    public static boolean isInCall() {
        String currentPage = AppStateManager.getActivityName(ActivityCache.getMainActivity());
        LogUtil.log("当前的页面aaa 1：" + currentPage);
        if (TextUtils.isEmpty(currentPage)) return false;
        if (currentPage.contains("AnswerActivity") || currentPage.contains("ActivityCall")) {
            LogUtil.log("正在通话中");
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断当前页面名称是否包含指定内容
     */
    public static boolean isInCallPage(String contain) {
        String currentPage = AppStateManager.getActivityName(ActivityCache.getMainActivity());
        LogUtil.log("当前的页面aaa 1：" + currentPage);
        // A null main activity yields "" and false before the contains test, which would otherwise
        // match any name when contain is empty.
        if (TextUtils.isEmpty(currentPage)) return false;
        if (currentPage.contains(contain)) {
            LogUtil.log("正在通话中");
            return true;
        } else {
            return false;
        }
    }


    /**
     * 应用处于前台还是后后
     */
    public static boolean isAppForeground() {
        // Fast path when both names are already in memory: equal names mean the page last in front
        // is also the one that paused.
        if (!TextUtils.isEmpty(currentPage) && !TextUtils.isEmpty(pausedPage)) {
            if (currentPage.equals(pausedPage)) {
                LogUtil.log("当前应用在后台");
                return false;
            }
            return true;
        }
        // Empty fields, as after a process restart, are refilled from the values UserState
        // persisted on the last lifecycle call.
        if (TextUtils.isEmpty(currentPage)){
            currentPage = UserState.INSTANCE.getAppOnFrontPage();
        }
        if (TextUtils.isEmpty(pausedPage)){
            pausedPage = UserState.INSTANCE.getAppOnBackGroundPage();
        }
        if (!TextUtils.isEmpty(currentPage) && !TextUtils.isEmpty(pausedPage)) {
            if (currentPage.equals(pausedPage)) {
                LogUtil.log("当前应用在后台");
                return false;
            }
            return true;
        }
        // If either name is still empty, for example just after a resume cleared pausedPage, the
        // app counts as foreground.
        return true;
    }
    public static String getActivityName(Activity activity) {
        if (activity != null) {
            return activity.getLocalClassName();
        }
        return "";
    }
    public static void onPageResumed(Activity activity) {
        LogUtil.log("当前应用在 现在加载的会话列表刷新：page onResume:" + isAppForeground());
        if (!AppStateManager.isAppForeground()) {
            //在后台超过600秒后切换回来，应该重新启动
            long backgroundDuration = (System.currentTimeMillis() - backgroundStartTime) / 1000;
            LogUtil.log("当前应用在 后台时长时长:" + backgroundDuration);
            if (backgroundDuration>=600){
                org.greenrobot.eventbus.EventBus.getDefault().post(new RestartAppEvent());
            }
        }
        // These resets must come after the check above, because isAppForeground and the duration
        // both read the values they clear.
        backgroundStartTime = 0;
        pausedPage = "";
        intCallback = null;
        currentPage = AppStateManager.getActivityName(activity);

        // AppConstants.isChatPage is recomputed on every resume from whether the class name
        // contains "ChatActivity".
        if (currentPage.contains("ChatActivity")) {
            AppConstants.isChatPage = true;
        } else {
            AppConstants.isChatPage = false;
        }
        lastSwitchTime = 0;
        // Both names are persisted so isAppForeground can restore them when the static fields are
        // empty.
        UserState.INSTANCE.setAppOnFrontPage(currentPage);
        UserState.INSTANCE.setAppOnBackGroundPage(pausedPage);
        // backCallback gets "onResume" on every resume and stays registered until it is replaced.
        if (backCallback != null) {
            backCallback.onBack("onResume");
        }
    }
    public static void onPagePaused(Activity activity) {
        // If the paused activity is the current one, isAppForeground returns false until the next
        // resume clears pausedPage.
        backgroundStartTime = System.currentTimeMillis();
        pausedPage = AppStateManager.getActivityName(activity);
        lastSwitchTime = System.currentTimeMillis();
        UserState.INSTANCE.setAppOnBackGroundPage(pausedPage);
    }
    public static void onPageCreated(Activity activity) {
        intCallback = null;
        pausedPage = "";
        // Creating a page also resets the call ring player before the new page is recorded as
        // current.
        CallRingPlayer.getInstance().resetRinging();
        currentPage = AppStateManager.getActivityName(activity);
        UserState.INSTANCE.setAppOnFrontPage(currentPage);
        UserState.INSTANCE.setAppOnBackGroundPage(pausedPage);
    }

    public static void setBackCallback(CallBackObj backCallback) {
        AppStateManager.backCallback = backCallback;
    }

    public static void setIntCallback(CallbackInt callback) {
        intCallback = callback;
    }
}
