/*
 * Shows a banner on top of the current activity when a new conversation message arrives.
 * onConversationUpdate checks the global switch and the shouldFilter rules, moves to the main
 * thread if needed, and waits through ActivityCache.resumeBack for an activity to resume. tryShow
 * then applies the page exclusions. showBanner inflates the layout and fills it for either a user
 * chat or a system conversation. It slides the banner in and schedules a 3000 ms dismiss, which
 * animates the banner out and removes the view 300 ms later. The fields dismissRunnable and
 * pendingHideRunnable hold the pending callbacks so that a newer banner or a touch can cancel
 * them, and the static animations are rebuilt lazily after resetAnimations drops them.
 */
package app.chat;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.tencent.imsdk.conversation.Conversation;
import com.tencent.imsdk.conversation.ConversationUtil;
import com.tencent.imsdk.conversation.IMConversation;
import com.tencent.imsdk.conversation.SystemConversationManager;
import com.tencent.imsdk.message.Message;
import com.talvevio.ydd.R;
import com.jaltavel.baselibrary.callback.CallbackInt;

import app.util.AppConstants;
import app.util.AppHelper;
import app.util.ActivityCache;
import app.util.ImageLoader2;
import app.util.LogUtil;
import app.chat.family.ChatNavigator;
import app.chat.family.IMLog;

import java.util.Arrays;
import java.util.List;

import zyxd.fish.chat.data.bean.FateAngelBean;
import zyxd.ycm.live.utils.AppUtil;
import zyxd.ycm.live.utils.MFGT;

/**
 * 应用内 IM 消息推送展示管理器。
 * <p>
 * 在应用内以横幅 Banner 形式展示新到达的会话消息，支持单聊会话、系统通知两类场景，
 * 具备等待 Activity 回到前台、动画展入展出、自动消失等能力。
 */
public class InAppPushManager {
    /** 单例实例 */
    private static InAppPushManager sInstance;
    /** 日志 TAG 前缀 */
    private final String logTag = "IMPushInAppManager_";
    /** 横幅入场 / 退场动画 */
    private static AnimationSet showAnimation, hideAnimation;
    /** 需要显示顶部间隔视图的页面类名 */
    private List intervalActivities = Arrays.asList("PersonaHomePage2", "EditMyInfoActivity", "PersonaHomePage3Own", "SignTrueLoveActivity", "AlbumOwnActivity", "VipMemberCenterActivity", "NotifyMsgPage");
    /** 不展示横幅的页面类名(通用排除列表) */
    private List excludedActivities = Arrays.asList("SingleChatActivity", "AnswerActivity", "ActivityCall", "RealPersonVerifySubmitActivity", "RealPersonVerifyActivity", "RegisterPageStyle2");
    /**
     * Posted on the main handler by showBanner to run animateOut after 3000 ms. It is cleared
     * before each new banner and by resetAnimations.
     */
    private Runnable dismissRunnable;
    /**
     * Holds the removal step of the current banner's hide sequence, so that showBanner can cancel
     * it when a newer banner replaces this one.
     */
    private Runnable pendingHideRunnable;
    //横幅滑动距离
    private static int slideDistance;
    /** 标记当前横幅是否为系统通知会话 */
    private boolean isSystemConversation;

    /**
     * Private, so instances come only from getInstance.
     */
    private InAppPushManager() {
    }

