/*
 * Shows a short in-app banner at the top of the current activity when a new chat message arrives
 * while the app is in the foreground. onNewMessage() filters the conversation through
 * shouldSkip(), then goes through ActivityCache.resumeBack() to showIfAllowed(). That step rejects
 * excluded pages and then calls showBanner(). showBanner() removes any earlier banner, fills a new
 * one and schedules autoHide() for 3 seconds later. It also binds a scroll listener that leads to
 * onBannerAction(). The pending hide task, the two animations, the system-conversation flag and
 * the slide offset are instance state shared by these calls.
 */
package app.chat;

import android.app.Activity;
import android.graphics.Color;
import android.text.Html;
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

import com.blankj.utilcode.util.ActivityUtils;
import com.google.gson.Gson;
import com.tencent.imsdk.conversation.Conversation;
import com.tencent.imsdk.conversation.ConversationUtil;
import com.tencent.imsdk.conversation.IMConversation;
import com.tencent.imsdk.conversation.SystemConversationManager;
import com.tencent.imsdk.message.Message;
import com.talvevio.ydd.R;

import app.util.ActivityCache;
import app.util.AppConstants;
import app.util.CommonUtil;
import tracking.EventTracker;
import app.util.GsonHelper;
import app.util.ImageLoader2;
import app.util.LogUtil;
import app.ui.ext.ViewUtil;

import java.util.Arrays;
import java.util.List;

import app.chat.family.ChatNavigator;

import zyxd.fish.chat.data.bean.FateAngelBean;
import zyxd.fish.chat.data.bean.SameCityBean;
import zyxd.fish.chat.data.bean.SameCityBody;
import zyxd.ycm.live.ui.activity.DynamicSelfActivity;
import zyxd.ycm.live.utils.AppUtil;
import zyxd.ycm.live.utils.MFGT;

public class InAppPushBanner {
    private final String tag = "IMPushInAppHelper_";
    /**
     * Matched against Activity.getSimpleName(), so any activity with one of these simple names
     * gets no banner, whatever its package.
     */
    private final List excludedActivities = Arrays.asList("SingleChatActivity", "AnswerActivity", "ActivityCall", "RealPersonVerifySubmitActivity", "RealPersonVerifyActivity", "RegisterPageStyle2");
    /**
     * The pending autoHide() runnable. It is removed before a new banner is shown and when the
     * banner is acted on, so an old timer cannot hide a newer banner.
     */
    private Runnable hideTask;
    private AnimationSet hideAnimation;
    private AnimationSet showAnimation;
    /**
     * Set by showBanner() for conversations with neither a numeric c2c id nor a group id.
     * onBannerAction() reads it to choose where a tap leads.
     */
    private boolean isSystemConversation;
    /**
     * The slide distance in pixels, set once to 104dp. It must be set before initAnimations()
     * because both animations capture it when they are built.
     */
    private int offsetY = 0;

    /**
     * Returns true to suppress the banner. Checks run in order: missing conversation or message,
     * own outgoing message, message older than 3 seconds, conversation list not ready, no unread
     * messages, a sender that is not a user, or the user's own id.
     */
    private boolean shouldSkip(Conversation conversation) {
        if (conversation == null) {
            return true;
        }
        Message nowMessage = conversation.getLastMessage();
        if (nowMessage == null) {
            return true;
        }
        String sender = conversation.getConversationKey().getConversationID();
        LogUtil.logDebug(tag + "sender：" + sender + "_类型：" + nowMessage.getMessageType() + "_");
        LogUtil.logDebug(tag + "时间戳：" + nowMessage.getTimestamp() + "_当前时间：" + System.currentTimeMillis());
        if (nowMessage.isMessageSender()) {
            LogUtil.logDebug(tag + "消息发送方不展示");
            return true;
        }
        long messageTime = nowMessage.getTimestamp();
        // A 10-digit timestamp is read as seconds, so the current time is divided by 1000 to
        // match. Otherwise both are in milliseconds and their difference is divided by 1000, so the
        // limit of 3 is always in seconds.
        long currentTime = String.valueOf(messageTime).length() == 10 ? System.currentTimeMillis() / 1000 : System.currentTimeMillis();
        long timeDifference = String.valueOf(messageTime).length() == 10 ? currentTime - messageTime : (currentTime - messageTime) / 1000;
        LogUtil.log(tag + "消息发送间隔：" + timeDifference);
        // With a 10-digit timestamp, a message 5 seconds old gives a difference of 5 and is
        // skipped; 3 seconds or less passes.
        if (timeDifference > 3) {
            LogUtil.log(tag + "消息超时不展示");
            return true;
        }
        // Skipped unless AppConstants.conversationListReady is set.
        if (!AppConstants.conversationListReady) {
            LogUtil.log(tag + "会话列表不展示");
            return true;
        }
        if (conversation.getUnreadMessageCount() <= 0) {
            LogUtil.log(tag + "会话列表不展示,未读数为 0");
            return true;
        }
        String groupID = conversation.getGroupID();
        long c2cUserID = CommonUtil.parseLong(conversation.getC2cUserID());
        // A conversation with no numeric c2c id and no group passes only when its id is
        // "administrator" or "dynamic_tips".
        if (c2cUserID == 0 && TextUtils.isEmpty(groupID) && !TextUtils.equals(sender, "administrator") && !TextUtils.equals(sender, "dynamic_tips")) {
            LogUtil.log(tag + "非用户消息不展示");
            return true;
        }
        if (TextUtils.equals(conversation.getC2cUserID(), CommonUtil.getUserId())) {
            LogUtil.log(tag + "自己的消息不展示");
            return true;
        }
        ActivityUtils.getTopActivity();
        // Any conversation with a group id is skipped here, so only one-to-one and system
        // conversations reach showBanner() through onNewMessage().
        return !TextUtils.isEmpty(groupID);
    }

