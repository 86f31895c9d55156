/*
 * Static helpers that show and close guide, reminder and recharge popups, keeping their state in
 * static fields (dialog references, "showing" flags, counters) so repeated calls do not stack
 * copies. The chat and mine tab reminders share menuTag: closeChatRemind records the current tab,
 * and each show method checks that tag before building its dialog. Work that must wait for layout
 * or for a usable activity is deferred with a global layout listener or reposted on
 * ActivityCache.mainHandler, with a counter bounding the retries. Recharge requests pass a channel
 * check and then go either to a RechargeCoinsDialog or straight to the first-pay gift check on the
 * top activity.
 */
package zyxd.ycm.live.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.cache.DialogManager;
import app.util.ActivityCache;
import app.util.ActivityTracker;
import app.util.AppHelper;
import app.util.LogUtil;
import app.util.UserConfig;

import com.talvevio.ydd.R;
import com.jaltavel.baselibrary.view.VideoGuideView;

import dialog.CommonDialog;

import app.chat.ChannelFeatures;
import app.chat.FirstPayGiftHelper;

import zyxd.ycm.live.data.CacheData;
import zyxd.ycm.live.ui.view.BaseLayoutDialog;
import zyxd.ycm.live.ui.view.RechargeCoinsDialog;
import zyxd.ycm.live.ui.vip.VipActivity;

public class DialogUtil {
    /**
     * Scroll offset shared by scroll() and its repeating runnable; every call to scroll() resets
     * it to 0.
     */
    private static int count = 0;