    /** 拦截消息展示条件（发送方为自己、消息已超时、未读数为 0 等），返回 true 表示应拦截。 */
    private boolean shouldFilter(Conversation conversation) {
        // With no conversation or no last message there is nothing to show, so the update is
        // filtered.
        if (conversation == null) return true;
        Message last = conversation.getLastMessage();
        if (last == null) return true;
        // sender is the conversation ID and is used here only for logging.
        String sender = conversation.getConversationKey().getConversationID();
        LogUtil.log(logTag + "sender：" + sender + "_类型：" + last.getMessageType() + "_");
        LogUtil.log(logTag + "时间戳：" + last.getTimestamp() + "_当前时间：" + System.currentTimeMillis());
        // 消息为自己发送
        if (last.isMessageSender()) {
            LogUtil.log(logTag + "消息发送方不展示");
            return true;
        }
        // 过滤推送时间过长
        long timestamp = last.getTimestamp();
        //兼容时间戳 秒、毫秒
        String timestampText = String.valueOf(timestamp);
        // A 10-digit value is taken as seconds and anything else as milliseconds, and the age
        // is worked out in seconds. For example, a 10-digit stamp T read when the clock is at T+5 gives
        // an age of 5, which is above 3, so the message is filtered.
        if (timestampText.length() == 10) {
            // Seconds case: the current time is converted to seconds before the stamp is
            // subtracted.
            timestamp = System.currentTimeMillis() / 1000 - timestamp;
        } else {
            // Milliseconds case: the difference is taken in ms and then divided with integer
            // division, so 3999 ms becomes 3 and still passes the check below.
            timestamp = (System.currentTimeMillis() - timestamp) / 1000;
        }
        IMLog.logError(logTag + "消息发送间隔：" + timestamp);
        // Only messages at most 3 seconds old pass. A stamp later than the clock gives a negative
        // age and also passes.
        if (timestamp > 3 ) {
            IMLog.logError(logTag + "消息超时不展示");
            return true;
        }
        //会话列表状态
        if (!AppConstants.conversationListReady) {
            // Until the conversation list is marked ready, every update is dropped.
            IMLog.logError(logTag + "会话列表不展示");
            return true;
        }
        // 未读数为0
        if (conversation.getUnreadMessageCount() <= 0) {
            // Conversations with no unread messages are dropped, so updates for chats that are
            // already read never produce a banner.
            IMLog.logError(logTag + "会话列表不展示,未读数为 0");
            return true;
        }
        // 非用户会话（管理员会话除外）不展示
        if (AppHelper.parseLongSafely(conversation.getC2cUserID()) == 0 && !TextUtils.equals(conversation.getConversationKey().getConversationID(), "administrator")) {
            // A C2C user ID that parses to 0 marks a non-user conversation, and only the one with
            // conversation ID "administrator" passes. Later code treats the same 0 as a system
            // conversation.
            IMLog.logError(logTag + "非用户消息不展示");
            return true;
        }
        //自己的消息不展示
        if (TextUtils.equals(conversation.getC2cUserID(), AppHelper.getCachedUserIdString())) {
            // Drops a conversation whose peer ID equals the cached ID of the current user.
            IMLog.logError(logTag + "自己的消息不展示");
            return true;
        }
        // An update that passes every check goes on to wait for a resumed activity.
        return false;
    }

    /** 判断当前 Activity 是否在排除列表（或者处于排除类型），是则不展示横幅。 */
    private boolean isActivityExcluded(Activity activity, Conversation conversation) {
        // 系统消息在指定页面不展示
        if (AppHelper.parseLongSafely(conversation.getC2cUserID()) == 0 && TextUtils.equals("SystemInfoActivity", activity.getClass().getSimpleName())) {
            // The system-info page is skipped only for conversations whose user ID parses to 0, so
            // user chats can still show there.
            return true;
        }
        // 通用排除列表(消息输入，通话)
        return excludedActivities.contains(activity.getClass().getSimpleName());
    }

    /** 获取单例 */
    public static InAppPushManager getInstance() {
        // Creates the single instance on first use. The logout flow and onConversationUpdate both
        // go through this method.
        if (sInstance == null) {
            synchronized (InAppPushManager.class) {
                sInstance = new InAppPushManager();
            }
        }
        return sInstance;
    }

    /** 等待最近一个 Activity 回到前台后再尝试展示。 */
    private void showWhenActivityReady(Conversation conversation) {
        //监听回到指定页面，开始展示
        ActivityCache.resumeBack(activity -> {
            // Each resume callback runs the page checks against the activity that resumed, so the
            // banner lands on whichever page is then in front.
            tryShow(conversation, activity);
        });
    }

    /** 初始化入场/退场动画（仅首次调用时构建）。 */
    private static void initAnimations() {
        // 动画初始化
        if (showAnimation == null) {
            // Passing true makes the fade and the slide share the set's interpolator.
            showAnimation = new AnimationSet(true);
            Animation alpha = new AlphaAnimation(0, 1);
            alpha.setDuration(300);
            showAnimation.addAnimation(alpha);
            // Starts slideDistance pixels above the final position and moves down to 0 while
            // fading in over 300 ms. For example, 104 dp at a density of 3 starts 312 px up.
            Animation translate = new TranslateAnimation(0, 0, -slideDistance, 0);
            translate.setDuration(300);
            showAnimation.addAnimation(translate);
        }
        if (hideAnimation == null) {
            // Mirror of the show set: fades out and rises by slideDistance over 300 ms, which
            // matches the 300 ms delay in animateOut.
            hideAnimation = new AnimationSet(true);
            Animation alphaOut = new AlphaAnimation(1, 0);
            alphaOut.setDuration(300);
            hideAnimation.addAnimation(alphaOut);
            Animation translateOut = new TranslateAnimation(0, 0, 0, -slideDistance);
            translateOut.setDuration(300);
            hideAnimation.addAnimation(translateOut);
        }
    }

