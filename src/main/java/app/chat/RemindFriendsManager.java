/*
 * Shows friend reminders one at a time as a banner on the main activity. handleUnreadConversation
 * turns each new custom IM message into a reminder, addReminder queues it, and tryShowReminder
 * starts display on the main thread. The reminder on screen is kept at the head of
 * pendingReminders; every 5 seconds showNextTask drops the head and shows the next one, while
 * autoHideTask slides the banner out after 4 seconds. The static suppressed flag, set on pause,
 * when a reminder is opened or for a message reminder while main tab 3 is open, stops the chain
 * until onActivityResumed clears it.
 */
package app.chat;

import android.app.Activity;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.imsdk.conversation.IMAgent;
import com.tencent.imsdk.conversation.IMConversation;
import com.tencent.imsdk.message.CustomElement;
import com.tencent.imsdk.message.Message;
import com.tencent.imsdk.message.MessageBaseElement;
import com.talvevio.ydd.R;

import app.chat.family.ChatNavigator;
import app.util.ActivityCache;
import app.util.AppConstants;
import app.util.AppHelper;
import app.util.ImageLoader2;
import app.util.LogUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import zyxd.ycm.live.bean.RemindFriendsInfo;
import zyxd.ycm.live.data.CacheData;
import zyxd.ycm.live.imlib.base.ChatInfo;
import zyxd.ycm.live.ui.main.MainActivity;
import zyxd.ycm.live.utils.AppUtil;

public class RemindFriendsManager {


    private RemindFriendsManager() {
    }

    private static volatile RemindFriendsManager instance;
    /**
     * Built once per display run and reused for each 5-second step; null after hideReminder.
     */
    private Runnable showNextTask;
    private Runnable autoHideTask;
    /**
     * The head is the reminder on screen; CopyOnWriteArrayList lets the loops iterate while other
     * calls add or remove.
     */
    private final CopyOnWriteArrayList<RemindFriendsInfo> pendingReminders = new CopyOnWriteArrayList<>();
    /**
     * Message ids already turned into reminders; cleared on pause, so the same unread message can
     * be handled again later.
     */
    private final CopyOnWriteArrayList<String> handledMsgIds = new CopyOnWriteArrayList<>();
    private static boolean suppressed = false;
    /**
     * True from showReminder until hideReminder; while true, tryShowReminder and
     * displayNextReminder do nothing and the running chain reaches new items.
     */
    private boolean isShowing = false;
    private AnimationSet enterAnimation, exitAnimation;
    /**
     * 22 dp in pixels, computed once from the first activity shown; 0 until then.
     */
    private static int slideDistance = 0;