    /**
     * Widens the content to screen width, blocks manual touches, then after one second scrolls
     * 10px every 100ms until the view stops following.
     */
    public static void scroll(HorizontalScrollView scrollView, RelativeLayout relativeLayout) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                , LinearLayout.LayoutParams.MATCH_PARENT);
        params.width = AppHelper.getScreenWidth(ActivityCache.getMainActivity());
        relativeLayout.setLayoutParams(params);
        // Returning true consumes every touch, so only the timed runnable moves the scroll view.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        int windowWidth = AppHelper.getScreenWidth(AppUtil.getContext());
        count = 0;
        ActivityCache.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtil.log("滚动");
                count += 10;
                int scrollX = scrollView.getScrollX();
                // Stops once count runs more than 10px ahead of the real position, i.e. the view
                // hit its scroll limit: with a maximum of 200, the tick setting count to 210 still
                // passes (210 > 210 is false), and the next tick sets count to 220 while the view
                // stays at 200, so 220 > 210 ends the loop.
                if (count > scrollX + 10) {
                    LogUtil.log("滚动结束：" + count + " " + scrollX);
                    return;
                }
                scrollView.scrollTo(count, 0);
                ActivityCache.mainHandler.postDelayed(this, 100);
            }
        }, 1000);
    }

    /**
     * Attempts made by startRemindNoIncome; reset to 0 for each new message.
     */
    private static int tryRemindNoIncome = 0;
    /**
     * The single pending notice task; while non-null it is reused on each retry, so the message
     * captured when it was created is the one shown.
     */
    private static Runnable noIncomeTask;

    /**
     * Blank messages are ignored; otherwise any pending notice is cancelled and the retry count
     * cleared before a new attempt chain starts.
     */
    public static void remindNoIncome(String msg) {
        LogUtil.log("挂断成功--提示消息--" + msg);
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        tryRemindNoIncome = 0;
        if (noIncomeTask != null) {
            ActivityCache.mainHandler.removeCallbacks(noIncomeTask);
            noIncomeTask = null;
        }
        startRemindNoIncome(msg);

    }


    /**
     * Posts the notice task after 100ms; if the main activity is missing or finishing, the task
     * calls back here, so attempts continue while the counter is 0 through 30, about 31 tries over
     * roughly three seconds.
     */
    private static void startRemindNoIncome(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (tryRemindNoIncome > 30) {
            return;
        }
        tryRemindNoIncome++;
        if (noIncomeTask == null) {
            noIncomeTask = () -> {
                Activity activity = ActivityCache.getMainActivity(); // 获取主页面
                if (activity != null && !activity.isFinishing() && !TextUtils.isEmpty(msg)) {
                    BaseLayoutDialog dialog = new BaseLayoutDialog(activity, R.layout.ydd_dialog_forbid_view);
                    dialog.setText(R.id.forbidMsgTv, msg);
                    dialog.setOnClick(R.id.forbidBt, v -> {
                        try {
                            // Clearing the task lets a later call build a fresh one for its own
                            // message.
                            noIncomeTask = null;
                            DialogManager.getInstance().dismissDialog(dialog);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                    // Not cancelable, so only the confirm button closes the notice.
                    dialog.setCancelable(false);
                    dialog.show();
                } else {
                    startRemindNoIncome(msg);
                }
            };
        }
        ActivityCache.mainHandler.postDelayed(noIncomeTask, 100);
    }

    private static CommonDialog mDialog;

    private static void dismiss() {
        try {
            if (mDialog != null) mDialog.dismiss();
            mDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chat-tab and mine-tab guide dialogs; each close method nulls its reference after dismissing.
     */
    private static CommonDialog chatRemindDialog, mineSetRemindDialog;
    private static boolean chatRemindShowing;
    private static int chatRemindY;
    /**
     * Tab the user is on, set by closeChatRemind; the chat guide appears only for "chat" and the
     * settings guide only for "mine".
     */
    private static String menuTag = "chat";


    /**
     * Records the tab and closes the chat guide, and also the mine guide unless the new tab is
     * "mine"; exceptions from dismiss are only printed.
     */
    public static void closeChatRemind(String tag) {
        menuTag = tag;
        if (!"mine".equals(tag)) {
            closeMineSetRemind(); // 关闭mine提醒
        }
        try {
            chatRemindShowing = false;
            if (chatRemindDialog != null) {
                chatRemindDialog.dismiss();
                chatRemindDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void closeMineSetRemind() {
        try {
            if (mineSetRemindDialog != null) {
                mineSetRemindDialog.dismiss();
                mineSetRemindDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Never decremented, so the layout listener below is registered at most once per process.
     */
    private static int chatItemCount;

    /**
     * Waits for the anchor layout to be laid out so its screen position can be measured before the
     * guide is shown.
     */
    public static void showChatRemind(Activity activity, RelativeLayout relativeLayout) {
        if (chatItemCount > 0) {
            return;
        }
        if (CacheData.INSTANCE.getRemindChatDialog()) {
            return;
        }
        chatItemCount++;
        relativeLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the measurement and show run only once, not on every later
                // layout pass.
                relativeLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int[] location = new int[2];
                relativeLayout.getLocationOnScreen(location);
                // Screen Y minus the status bar height gives the dialog top margin: an anchor at
                // screen y 1200 with an 80px status bar yields 1120.
                chatRemindY = location[1] - AppUtil.getStatusBarHeight(activity);
                showChatRemind(activity);
            }
        });
    }

    public static void showChatRemind(Activity activity) {
        if (CacheData.INSTANCE.getRemindChatDialog()) {
            return;
        }
        // A Y of 0 means the anchor has not been measured yet, so nothing can be positioned.
        if (chatRemindY == 0 || chatRemindShowing) {
            return;
        }
        if (!AppUtil.isActivityRunning(activity)) {
            return;
        }
        // Passing the stored tag leaves menuTag unchanged while clearing any old guide before the
        // tag is rechecked.
        closeChatRemind(menuTag); // 关闭提醒
        if (!"chat".equals(menuTag)) {
            return;
        }
        chatRemindDialog = new CommonDialog
                .DialogBuilder(activity, R.style.theme_dialog2)
                .setLayout(R.layout.ydd_dialog_chat_remind_view)
                .setDimEnabled().setFullWidth().build();

        LinearLayout parent = (LinearLayout) chatRemindDialog.getView(R.id.remindChatParent);
        // The cast requires remindChatParent to sit inside a FrameLayout in the layout file.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) parent.getLayoutParams();
        params.topMargin = chatRemindY;
        parent.setLayoutParams(params);
        ImageView iKnow = parent.findViewById(R.id.chat_ikonw);
        iKnow.setOnClickListener(v -> {
            // Persisting the flag makes both show methods return early from then on.
            CacheData.INSTANCE.setRemindChatDialog(true);
            closeChatRemind(menuTag); // 关闭提醒
        });

        chatRemindDialog.show();
        chatRemindShowing = true;
    }

    /**
     * Places the settings guide over a tab whose left edge is x, top is y and size is width: with
     * x 800, y 1900 and width 120 the container gets top margin 1948 and left margin 800.
     */
    public static void showMineSettingRemind(Activity activity, int x, int y, int width) {
        if (!AppUtil.isActivityRunning(activity)) {
            return;
        }
        closeMineSetRemind(); // 关闭mine提醒
        // Only shown while the mine tab is current, after any previous copy was closed.
        if (!"mine".equals(menuTag)) {
            return;
        }
        try {
            mineSetRemindDialog = new CommonDialog
                    .DialogBuilder(activity, R.style.theme_dialog2)
                    .setLayout(R.layout.ydd_dialog_mine_remind_view)
                    .setDimEnabled().setFullWidth().build();
            View parent = mineSetRemindDialog.getView(R.id.mineTabContainer);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) parent.getLayoutParams();
            params.topMargin = y + width / 2 - 12;
            params.leftMargin = x;
            params.width = width;
            parent.setLayoutParams(params);

            FrameLayout bg = (FrameLayout) mineSetRemindDialog.getView(R.id.remindParentBg);
            RelativeLayout remindRl = (RelativeLayout) mineSetRemindDialog.getView(R.id.remindRl);
            bg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    bg.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // The bubble height is known only after layout; with height 200 and the
                    // numbers above, the bubble goes to left 665 (800 - 120 - 15) and top 1700,
                    // just above the tab.
                    int hh = bg.getMeasuredHeight();
                    int uploadX = x - width - 15;
                    int uploadY = y - hh;
                    LogUtil.log("菜单位置坐标2：uploadX= " + uploadX + ";uploadY= " + uploadY);
                    RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    param.leftMargin = uploadX;
                    param.topMargin = uploadY;
                    bg.setLayoutParams(param);
                }
            });
            // Tapping the root layout dismisses the guide, and the dialog is also cancelable by
            // back or outside touch.
            remindRl.setOnClickListener(v -> mineSetRemindDialog.dismiss());

            // Marked as shown before show() runs, so the flag is stored even if showing fails and
            // is caught below.
            UserConfig.INSTANCE.setShowSetRemindDialog(true);
            mineSetRemindDialog.setCancelable(true);
            mineSetRemindDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // ======免费视频60S提示的显示
    public static void showVideoTips(Activity activity, int giftCoins, int minuteTagCoins) {
        // Shows videoTipsLayout only when the gifted coins cover a one-minute call: 60 gifted
        // against a price of 50 shows it, 40 hides it; a null activity or a sex value of 0 leaves
        // it unchanged.
        LogUtil.log("显示免费视频60S提示--赠送金币--" + giftCoins + "--1分钟视频价格--" + minuteTagCoins);
        if (activity == null || CacheData.INSTANCE.getMSex() == 0) {
            return;
        }
        if (giftCoins >= minuteTagCoins) {
            LogUtil.log("赠送视频金币大于女嘉宾1分钟价格");
            View container = activity.findViewById(R.id.videoTipsLayout);
            container.setVisibility(View.VISIBLE);
        } else {
            View container = activity.findViewById(R.id.videoTipsLayout);
            container.setVisibility(View.GONE);
        }
    }

    /**
     * True while the SVip guide is up; cleared by the container tap, the button and the dismiss
     * listener.
     */
    private static boolean showIngOpenSVipRemind;

    // 提示开通SVip
    public static void showOpenSVipRemind(Activity activity, int topMargin) {
        if (!AppUtil.isActivityRunning(activity)) {
            return;
        }
        if (showIngOpenSVipRemind) {
            LogUtil.log("开通引导--不显示" + topMargin);
            return;
        }
        // Reset whenever the guide is dismissed; until then later calls return early.
        showIngOpenSVipRemind = true;
        // Built on the main activity, not the passed one, and offset by the status bar height so
        // topMargin is measured from below it.
        int statusBarHeight = AppUtil.getStatusBarHeight(AppUtil.getContext());
        LogUtil.log("开通引导--开始显示" + topMargin);
        CommonDialog dialog = new CommonDialog
                .DialogBuilder(ActivityCache.getMainActivity(), R.style.theme_dialog3)
                .setLayout(R.layout.ydd_open_disturb_remind)
                .setTopOffset(statusBarHeight) // 设置Y轴偏移量
                .setDimEnabled().build(); // 设置灰色背景
        FrameLayout parent = (FrameLayout) dialog.getView(R.id.openDisturbRemindParent);
        // The params are edited in place before show(), so the margin applies when the dialog
        // first lays out.
        LinearLayout.LayoutParams paramsp = (LinearLayout.LayoutParams) parent.getLayoutParams();
        paramsp.topMargin = topMargin;
        View container = dialog.getView(R.id.openDisturbRemindContainer);
        container.setOnClickListener(v -> {
            showIngOpenSVipRemind = false;
            dialog.dismiss();
        });

        View button = dialog.getView(R.id.openDisturbRemindButton);
        // Clears the recharge-success flag before opening the VIP page so a later result there is
        // read fresh, then logs a tracking event.
        button.setOnClickListener(v -> {
            LogUtil.log("开通引导--点击开通 SVip 按钮");
            showIngOpenSVipRemind = false;
            dialog.dismiss();
            CacheData.INSTANCE.setRechargeVipSuccess(false);
            AppHelper.startPage(activity, VipActivity.class, false);
            AppUtil.trackEvent(activity, "click_OpenSVIP_InDonotDisturbModeBubble");
        });
        // Covers back-press and outside-touch cancels, which bypass both click handlers.
        dialog.setOnDismissListener(dialogInterface -> {
            showIngOpenSVipRemind = false;
        });
        dialog.setCancelable(true);
        dialog.show();
    }


    /**
     * True while the video dating guide is up; reset by closeVideoRemindDialog and by the dialog's
     * dismiss listener.
     */
    private static boolean videoRemindShowing;
    private static CommonDialog videoRemindDialog;

    /**
     * Shown only until the user finishes the guide once, which persists the remind flag.
     */
    public static void showVideoDating(Activity activity) {
        if (CacheData.INSTANCE.getRemindVideoDialog()) {
            return;
        }
        if (videoRemindShowing) {
            // Guards against a second guide while one is up; any dismissal resets the flag.
            return;
        }
        if (!AppUtil.isActivityRunning(activity)) {
            return;
        }
        closeVideoRemindDialog(); // 关闭提醒
        videoRemindDialog = new CommonDialog
                .DialogBuilder(activity, R.style.theme_dialog)
                .setLayout(R.layout.ydd_dialog_video_dating_guide)
                .setDimEnabled().build();
        VideoGuideView videoGuideView = (VideoGuideView) videoRemindDialog.getView(R.id.videoGuide);
        // The guide view's callback persists the flag and closes the dialog; it returns null to
        // satisfy the listener's return type.
        videoGuideView.setDismissListener(() -> {
            CacheData.INSTANCE.setRemindVideoDialog(true);
            closeVideoRemindDialog(); // 关闭提醒
            return null;
        });
        videoRemindDialog.setOnDismissListener(d -> videoRemindShowing = false);
        videoRemindDialog.show();
        videoRemindShowing = true;
    }


    /**
     * Clears the flag first, so a failing dismiss still lets the guide be shown again.
     */
    public static void closeVideoRemindDialog() {
        try {
            videoRemindShowing = false;
            if (videoRemindDialog != null) {
                videoRemindDialog.dismiss();
                videoRemindDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True while the banner reminder is up; cleared by the timer, the tap and the dismiss
     * listener.
     */
    private static boolean showIngTvRemind;

    /**
     * Shows a full-width banner under the status bar that closes itself after five seconds unless
     * tapped first.
     */
    public static void showTvRemind(Activity activity, int topMargin) {
        if (!AppUtil.isActivityRunning(activity)) {
            LogUtil.log("点击事件开始2");
            return;
        }
        if (showIngTvRemind) {
            LogUtil.log("点击事件开始3");
            return;
        }
        showIngTvRemind = true;

        LogUtil.log("点击事件开始xxx");
        int statusBarHeight = AppUtil.getStatusBarHeight(AppUtil.getContext());
        CommonDialog dialog = new CommonDialog
                .DialogBuilder(ActivityCache.getMainActivity(), R.style.theme_dialog3)
                .setLayout(R.layout.ydd_banner_screen_remind)
                .setTopOffset(statusBarHeight) // 设置Y轴偏移量
                .setFullWidth()
                .build();

        // The auto-close goes through DialogManager, and a tap or any other dismissal removes the
        // pending callback.
        Runnable autoCloseTvTips = () -> {
            showIngTvRemind = false;
            DialogManager.getInstance().dismissDialog(dialog);
        };
        ActivityCache.mainHandler.postDelayed(autoCloseTvTips, 5000);
        LinearLayout parent = (LinearLayout) dialog.getView(R.id.tvRemindParent);
        LinearLayout.LayoutParams paramsp = (LinearLayout.LayoutParams) parent.getLayoutParams();
        paramsp.topMargin = topMargin;

        LinearLayout container = (LinearLayout) dialog.getView(R.id.tvRemindContainer);
        container.setOnClickListener(v -> {
            showIngTvRemind = false;
            dialog.dismiss();
            ActivityCache.mainHandler.removeCallbacks(autoCloseTvTips);
        });
        dialog.setCancelable(true);
        LogUtil.log("点击事件开始5");
        dialog.show();
        // Registered after show(), yet it still catches every later dismissal, including back and
        // outside touches.
        dialog.setOnDismissListener(dialogInterface -> {
            showIngTvRemind = false;
            ActivityCache.mainHandler.removeCallbacks(autoCloseTvTips);
        });
    }

    private static boolean showWaring = false;

    /**
     * Calls within 500ms of the last one are dropped; otherwise the first-pay gift check runs on
     * the top activity if there is one.
     */
    public static void showRechargeDialog() {
        if (!AppHelper.passedIntervalT(500)) {
            return;
        }
        LogUtil.logDebug("前往首充优惠啊1");
        LogUtil.logDebug("前往首充优惠啊2");
        Activity mActivity = ActivityTracker.INSTANCE.getTopActivity();
        if (mActivity != null) {
            LogUtil.logDebug("前往首充优惠啊3");
            FirstPayGiftHelper.checkFirstPayGift(mActivity);
        }
    }


    /**
     * On the alternate channel a coin recharge dialog comes first, and a result of 1 chains into
     * the first-pay check before that dialog closes; other channels go straight to the first-pay
     * check.
     */
    public static void showRechargeDialogByAcceptPhone(Activity activity, String from) {
        LogUtil.logDebug("前往首充优惠啊0");
        if (ChannelFeatures.isAltChannel()) {
            RechargeCoinsDialog dialog = new RechargeCoinsDialog(activity, from);
            dialog.setCallback(result -> {
                try {
                    if (result == 1) {
                        showRechargeDialog();
                    }
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            });
            dialog.show();
        } else {
            showRechargeDialog();
        }
    }
}