    /** 尝试在给定 Activity 中展示横幅（仍受当前页面过滤规则约束）。 */
    private void tryShow(Conversation conversation, Activity activity) {
        // 处于前台 且 非排除页面 才展示
        if (activity != null && !activity.isFinishing() && !isActivityExcluded(activity, conversation)) {
            // A user ID that parses to 0 means a system conversation. It is shown only when
            // SystemConversationManager has a non-empty push title.
            if (AppHelper.parseLongSafely(conversation.getC2cUserID()) == 0) {
                String title = SystemConversationManager.getInstance().getPushTitle();
                //系统会话没有标题则不展示
                if (!TextUtils.isEmpty(title)) {
                    showBanner(activity, conversation);
                }
            } else {
                // User conversations are shown without the title check.
                showBanner(activity, conversation);
            }
        }
    }

    /** 在主线程中调用展示流程。 */
    private void showDelayed(Conversation conversation) {
        // Called from a main-handler post in onConversationUpdate, so the resume listener is
        // registered on the main thread.
        showWhenActivityReady(conversation);
    }

    /**
     * 单独展示系统通知消息文案（对 showBanner 内多个分支判断的提取）
     */
    private static void bindSystemText(TextView pushInAppMsg, TextView pushInAppName, String value) {
        // The message line takes the value from the content callback, and the name line takes the
        // current push title.
        pushInAppMsg.setText(value);
        pushInAppName.setText(SystemConversationManager.getInstance().getPushTitle());
    }

