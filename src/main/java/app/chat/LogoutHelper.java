/*
 * Resets the signed-in user's state across the app on logout, and can send the user back to the
 * login screen. logout runs a fixed sequence of resets on singletons, static flags, cached user
 * data and preferences, including cancelling the in-app banner timers. Its storage cleanup runs
 * only when a Context is available, falling back to the application context. logoutToLogin runs
 * logout and then opens the login activity unless the user is already there. logoutIm separately
 * recycles the IM agent and signs out of the IM SDK.
 */
package app.chat;

import app.page.DressDecorationManager;
import app.page.SecretaryParser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import chat.message.RecvMessageListener;
import chat.message.SystemMessageManager;

import com.tencent.imsdk.conversation.ConversationAppHelper;
import com.tencent.imsdk.conversation.IMAgent;
import com.tencent.imsdk.conversation.IntimacyTaskManager;
import com.tencent.imsdk.conversation.NewConversationTask;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

import app.api.RequestCache;
import app.api.ListCache;
import app.api.ConfigCache;
import app.api.StateCache;
import app.api.ResultCache;

import preference.PreferenceStore;

import im.ImListenerRegistry;

import app.util.AnalyticsHelper;
import app.util.AppConstants;
import app.util.AppHelper;
import app.util.CacheHelper;
import app.util.CommonUtil;
import app.util.ImageLoaderImpl;
import app.util.LogUtil;
import app.util.SpCache;
import app.util.UserConfig;
import app.schedule.UserSession;
import app.util.UserState;
import app.util.VoiceRecorder;

import push.PushOffLineAgent;

import videocall.VideoCallManager;

import zyxd.ycm.live.data.BannerInitData;
import zyxd.ycm.live.data.CacheData;
import zyxd.ycm.live.data.HomeTopIndexData;
import zyxd.ycm.live.ui.activity.LoginActivityNew;
import zyxd.ycm.live.ui.activity.LoveStoryEnterData;
import zyxd.ycm.live.ui.activity.PersonaHomePageData;
import zyxd.ycm.live.utils.AppUtil;
import zyxd.ycm.live.utils.DataUtil;
import zyxd.ycm.live.utils.HomeInit;
import zyxd.ycm.live.utils.MyUserInfoInit;

/**
 * Abstract, with only static members, and used without instances.
 */
public abstract class LogoutHelper {