    public static RemindFriendsManager getInstance() {
        if (instance == null) {
            synchronized (RemindFriendsManager.class) {
                if (instance == null) {
                    instance = new RemindFriendsManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化入/出页动画
     */
    private void initAnimations() {
        // Built lazily once slideDistance is known. Enter fades in over 1000 ms while rising
        // slideDistance into place, and exit fades out while moving slideDistance up. reset nulls
        // both so they are rebuilt.
        if (enterAnimation == null) {
            enterAnimation = new AnimationSet(true);
            AlphaAnimation alphaIn = new AlphaAnimation(0.0f, 1.0f);
            alphaIn.setDuration(1000);
            enterAnimation.addAnimation(alphaIn);
            TranslateAnimation slideUp = new TranslateAnimation(0, 0, slideDistance, 0);
            slideUp.setDuration(1000);
            enterAnimation.addAnimation(slideUp);
        }
        if (exitAnimation == null) {
            exitAnimation = new AnimationSet(true);
            AlphaAnimation alphaOut = new AlphaAnimation(1.0f, 0.0f);
            alphaOut.setDuration(1000);
            exitAnimation.addAnimation(alphaOut);
            TranslateAnimation slideDown = new TranslateAnimation(0, 0, 0, -slideDistance);
            slideDown.setDuration(1000);
            exitAnimation.addAnimation(slideDown);
        }
    }

    /**
     * 安排下一个消息任务
     *
     * @param reminderView 显示的消息的布局
     * @param activity     主界面
     * @param viewBg       显示的消息的布局的背景
     * @param reBg         显示的消息的用户头像
     * @param reName       显示的消息的用户名
     * @param reMsg        显示的消息的内容
     */
    private void scheduleNextReminder(Activity activity, View reminderView, FrameLayout viewBg, ImageView reBg, TextView reName, TextView reMsg) {
        // Only builds the runnable; displayNextReminder posts it after 5000 ms and
        // showNextReminder reposts it.
        showNextTask = () -> showNextReminder(reminderView, activity, viewBg, reBg, reName, reMsg);
    }

    /**
     * 滑出消息
     *
     * @param reminderView 哪个消息
     */
    private void slideOutReminder(View reminderView) {
        if (!suppressed) {
            reminderView.startAnimation(exitAnimation);
        }
    }

    /**
     * 展示消息
     */
    private void showNextReminder(
            View reminderView,
            Activity activity,
            FrameLayout viewBg,
            ImageView reBg,
            TextView reName,
            TextView reMsg) {
        LogUtil.info("当前消息数：" + pendingReminders.size());
        // A suppressed chain stops here; hideReminder also cancels the pending step.
        if (suppressed) {
            hideReminder(reminderView);
            return;
        }
        // Drops the reminder that was on screen, so the new head is the next candidate.
        removeFirstReminder();
        if (pendingReminders.size() > 0) {
            RemindFriendsInfo remindInfo = pendingReminders.get(0);
            if (remindInfo != null) {
                // Already shown, for example marked when its sender's chat was opened: hide and
                // run the next step at once, which removes it.
                if (remindInfo.isHasShow()) {
                    reminderView.setVisibility(View.GONE);
                    ActivityCache.mainHandler.post(showNextTask);
                    return;
                }
                // A message reminder while tab 3 is open sets suppressed; the step posted here
                // sees the flag and hides the banner, so the rest of the queue waits for
                // onActivityResumed.
                if (remindInfo.getType() == 2 && AppConstants.mainTabIndex == 3) {
                    suppressed = true;
                    ActivityCache.mainHandler.post(showNextTask);
                    return;
                }
                // Marked before showing so displayNextReminder never picks it again.
                remindInfo.setHasShow(true);
                reminderView.setVisibility(View.VISIBLE);
                showReminder(activity, remindInfo, reminderView, viewBg, reBg, reName, reMsg);
                // 5秒后调度下一个提醒
                ActivityCache.mainHandler.postDelayed(showNextTask, 5000);
            } else {
                hideReminder(reminderView);
            }
        } else {
            hideReminder(reminderView);
        }
    }

    /**
     * 点击消息
     *
     * @param activity     主界面
     * @param reminderView 显示的消息布局
     */
    private void onReminderClick(Activity activity, View reminderView) {
        // Treated as a tap: opens the chat of the reminder at the head of the queue.
        openReminderChat(activity, true);
    }

    /**
     * 显示消息
     *
     * @param activity 主界面
     */
    private void showReminderDeferred(Activity activity) {
        // Posted by tryShowReminder when it is called off the main thread.
        displayNextReminder(activity);
    }

    private void parseAndAddReminder(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // optInt and optString give 0 and an empty string for missing keys, so an incomplete
            // payload still queues a reminder.
            int type = jsonObject.optInt("type");
            String username = jsonObject.optString("username");
            String head = jsonObject.optString("head");
            String userId = jsonObject.optString("userId");
            // Message reminders are dropped up front while tab 3 is open.
            if (AppConstants.mainTabIndex == 3 && type == 2) {
                return;
            }
            addReminder(userId, head, username, type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加消息
     *
     * @param uId      用户id
     * @param icon     用户头像
     * @param nickname 用户名
     * @param type     消息类型
     */
    private void addReminder(String uId, String icon, String nickname, int type) {
        RemindFriendsInfo reminder = new RemindFriendsInfo();
        reminder.setType(type);
        reminder.setUserId(uId);
        reminder.setUserName(nickname);
        reminder.setUserIcon(icon);
        pendingReminders.add(reminder);
        // If a reminder is already showing, this one waits in the queue for the running chain.
        tryShowReminder(ActivityCache.getMainActivity());
    }

    /**
     * 移除第一个消息
     */
    private synchronized void removeFirstReminder() {
        try {
            // Uses the same class lock that tryShowReminder holds.
            synchronized (RemindFriendsManager.class) {
                if (pendingReminders.size() > 0) {
                    pendingReminders.remove(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击消息事件
     *
     * @param activity     主界面
     * @param reminderView 显示的消息布局
     */
    private void bindClickListener(Activity activity, View reminderView) {
        reminderView.setOnClickListener(v -> {
            onReminderClick(activity, v);
        });
    }

    /**
     * 展示消息
     */
    private void displayNextReminder(Activity activity) {
        if (isShowing) {
            return;
        }
        View reminderView = findReminderView(activity);
        if (reminderView == null) {
            return;
        }
        if (pendingReminders.size() <= 0) {
            hideReminder(reminderView);
            return;
        }
        RemindFriendsInfo reminder = null;
        // Picks the first reminder not shown yet, skipping message reminders while tab 3 is open.
        // Example: [A shown, B message, C online] on tab 3 picks C and the list becomes [C, A, B].
        for (RemindFriendsInfo r : pendingReminders) {
            if (r != null) {
                if (!r.isHasShow()) {
                    if (AppConstants.mainTabIndex != 3 || r.getType() != 2) {
                        reminder = r;
                        break;
                    }
                }
            }
        }
        if (reminder == null) {
            hideReminder(reminderView);
            return;
        }
        // Moving the choice to the head keeps index 0 as the reminder on screen, which
        // showNextReminder and openReminderChat rely on.
        pendingReminders.remove(reminder);
        pendingReminders.add(0, reminder);
        reminder.setHasShow(true);
        // Computed before initAnimations because the animations read slideDistance when they are
        // built.
        if (slideDistance == 0) {
            slideDistance = AppUtil.dip2px(activity, 22);
        }
        initAnimations();
        FrameLayout viewBg = reminderView.findViewById(R.id.remindFriendsBg);
        ImageView reBg = reminderView.findViewById(R.id.remindFriendsIcon);
        TextView reName = reminderView.findViewById(R.id.remindFriendsName);
        TextView reMsg = reminderView.findViewById(R.id.remindFriendsMsg);
        // Resets isShowing and cancels any old step before a new showNextTask is built.
        hideReminder(reminderView);
        bindClickListener(activity, reminderView);
        scheduleNextReminder(activity, reminderView, viewBg, reBg, reName, reMsg);
        showReminder(activity, reminder, reminderView, viewBg, reBg, reName, reMsg);
        ActivityCache.mainHandler.postDelayed(showNextTask, 5000);
    }

    private View findReminderView(Activity activity) {
        if (AppHelper.isActivityInvalid(activity)) {
            return null;
        }

        if (!(activity instanceof MainActivity)) {
            return null;
        }
        return activity.findViewById(R.id.remindFriendParent);
    }

    /**
     * Other types keep the text and background already on the view. autoHideTask is rebuilt for
     * the reminderView given on each call.
     */
    private void showReminder(Activity activity, RemindFriendsInfo remindInfo, View reminderView, FrameLayout reBg, ImageView reBgIcon, TextView reName, TextView reMsg) {
        isShowing = true;
        int type = remindInfo.getType();
        String userId = remindInfo.getUserId();
        LogUtil.info("chatFragment 哈哈 展示用户id:" + userId);
        switch (type) {
            case 1:
                reMsg.setText("亲密好友上线了!");
                reBg.setBackgroundResource(R.mipmap.ydd_app_friend_remind_online_bg);
                break;
            case 2:
                reMsg.setText("亲密好友发来消息!");
                reBg.setBackgroundResource(R.mipmap.ydd_app_friend_remind_msg_bg);
                break;
        }
        reName.setText(remindInfo.getUserName());
        if (activity != null && !activity.isFinishing()) {
            ImageLoader2.loadBoyCircleImage(reBgIcon, remindInfo.getUserIcon());
        }
        reminderView.setVisibility(View.VISIBLE);
        reminderView.startAnimation(enterAnimation);
        // Cancels the previous hide so an earlier banner's timer cannot slide this one out early.
        if (autoHideTask != null) {
            ActivityCache.mainHandler.removeCallbacks(autoHideTask);
        }
        autoHideTask = () -> slideOutReminder(reminderView);
        // 4000 ms is one second before the 5000 ms next step, so the 1000 ms exit animation ends
        // as the next reminder appears.
        ActivityCache.mainHandler.postDelayed(autoHideTask, 4000);
    }

    /**
     * Clearing showNextTask ends the display chain until tryShowReminder starts a new one.
     */
    private void hideReminder(View reminderView) {
        if (reminderView != null) {
            reminderView.setVisibility(View.GONE);
        }
        isShowing = false;
        if (showNextTask != null) {
            ActivityCache.mainHandler.removeCallbacks(showNextTask);
            showNextTask = null;
        }
    }

    private void trackReminderClick(Activity activity, RemindFriendsInfo remindInfo) {
        // The event name depends on reminder type 1 or 2 and on stored sex, where 0 gives the
        // female variant; other types log nothing.
        int type = remindInfo.getType();
        int mSex = CacheData.INSTANCE.getMSex();
        switch (type) {
            case 1:
                if (mSex == 0) {
                    AppUtil.trackEvent(activity, "click_NewMsgReminder_Female");
                } else {
                    AppUtil.trackEvent(activity, "click_NewMsgReminder_Male");
                }
                break;
            case 2:
                if (mSex == 0) {
                    AppUtil.trackEvent(activity, "click_OnlineReminder_Female");
                } else {
                    AppUtil.trackEvent(activity, "click_OnlineReminder_Male");
                }
                break;
        }
    }

    /**
     * 点击消息之后，跳转到用户聊天界面
     *
     * @param activity 界面
     */
    public void openReminderChat(Activity activity, boolean click) {
        // Acts on the head of the queue, which is the reminder on screen.
        if (pendingReminders.size() <= 0) {
            return;
        }
        RemindFriendsInfo remindInfo = pendingReminders.get(0);
        if (remindInfo == null) {
            return;
        }
        String userId = remindInfo.getUserId();
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        // Suppresses later reminders until onActivityResumed, whether or not this call came from a
        // tap.
        suppressed = true;
        if (click) {
            trackReminderClick(activity, remindInfo);
        }
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setId(remindInfo.getUserId());
        chatInfo.setChatName(remindInfo.getUserName());
        chatInfo.setType(1);
        View reminderView = findReminderView(activity);
        if (reminderView != null) {
            if (exitAnimation != null) {
                reminderView.startAnimation(exitAnimation);
            }
            hideReminder(reminderView);
        }
        // Removes the opened reminder only after the banner is hidden.
        removeFirstReminder();
        // Other queued reminders from the same user are marked shown, so the chain skips them.
        for (RemindFriendsInfo info : pendingReminders) {
            if (info != null && userId.equals(info.getUserId())) {
                info.setHasShow(true);
            }
        }
        if (autoHideTask != null) ActivityCache.mainHandler.removeCallbacks(autoHideTask);
        // The chat opens only for a tap; any other call just dismisses the reminder.
        if (activity != null && !activity.isFinishing() && click) {
            ChatNavigator.openChat(AppUtil.toLong(remindInfo.getUserId()),remindInfo.getUserIcon());
        }
    }

    public void clearHandled() {
        handledMsgIds.clear();
    }

    /**
     * 界面显示时调用
     *
     * @param activity 哪个界面
     */
    public void onActivityResumed(Activity activity) {

        // Only the main activity hosts the banner; other activities are ignored.
        if (AppHelper.isActivityInvalid(activity)) {
            return;
        }
        if (!(activity instanceof MainActivity)) {
            return;
        }
        // Lifts suppression and shows any queued reminder.
        suppressed = false;
        LogUtil.info("  ：" + pendingReminders.size());
        tryShowReminder(activity);
    }

    public void onActivityPaused(Activity activity) {
        if (AppHelper.isActivityInvalid(activity)) {
            return;
        }
        if (!(activity instanceof MainActivity)) {
            return;
        }
        // Suppresses, drops the head reminder and forgets handled ids, then hides the banner and
        // cancels the chain.
        suppressed = true;
        removeFirstReminder();
        clearHandled();
        View reminderView = findReminderView(activity);
        hideReminder(reminderView);
    }

    /**
     * 通知栏来消息
     *
     * @param conversation 来消息的对话
     */
    public void handleUnreadConversation(IMConversation conversation) {
        long unreadMessageCount = conversation.getUnreadMessageCount();
        // Only conversations with unread messages produce a reminder.
        if (unreadMessageCount <= 0) return;
        LogUtil.info("notify tips");
        Message message = conversation.getLastMessage();
        if (message == null) return;
        String msgID = message.getMsgID();
        // Each message id is handled once until clearHandled, so repeated callbacks for one
        // message do not queue it twice.
        if (handledMsgIds.contains(msgID)) return;
        handledMsgIds.add(msgID);
        LogUtil.info("上线通知消息：" + msgID);
        IMAgent.setRead(conversation.getC2cUserID(), 2);
        List<MessageBaseElement> messageBaseElements = message.getMessageBaseElements();
        if (messageBaseElements != null && messageBaseElements.size() > 0) {
            MessageBaseElement messageBaseElement = messageBaseElements.get(0);
            // The first element is cast to CustomElement; its bytes are decoded with the platform
            // default charset into the JSON that parseAndAddReminder reads.
            final byte[] data = ((CustomElement) messageBaseElement).getData();
            if (data != null && data.length > 0) {
                String ext = new String(data);
                LogUtil.info("上线通知消息：" + ext);
                if (!TextUtils.isEmpty(ext)) {
                    parseAndAddReminder(ext);
                }
            }
        }
    }

    /**
     * 清除数据
     */
    public void reset() {
        // Cancels both timers and empties the queue and id list; nulling the animations makes
        // initAnimations rebuild them. isShowing and suppressed keep their values.
        if (showNextTask != null) {
            ActivityCache.mainHandler.removeCallbacks(showNextTask);
            showNextTask = null;
        }
        if (autoHideTask != null) {
            ActivityCache.mainHandler.removeCallbacks(autoHideTask);
            autoHideTask = null;
        }
        pendingReminders.clear();
        handledMsgIds.clear();
        enterAnimation = null;
        exitAnimation = null;
    }

    /**
     * 尝试展示提醒
     *
     * @param activity 界面
     */
    public void tryShowReminder(Activity activity) {
        // Class lock, so these checks and the start of display do not interleave with
        // removeFirstReminder.
        synchronized (RemindFriendsManager.class) {
            if (isShowing) return;
            if (activity == null || activity.isFinishing()) {
                // With no usable activity, this clears isShowing and the pending step without
                // touching any view.
                hideReminder(null);
                return;
            }
            // Views must be changed on the main thread, so calls from other threads are posted to
            // the main handler.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                displayNextReminder(activity);
            } else {
                ActivityCache.mainHandler.post(() -> showReminderDeferred(activity));
            }
        }
    }
}