    /** 关闭横幅：隐藏视图、移除横幅并重置动画。 */
    private void hideBanner(LinearLayout parent, View bannerView, Activity activity) {
        // Exceptions from the views are printed and swallowed, so this scheduled callback does not
        // crash the main thread.
        try {
            LogUtil.log("横幅消息展示 关闭");
            parent.setVisibility(View.GONE);
            bannerView.setVisibility(View.GONE);
            // 移除自定义视图树
            removeBanner(activity);
            // Clears any pending dismiss and drops both shared animations. The next showBanner
            // rebuilds them through initAnimations.
            resetAnimations();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 对横幅执行收起动画，并在 300ms 后调用 hideRunnable 真正移除视图。 */
    private static void animateOut(LinearLayout parent, Runnable hideRunnable) {
        LogUtil.log("横幅消息展示 收缩");
        // The animation is null after resetAnimations, and then the view is removed without a
        // slide-out.
        if (hideAnimation != null) {
            parent.startAnimation(hideAnimation);
        }
        // The 300 ms delay equals the hide animation's duration, so removal follows the end of the
        // animation.
        ActivityCache.mainHandler.postDelayed(hideRunnable, 300);
    }

    /** 在指定 Activity 中展示一条新消息横幅（单聊会话 / 系统会话），具备屏蔽判断、动画过渡、定时消失和手势回调。 */
    private void showBanner(Activity activity, Conversation conversation) {
        // Reset for each banner and set below only for system conversations.
        isSystemConversation = false;
        // Computed once, before initAnimations, because the translate offsets are fixed when the
        // animations are built.
        if (slideDistance == 0) slideDistance = AppHelper.dpToPxFromApp(104f);
        initAnimations();
        // 移除自定义视图树
        removeBanner(activity);
        // 移除之前消失的回调
        if (dismissRunnable != null) {
            // Cancels the previous banner's timer so that it cannot start a hide sequence after
            // this banner appears.
            ActivityCache.mainHandler.removeCallbacks(dismissRunnable);
            dismissRunnable = null;
        }
        if (pendingHideRunnable != null) {
            // Cancels a removal queued by an earlier banner. Its removeBanner call looks the view
            // up by id and would otherwise find this new banner.
            ActivityCache.mainHandler.removeCallbacks(pendingHideRunnable);
            pendingHideRunnable = null;
        }
        // 标记非用户会话
        if (AppHelper.parseLongSafely(conversation.getC2cUserID()) == 0) {
            isSystemConversation = true;
        }
        // 创建消息布局
        final View bannerView = activity.getLayoutInflater().inflate(R.layout.ydd_push_online_app_inner_layout, null);
        String data = "";
        // 过滤指定消息
        if (!isSystemConversation) {
            IMConversation imConversation = new IMConversation();
            imConversation.setConversation(conversation);
            // For user chats the text is the last-message summary from ConversationUtil. System
            // conversations keep the empty string and get their text from the content callback.
            data = ConversationUtil.getConversationLastContent(imConversation);
            LogUtil.logTag("tuisongxiaoxi", data);
            // 命运天使消息特殊处理
            if (data != null && data.contains("FateAngel")) {
                FateAngelBean fateAngelBean;
                try {
                    // A summary containing "FateAngel" is parsed as JSON. A parse error, a missing
                    // body or body type 2 ends the method with nothing added to the activity.
                    fateAngelBean = new Gson().fromJson(data, FateAngelBean.class);
                } catch (JsonParseException e) {
                    fateAngelBean = null;
                }
                if (fateAngelBean == null) return;
                FateAngelBean.BodyBean bodyBean = fateAngelBean.body;
                if (bodyBean == null) return;
                int sceneType = bodyBean.type;
                if (sceneType == 2) {
                    return;
                }
                // Any other type shows the extra badge view and replaces the text with a fixed
                // greeting.
                bannerView.findViewById(R.id.pushInapp_bad).setVisibility(View.VISIBLE);
                data = "你好 ";
            } else {
                // Ordinary messages hide the badge view explicitly.
                bannerView.findViewById(R.id.pushInapp_bad).setVisibility(View.GONE);
            }
            if (data != null && (TextUtils.equals(data, "[语音通话]") || TextUtils.equals(data, "[视频通话]"))) {
                // 语音 视频聊天不展示 直接返回
                LogUtil.log(logTag + "视频通话不展示");
                // Voice-call and video-call summaries never get a banner.
                return;
            }
        }
        bannerView.setVisibility(View.VISIBLE);
        final LinearLayout parent = bannerView.findViewById(R.id.pushInAppParent);
        if (showAnimation != null) {
            // The animation is null only if resetAnimations ran after initAnimations. In that case
            // the banner appears without the entrance.
            parent.startAnimation(showAnimation);
        }
        parent.setVisibility(View.VISIBLE);
        View height = bannerView.findViewById(R.id.pushInAppIntervalView);
        // 指定页面显示顶部间隔视图
        if (intervalActivities.contains(activity.getClass().getSimpleName())) {
            // The top spacer is shown on pages listed in intervalActivities.
            height.setVisibility(View.VISIBLE);
        } else {
            height.setVisibility(View.GONE);
        }
        if (AppConstants.alwaysShowIntervalView) {
            // The global flag overrides the page list and always shows the spacer.
            height.setVisibility(View.VISIBLE);
        }
        // Adds the banner over the activity's content frame, which is where removeBanner later
        // searches for the pushInAppParent id.
        activity.addContentView(bannerView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        ));

        final ImageView pushInAppIcon = bannerView.findViewById(R.id.pushInAppIcon);
        final TextView pushInAppName = bannerView.findViewById(R.id.pushInAppName);
        final TextView pushInAppMsg = bannerView.findViewById(R.id.pushInAppMsg);
        final TextView pushInAppReply = bannerView.findViewById(R.id.pushInAppReply);
        // Default text colour. Voice and gift summaries switch to red below.
        pushInAppMsg.setTextColor(Color.parseColor("#999999"));
        if (isSystemConversation) {
            IMConversation imConversation = new IMConversation();
            imConversation.setConversation(conversation);
            // The conversation is parsed into SystemConversationManager before its push content is
            // requested.
            SystemConversationManager.getInstance().parse(imConversation);
            pushInAppIcon.setImageResource(R.mipmap.ydd_system_icon);
            pushInAppReply.setText("查看");
            // The content arrives through a callback, and bindSystemText fills both text lines
            // when it does.
            SystemConversationManager.getInstance().getPushContent(pair -> bindSystemText(pushInAppMsg, pushInAppName, pair), 2);
        } else {
            // A null summary leaves the message line empty.
            if (data != null) pushInAppMsg.setText(data);
            String pic = conversation.getC2cFaceUrl();
            ImageLoader2.loadBoyCircleImage(pushInAppIcon, pic);
            // 聊天网名
            String name = conversation.getC2cNickname();
            pushInAppReply.setText("回复");
            // 备注
            String c2cRemark = conversation.getC2cRemark();
            // A non-empty remark takes priority over the nickname.
            if (!TextUtils.isEmpty(c2cRemark)) {
                pushInAppName.setText(c2cRemark);
            } else {
                pushInAppName.setText(name);
            }
            // Voice and received-gift summaries are shown in red.
            if (data != null && (TextUtils.equals("[语音]", data) || TextUtils.equals("[收到礼物]", data))) {
                pushInAppMsg.setTextColor(Color.parseColor("#FE1D1D"));
            }
        }
        LogUtil.log("展示内部推送");
        // The final removal step, run 300 ms after the hide animation starts.
        Runnable hideRunnable = () -> hideBanner(parent, bannerView, activity);
        pendingHideRunnable = hideRunnable;
        // The dismiss timer animates the banner out and then posts hideRunnable.
        dismissRunnable = () -> animateOut(parent, hideRunnable);
        LogUtil.log("横幅消息展示 开始");
        // The banner stays for 3000 ms unless a touch or a newer banner cancels the timer.
        ActivityCache.mainHandler.postDelayed(dismissRunnable, 3000);
        //设置监听,如果触摸，立即移除
        InAppScrollManager.bindScrollListener(bannerView, new CallbackInt() {
            @Override
            public void onBack(int topMoreThanZero) {
                // Any scroll callback cancels the timer and closes the banner at once instead of
                // waiting for the dismiss.
                if (dismissRunnable != null) {
                    ActivityCache.mainHandler.removeCallbacks(dismissRunnable);
                }
                if (parent != null && hideAnimation != null) {
                    parent.startAnimation(hideAnimation);
                }
                if (hideRunnable != null) {
                    // Also cancels the removal step in case the timer has already queued it.
                    ActivityCache.mainHandler.removeCallbacks(hideRunnable);
                }
                if (bannerView != null) {
                    bannerView.setVisibility(View.GONE);
                }
                // Removes the banner by id from the activity's content, the same way showBanner
                // clears an earlier banner.
                removeBanner(activity);
                //处理点击事件
                if (topMoreThanZero == 1) {
                    // A value of 1 counts as a tap: system conversations open the system notice
                    // page and user chats open the chat for that user ID and avatar. Other values
                    // only close the banner.
                    if (isSystemConversation) {
                        MFGT.INSTANCE.gotoSystemNoticeActivity(activity);
                    } else {
                        ChatNavigator.openChat(AppUtil.toLong(conversation.getC2cUserID()), conversation.getC2cFaceUrl());
                    }
                }
            }
        });
    }

    /** 取消自动消失回调并释放动画 */
    public void resetAnimations() {
        // Cancels the dismiss timer only. A removal that animateOut has already posted stays
        // queued.
        if (dismissRunnable != null) {
            ActivityCache.mainHandler.removeCallbacks(dismissRunnable);
            dismissRunnable = null;
        }
        if (hideAnimation != null) {
            // Both shared sets are cancelled, reset and nulled, so the next showBanner builds
            // fresh ones using the current slideDistance.
            hideAnimation.cancel();
            hideAnimation.reset();
            hideAnimation = null;
        }
        if (showAnimation != null) {
            showAnimation.cancel();
            showAnimation.reset();
            showAnimation = null;
        }
    }

    /**
     * 从 content 视图中查找并移除由本类动态加载的横幅视图（以 pushInAppParent id 标识）。 */
    public void removeBanner(Activity activity) {
        try {
            // Searches the activity's content frame, where addContentView placed the banner.
            ViewGroup decorView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
            // 查找之前加载的视图
            View existingView = decorView.findViewById(R.id.pushInAppParent);
            // When nothing with that id is found, nothing is removed.
            if (existingView != null) {
                LogUtil.log("移除之前加载的视图");
                decorView.removeView(existingView);
            }
        } catch (Exception e) {
            // Failures while looking up or removing the view are printed and ignored.
            e.printStackTrace();
        }
    }

    /**
     * 处理会话更新事件，按条件决定是否向当前展示的 Activity 展示应用内推送横幅。
     */
    public void onConversationUpdate(Conversation conversation) {
        // 校验是否可展示 (总开关)
        if (!AppHelper.isGlobalSwitchEnabled()) {
            // When the global switch is off, no banner is ever shown.
            return;
        }
        // 过滤
        if (shouldFilter(conversation)) {
            // Filtered updates stop here, before any thread switch.
            return;
        }
        // 主线程直接展示，否则切换到主线程
        if (AppHelper.isMainThread()) {
            // On the main thread the resume wait is registered directly.
            showWhenActivityReady(conversation);
        } else {
            // From other threads the call is posted to the main handler first. Both paths end in
            // showWhenActivityReady.
            ActivityCache.mainHandler.post(() -> {
                showDelayed(conversation);
            });
        }
    }
}