    /**
     * 登出操作
     */
    public static void logout(Context context) {
        // 清除缓存
        CacheHelper.clear();
        // 取消横幅回调与动画
        InAppPushManager.getInstance().resetAnimations();
        // 初始化置 false
        HomeInit.getInstance().setHasInit(false);
        //清理统计数据
        AnalyticsHelper.clear();
        //清理腾讯消息回调
        RecvMessageListener.INSTANCE.unregister();
        //重置 tab 状态
        HomeInit.getInstance().setShowIndex(0);
        //俩个任务置空
        IntimacyTaskManager.getInstance().loginOut();
        // With the line above, this tells the intimacy task and the new-conversation task that the
        // user has left.
        NewConversationTask.getInstance().loginOut();
        LogUtil.log("视频通话流程_IM初始化流程_退出登录啊2");
        // 结束banner任务
        BannerInitData.getInstance().loginOut();
        MyUserInfoInit.getInstance().recycle();
        HomeTopIndexData.getInstance().recycle();
        LoveStoryEnterData.getInstance().recycle();
        // Counters and first-run flags go back to their signed-out values.
        AppConstants.sessionCount = 0;
        AppConstants.hasShownGuide = false;
        AppConstants.sessionCount = 0;
        AppConstants.isFirstEnter = false;
        // 退出登录SDK断开
        SdkInitializer.INSTANCE.releaseSdkClient();
        DataUtil.setCloseRecommendState();
        AppHelper.resetCache();
        ConversationAppHelper.loadLastFamilyMessage = false;
        ConversationAppHelper.groupConversation.clear();
        ConversationAppHelper.resetFiltrate();
        IMAgent.recycle();
        // Marks the user as logged out so that login-dependent code sees the signed-out state.
        UserState.INSTANCE.setLoginState(false);
        AppConstants.imReady = false;
        RemindFriendsManager.getInstance().reset();
        // Each CacheData field returns to a default: 0, an empty string, false, or -1 for unset
        // states such as verification, login type and sex. Only the verify-girl dialog flag goes
        // back to true.
        CacheData cache = CacheData.INSTANCE;
        cache.setAccost_num(0);
        cache.setAccost_msg("");
        cache.setLoginstate(0);
        cache.setAccount("");
        cache.setVideoVerifyState(-1);
        cache.setRealNameVerifyState(-1);
        cache.setShowVerifyGirlDialog(true);
        cache.setVerifyType(-1);
        cache.setShowFamily(false);
        cache.setLoginType(-1);
        cache.setLoginNumber("");
        cache.setUserPhoneNumber("");
        cache.setUnReadMsg(0);
        cache.setShowGetMoneyDialog(false);
        cache.setMSex(-1);
        cache.setMInviteUserId("");
        AppConstants.accostSent = false;
        cache.setLogin(false);
        cache.setRgTime(0);
        cache.setActivityQiXiValue(0);
        cache.setShowHomeOnlineNotify(false);
        cache.setVideoTime(0);
        UserConfig.INSTANCE.setWeekBean("");
        VideoCallManager.onLogout();
        UserSession userSession = UserSession.INSTANCE;
        userSession.setSessionActive(false);
        // A null context falls back to AppUtil.getContext(). If that is also null, the storage
        // block below is skipped but every other reset still runs.
        if (context == null) {
            context = AppUtil.getContext();
        }
        if (context != null) {
            VoiceRecorder voicePlayClickListener = new VoiceRecorder();
            // Deletes recorded voice files through this context.
            voicePlayClickListener.deleteRecordings(context);
            DataUtil.cacheNickName(context, null);
            AppHelper.setMyMoney(context, 0L);
            SpCache.getInstance().putBoolean("outLoginPage", false);

            // The five in-memory API caches are emptied.
            RequestCache.getInstance().clear();
            ResultCache.getInstance().clear();
            ConfigCache.getInstance().clear();
            ListCache.getInstance().clear();
            StateCache.getInstance().clear();

            // 保留提醒设置后清空本地配置
            boolean tabRemind = SpCache.getInstance().getBoolean("showRemindTab", false);
            // The two remind flags are read before clearAll and written back after it, so they are
            // the only preference values that survive the wipe. Each defaults to false when
            // absent.
            boolean dialogRemind = SpCache.getInstance().getBoolean("showRemindDialog", false);
            SpCache.getInstance().clearAll();
            SpCache.getInstance().putBoolean("showRemindTab", tabRemind);
            SpCache.getInstance().putBoolean("showRemindDialog", dialogRemind);
            // 清除缓存
            PreferenceStore.getInstance(context).clear();
        }
        LogUtil.log("视频通话流程_IM初始化流程_退出登录啊1");
        // Per-session "shown" flags are reset so that guides, notices, tips, tasks and rewards can
        // appear again for the next user.
        userSession.setGuideShown(false);
        userSession.setNoticeShown(false);
        userSession.setTipShown(false);
        userSession.setTaskShown(false);
        userSession.setRewardShown(false);

        // The static dialog-state flags go back to false.
        DialogShowState.dialogShowing = false;
        DialogShowState.tipShowing = false;
        userSession.setCachedText("");
        userSession.setBannerShown(false);

        ImageLoaderImpl.getInstance().resetPlaceholders();
        userSession.setDialogShown(false);
        SystemMessageManager.INSTANCE.clearCache();
        // Removes the registered IM listeners.
        ImListenerRegistry.clear();
        TaskInfoHelper.resetTaskFlag();
        DressDecorationManager.getInstance().clearSelectedBg();
        ChatUpDialogHolder.getInstance().dismiss();
        CommonUtil.resetGenderCache();
        CommonUtil.resetCachedFlagE();
        userSession.setListLoaded(false);
        userSession.setStateCode(-1);
        AppHelper.setCheckIosFlag(-1);
        // Runs outside the null check, so context may still be null here.
        AppHelper.setHuaweiBaseUrl(context, "");
        // 秘书缓存清空
        SecretaryParser.getInstance().clearCache();
        userSession.setCachedValue("");
        // 消息接收
        PushOffLineAgent.getInstance().warmUp(context);
        ChatUpDialogHolder.getInstance().dismiss();
        cache.setHasUnreadReport(false);
        PersonaHomePageData.getInstance().loginOut();
        // The popup flag is cleared last, together with the other static dialog flags.
        DialogShowState.popupShown = false;
    }

    /**
     * 退出登录操作
     */
    public static void logoutToLogin(Activity activity, int source) {
        LogUtil.log("视频通话流程_IM初始化流程_退出登录啊1");
        // Full logout, with the activity used as the context.
        logout(activity);

        // 已在登录页则不再跳转
        if (activity != null && !activity.isFinishing() && activity instanceof LoginActivityNew) {
            // Stays on the current page when it is a live LoginActivityNew.
            return;
        }
        navigateToLogin(activity);
    }

    /**
     * IM退出
     */
    public static void logoutIm() {
        // Recycles the IM agent and then signs out of V2TIMManager. Both callbacks are empty, so
        // the result is ignored.
        IMAgent.recycle();
        V2TIMManager.getInstance().logout(new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {

            }

            @Override
            public void onSuccess() {
            }
        });
    }

    /**
     * 跳转到登录页面
     */
    private static void navigateToLogin(Activity activity) {
        // A null activity means no navigation happens.
        if (activity == null) return;

        try {
            String className = activity.getLocalClassName();
            // Also returns when the local class name contains "LoginPageNew".
            if (className.contains("LoginPageNew")) return;

            Intent intent = new Intent(activity, LoginActivityNew.class);
            // NEW_TASK together with CLEAR_TASK starts the login page in a fresh task, which
            // removes the existing back stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);

            AppUtil.startLoginActivity(activity, intent, true, 10);
        } catch (Exception e) {
            // Errors while navigating are printed and swallowed.
            e.printStackTrace();
        }
    }
}