    private boolean isExcludedPage(Activity activity, Conversation conversation) {
        // SystemInfoActivity is excluded only for non-numeric (system-style) conversations;
        // numeric user conversations can still show a banner there.
        if (CommonUtil.parseLong(conversation.getC2cUserID()) == 0 && TextUtils.equals("SystemInfoActivity", activity.getClass().getSimpleName())) {
            return true;
        }
        return excludedActivities.contains(activity.getClass().getSimpleName());
    }

    private void postShow(Conversation conversation) {
        // The conversation is held until ActivityCache.resumeBack() supplies an activity, then
        // rechecked against that activity.
        ActivityCache.resumeBack(activity -> showIfAllowed(conversation, activity));
    }

    /**
     * Each animation is built only while its field is null. cancelAnimations() sets both to null,
     * so the next showBanner() rebuilds them with the current offsetY.
     */
    private void initAnimations() {
        if (showAnimation == null) {
            showAnimation = new AnimationSet(true);
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
            alphaAnimation.setDuration(300);
            showAnimation.addAnimation(alphaAnimation);
            // Both animations last 300 ms. Showing fades in while sliding down from -offsetY;
            // hiding does the reverse.
            TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, -offsetY, 0);
            translateAnimation.setDuration(300);
            showAnimation.addAnimation(translateAnimation);
        }
        if (hideAnimation == null) {
            hideAnimation = new AnimationSet(true);
            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
            alphaAnimation.setDuration(300);
            hideAnimation.addAnimation(alphaAnimation);
            TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -offsetY);
            translateAnimation.setDuration(300);
            hideAnimation.addAnimation(translateAnimation);
        }
    }

    private void showIfAllowed(Conversation conversation, Activity activity) {
        if (activity == null || activity.isFinishing() || isExcludedPage(activity, conversation)) {
            return;
        }
        long c2cUserID = CommonUtil.parseLong(conversation.getC2cUserID());
        // A non-numeric id other than "dynamic_tips" is shown only when the system conversation
        // manager has a non-empty push title; numeric ids and "dynamic_tips" are always shown.
        if (c2cUserID == 0 && !TextUtils.equals(conversation.getC2cUserID(), "dynamic_tips")) {
            if (!TextUtils.isEmpty(SystemConversationManager.getInstance().getPushTitle())) {
                showBanner(activity, conversation);
            }
        } else {
            showBanner(activity, conversation);
        }
    }

    /**
     * Skips shouldSkip() and the foreground check, going straight to the activity-based checks.
     */
    public void show(Conversation conversation) {
        postShow(conversation);
    }

    /**
     * Called back by getPushContent() with the latest system text. An empty message leaves the
     * text view unchanged, and an empty push title falls back to the fixed system-message title.
     */
    private static void setSystemText(TextView msgTextView, TextView title, String message) {
        if (!TextUtils.isEmpty(message)) {
            msgTextView.setText(Html.fromHtml(message));
        }
        String pushTitle = SystemConversationManager.getInstance().getPushTitle();
        if (TextUtils.isEmpty(pushTitle)) {
            pushTitle = "系统消息";
        }
        title.setText(Html.fromHtml(pushTitle));
        LogUtil.logInfo("系统消息信息 未读数 标题 PushTitle" + pushTitle);
    }

    private void autoHide(Activity mContext, LinearLayout banner, View container) {
        LogUtil.logDebug("横幅消息展示 收缩");
        // If the activity is already destroyed, only the timer and animations are released; its
        // views are left alone.
        if (CommonUtil.isActivityDestroyed(mContext)) {
            cancelAnimations();
            return;
        }
        if (hideAnimation != null) {
            banner.startAnimation(hideAnimation);
        }
        banner.setVisibility(View.GONE);
        container.setVisibility(View.GONE);
        removeBanner(mContext);
        cancelAnimations();
    }

    /**
     * Runs for every scroll-listener event. It always cancels the pending auto-hide and dismisses
     * the banner. Only type 1 also navigates and records the click_Msg_banner event.
     */
    private void onBannerAction(LinearLayout banner, View container, Activity mContext, Conversation conversation, int type) {
        if (hideTask != null) {
            ActivityCache.mainHandler.removeCallbacks(hideTask);
        }
        if (banner != null && hideAnimation != null) {
            banner.startAnimation(hideAnimation);
        }
        if (container != null) {
            container.setVisibility(View.GONE);
        }
        removeBanner(mContext);
        if (type == 1) {
            // System conversations open DynamicSelfActivity for "dynamic_tips" and the system
            // notice page otherwise. User conversations open the chat using the c2c id and avatar.
            if (isSystemConversation) {
                if (TextUtils.equals("dynamic_tips", conversation.getC2cUserID())) {
                    CommonUtil.startActivity(mContext, DynamicSelfActivity.class, false);
                } else {
                    MFGT.INSTANCE.gotoSystemNoticeActivity(mContext);
                }
            } else {
                ChatNavigator.openChat(AppUtil.toLong(conversation.getC2cUserID()), conversation.getC2cFaceUrl());
            }
            EventTracker.getInstance().track("click_Msg_banner");
        }
    }

    /**
     * The remove-before-add order keeps at most one pushInAppParent in the content view. Clearing
     * hideTask first stops an earlier banner's timer from dismissing this one.
     */
    private void showBanner(Activity mContext, Conversation conversation) {
        String str_comment = "";
        isSystemConversation = false;
        if (offsetY == 0) {
            offsetY = CommonUtil.dp2px(104.0f);
        }
        initAnimations();
        removeBanner(mContext);
        if (hideTask != null) {
            ActivityCache.mainHandler.removeCallbacks(hideTask);
            hideTask = null;
        }
        if (CommonUtil.parseLong(conversation.getC2cUserID()) == 0 && TextUtils.isEmpty(conversation.getGroupID())) {
            isSystemConversation = true;
        }
        View container = mContext.getLayoutInflater().inflate(R.layout.ydd_push_online_app_inner_layout, null);
        if (!isSystemConversation) {
            IMConversation imConversation = new IMConversation();
            imConversation.setConversation(conversation);
            str_comment = ConversationUtil.getConversationLastContent(imConversation);
            LogUtil.logWithTag("tuisongxiaoxi", str_comment);
            if (str_comment != null) {
                try {
                    // FateAngel and SameCity payloads are JSON text. FateAngel returns without a
                    // banner when the body is missing or its type is 2; otherwise it reveals
                    // pushInapp_bad and replaces the text. SameCity shows the body's short tips
                    // when a body exists. Parse errors are printed and the raw text is kept.
                    if (str_comment.contains("FateAngel")) {
                        FateAngelBean fateAngelBean = new Gson().fromJson(str_comment, FateAngelBean.class);
                        if (fateAngelBean == null) {
                            return;
                        }
                        FateAngelBean.BodyBean bean = fateAngelBean.body;
                        if (bean == null) {
                            return;
                        }
                        if (bean.type == 2) {
                            return;
                        }
                        container.findViewById(R.id.pushInapp_bad).setVisibility(View.VISIBLE);
                        str_comment = "你好 ";
                    } else if (str_comment.contains("SameCity")) {
                        SameCityBean sameCityBean = GsonHelper.INSTANCE.fromJson(str_comment, SameCityBean.class);
                        SameCityBody body = sameCityBean.getBody();
                        if (body != null) {
                            str_comment = body.getShortTips();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                container.findViewById(R.id.pushInapp_bad).setVisibility(View.GONE);
            }
            // Voice and video call summaries return before the container is attached, so no banner
            // appears for them.
            if (str_comment != null && (TextUtils.equals(str_comment, "[语音通话]") || TextUtils.equals(str_comment, "[视频通话]"))) {
                LogUtil.logDebug(tag + "视频通话不展示");
                return;
            }
        }
        container.setVisibility(View.VISIBLE);
        LinearLayout banner = container.findViewById(R.id.pushInAppParent);
        if (showAnimation != null) {
            banner.startAnimation(showAnimation);
        }
        banner.setVisibility(View.VISIBLE);
        ViewUtil.applyIntervalView(container.findViewById(R.id.pushInAppIntervalView));
        // The container is attached as an extra content view at full width and wrap-content
        // height. Its text and icons are filled in after it is attached.
        mContext.addContentView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView icon = container.findViewById(R.id.pushInAppIcon);
        TextView title = container.findViewById(R.id.pushInAppName);
        TextView msgTextView = container.findViewById(R.id.pushInAppMsg);
        TextView reply = container.findViewById(R.id.pushInAppReply);
        String finalStr_comment = str_comment;
        msgTextView.setTextColor(Color.parseColor("#999999"));
        // For system conversations the manager parses the conversation and delivers the text
        // asynchronously with mode 2. The title is set in that callback, not here.
        if (isSystemConversation) {
            IMConversation imConversation = new IMConversation();
            imConversation.setConversation(conversation);
            SystemConversationManager.getInstance().parse(imConversation);
            icon.setImageResource(R.mipmap.ydd_system_icon);
            reply.setText("查看");
            SystemConversationManager.getInstance().getPushContent(s -> setSystemText(msgTextView, title, s), 2);
        } else {
            if (!TextUtils.isEmpty(finalStr_comment)) {
                msgTextView.setText(Html.fromHtml(finalStr_comment));
            }
            String groupFaceUrl = conversation.getGroupFaceUrl();
            String c2cFaceUrl = conversation.getC2cFaceUrl();
            if (!TextUtils.isEmpty(groupFaceUrl)) {
                ImageLoader2.loadImage(icon, groupFaceUrl);
            } else if (!TextUtils.isEmpty(c2cFaceUrl)) {
                ImageLoader2.loadImage(icon, c2cFaceUrl);
            }
            String c2cNickName = conversation.getC2cNickname();
            reply.setText("回复");
            // The title prefers the c2c remark, then the group name, then the nickname as HTML.
            // When there is no nickname it uses the fixed system-message title.
            String c2cRemark = conversation.getC2cRemark();
            if (!TextUtils.isEmpty(c2cRemark)) {
                title.setText(c2cRemark);
            } else {
                String groupName = conversation.getGroupName();
                if (!TextUtils.isEmpty(groupName)) {
                    title.setText(groupName);
                } else if (TextUtils.isEmpty(c2cNickName) && TextUtils.isEmpty(groupName)) {
                    title.setText("系统消息");
                } else if (!TextUtils.isEmpty(c2cNickName)) {
                    title.setText(Html.fromHtml(c2cNickName));
                }
            }
            // Voice-message and received-gift summaries are drawn in red; all other text stays
            // grey.
            if (finalStr_comment != null && (TextUtils.equals("[语音]", finalStr_comment) || TextUtils.equals("[收到礼物]", finalStr_comment))) {
                msgTextView.setTextColor(Color.parseColor("#FE1D1D"));
            }
        }
        LogUtil.logDebug("展示内部推送");
        // hideTask captures this banner's views, so autoHide() removes exactly the banner shown
        // here about 3 seconds later.
        hideTask = () -> autoHide(mContext, banner, container);
        LogUtil.logDebug("横幅消息展示 开始");
        ActivityCache.mainHandler.postDelayed(hideTask, 3000);
        // Events from the banner's scroll listener are passed to onBannerAction() with the
        // conversation captured here.
        InAppScrollManager.bindScrollListener(container, type -> onBannerAction(banner, container, mContext, conversation, type));
    }

    /**
     * Releases the hide timer and both animations. The animations are set to null so
     * initAnimations() builds fresh ones next time.
     */
    public void cancelAnimations() {
        if (hideTask != null) {
            ActivityCache.mainHandler.removeCallbacks(hideTask);
            hideTask = null;
        }
        if (hideAnimation != null) {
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
     * Looks up pushInAppParent under the window's content view and removes it. Any exception, for
     * example from a window that is gone, is printed and ignored.
     */
    public void removeBanner(Activity mContext) {
        try {
            ViewGroup container = mContext.getWindow().getDecorView().findViewById(android.R.id.content);
            View view = container.findViewById(R.id.pushInAppParent);
            if (view != null) {
                LogUtil.logDebug("移除之前加载的视图");
                container.removeView(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Background messages and those rejected by shouldSkip() are dropped before any thread switch.
     */
    public void onNewMessage(Conversation conversation) {
        if (!CommonUtil.isAppInForeground()) {
            return;
        }
        if (shouldSkip(conversation)) {
            return;
        }
        // Off the main thread, show() is posted to the main handler. On it, postShow() is called
        // directly; both paths reach the same activity-based checks.
        if (CommonUtil.isMainThread()) {
            postShow(conversation);
        } else {
            ActivityCache.mainHandler.post(() -> show(conversation));
        }
    }
}
