/*
 * Scrolls a horizontal strip of gift and action banners across the screen and pauses on each one.
 * startBanner fills the strip with a screen-wide spacer followed by one screen-wide view per data
 * item, then calls restartScroll. From then on each step is a one-shot Timer whose task posts
 * scrollTick to the main thread. Each tick cancels its Timer and schedules a new one: 100 ms to
 * keep moving or 3000 ms to pause. Static fields carry the offset, pause flag and shown index
 * between ticks, and scrolling blocks a second start until the run ends or resetScrolling is
 * called.
 */
package app.chat;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvevio.ydd.R;
import com.jaltavel.baselibrary.bean.TvResInfoItem;

import app.util.ActivityCache;
import app.util.AppHelper;
import app.util.ImageLoader2;
import app.util.LogUtil;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import zyxd.ycm.live.data.ScreenBannerData;
import zyxd.ycm.live.utils.AppUtil;

public abstract class ScreenBannerScroller {

    /**
     * The Timer holding the next pending tick, or null when stopped; tasks compare against it to
     * learn that they were superseded.
     */
    private static Timer scrollTimer;

    /**
     * Offset counted from the steps taken, compared with the view's real offset to detect the end
     * of the content.
     */
    private static int scrollX = 0;

    private static int scrollStep = 30;

    /**
     * Incremented at each pause and published to ScreenBannerData; reset to 0 only by a full
     * reload.
     */
    private static int showPosition = 0;

    private static boolean scrolling = false;

    /**
     * True for the tick right after a pause, so that tick moves on instead of pausing again.
     */
    private static boolean scrollPaused = false;

    public static void cancelTimer() {
        // Purging then cancelling drops the pending task. A tick already posted to the main
        // handler still runs, but it returns because scrollTimer no longer matches its Timer.
        if (scrollTimer != null) {
            scrollTimer.purge();
            scrollTimer.cancel();
            scrollTimer = null;
        }
    }

    private static void scheduleScroll(HorizontalScrollView scrollView, int screenWidth, long delay) {
        // Each step needs a fresh Timer because a cancelled Timer cannot schedule again.
        scrollTimer = null;
        scrollTimer = new Timer();
        scrollTimer.schedule(createScrollTask(scrollView, screenWidth), delay);
    }

    public static TimerTask createScrollTask(HorizontalScrollView scrollView, int screenWidth) {
        // 滚动到该距离的整数倍时暂停展示
        int interval = screenWidth;
        // scheduleScroll assigns scrollTimer before creating the task, so this is the task's own Timer.
        final Timer ownTimer = scrollTimer;

        return new TimerTask() {
            @Override
            public void run() {
                // Timer tasks run on the Timer's own thread, so the view work is posted to the
                // main thread.
                ActivityCache.mainHandler.post(this::scrollTick);
            }

            private void scrollTick() {
                // A stop or restart since this task fired replaced the Timer; do not continue.
                if (scrollTimer != ownTimer) {
                    return;
                }
                // This runs on the main thread. Any exception from the view stops the banner.
                int scrollXInner;
                try {
                    scrollView.scrollBy(scrollStep, 0);
                    scrollXInner = scrollView.getScrollX();
                } catch (Exception e) {
                    e.printStackTrace();
                    stopScroll(scrollView);
                    return;
                }
                LogUtil.debug("飘屏定时器scrollX:" + scrollXInner + " currentX:" + scrollX + " " + showPosition);
                // A real offset of 0 means the view did not move. The tick is retried after 100 ms
                // and the step is not counted.
                if (scrollXInner == 0) {
                    cancelTimer();
                    scheduleScroll(scrollView, screenWidth, 100);
                } else if (scrollX > scrollXInner + scrollStep) {
                    LogUtil.debug("飘屏结束");
                    scrolling = false;
                    stopScroll(scrollView);
                    ScreenBannerData.clear();
                } else {
                    scrollX += scrollStep;
                    LogUtil.debug("飘屏滚动距离：" + scrollX + "_" + scrollXInner);
                    // Below one interval (the spacer) it never pauses. It pauses at the first step
                    // that reaches a multiple of interval, so each item pauses once even when the
                    // width is not a multiple of the step. The scrollPaused flag makes the tick after
                    // a pause always move on.
                    if (scrollPaused || scrollXInner < interval || scrollXInner % interval >= scrollStep) {
                        scrollPaused = false;
                        cancelTimer();
                        ScreenBannerData.scrollIng();
                        scheduleScroll(scrollView, screenWidth,  100);
                    } else {
                        scrollPaused = true;
                        LogUtil.debug("飘屏滑动暂停:" + screenWidth);
                        cancelTimer();
                        showPosition = showPosition + 1;
                        ScreenBannerData.setShowPosition(showPosition);
                        scheduleScroll(scrollView, screenWidth,3000);
                    }
                }
            }
        };
    }

    /**
     * Visibility is changed through the main handler.
     */
    public static void stopScroll(HorizontalScrollView scrollView) {
        // Cancelling first makes any tick already posted see a null scrollTimer and return.
        cancelTimer();
        scrolling = false;
        if (scrollView != null) {
            ActivityCache.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.setVisibility(View.GONE);
                }
            });
        }
    }

    private static void restartScroll(HorizontalScrollView scrollView, int screenWidth) {
        cancelTimer();
        LogUtil.debug("飘屏currentX:" + scrollX);
        // Publishes the current index before the first tick 100 ms later; after a full reload that
        // index is 0.
        ScreenBannerData.setShowPosition(showPosition);
        scheduleScroll(scrollView, screenWidth, 100);
    }

    private static void onBannerClick(TvResInfoItem item, Activity activity, View v) {
        // Only items with a URL react to a click, and the page opens from the cached main activity
        // rather than the one passed in.
        if (!TextUtils.isEmpty(item.getUrl())) {
            AppUtil.trackEvent(activity, "click_FloatingScreen");
            AppUtil.jumpToMyWebPageUserId(
                    ActivityCache.getMainActivity(),
                    item.getUrl(),
                    "活动", false);
        }
    }

    private static boolean onBannerTouch(View v, MotionEvent event) {
        // Returning true consumes the touch events given to this listener, so the scroll view's
        // own touch handling does not receive them.
        return true;
    }

    private static void addGiftItem(Activity activity, TvResInfoItem dataItem,
                                    LinearLayout giftContainer, int itemWidth, int itemHeight) {
        View giftView = LayoutInflater.from(activity).inflate(
                R.layout.ydd_screen_gift_view, null);

        LinearLayout giftParent = giftView.findViewById(R.id.screenGiftParent);
        LinearLayout.LayoutParams giftParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Each banner is one screen wide, because itemWidth is screenWidth from startBanner.
        // Pausing at each multiple of the width therefore shows one banner in full.
        giftParams.width = itemWidth;
        giftParams.height = itemHeight;
        giftParams.gravity = Gravity.CENTER_HORIZONTAL;
        giftParent.setLayoutParams(giftParams);
        giftParent.setLayoutParams(giftParams);
        giftContainer.addView(giftParent);

        ImageView promoterIcon = giftView.findViewById(R.id.screenGiftUserIcon);
        ImageView giftIcon = giftView.findViewById(R.id.screenGiftIcon);
        giftIcon.setBackgroundResource(Color.alpha(Color.TRANSPARENT));
        TextView promoterName = giftView.findViewById(R.id.screenGiftSenderName);
        TextView receiverName = giftView.findViewById(R.id.screenGiftReceiverName);
        TextView sendText = giftView.findViewById(R.id.screenGiftSenderTxt);
        TextView giftName = giftView.findViewById(R.id.screenGiftName);
        TextView subtitle = giftView.findViewById(R.id.screenGiftSubTitle);
        ImageView bgIcon = giftView.findViewById(R.id.screenGiftBgIcon);

        promoterName.setText(AppHelper.truncateWithEllipsis(dataItem.getS1(), 3));
        receiverName.setText(AppHelper.truncateWithEllipsis(dataItem.getS3(), 3));
        sendText.setText(" " + dataItem.getS2() + " ");
        subtitle.setText(dataItem.getSubtitle());

        // Type 1 shows the receiver, takes the gift name from S4 and uses the gift background. Any
        // other type hides the receiver, takes the name from S3 and uses the action background.
        if (dataItem.getType() == 1) {
            receiverName.setVisibility(View.VISIBLE);
            giftName.setText(" " + dataItem.getS4());
            bgIcon.setBackgroundResource(R.mipmap.ydd_app_bg_screen_gift);
        } else {
            receiverName.setVisibility(View.GONE);
            giftName.setText(" " + dataItem.getS3());
            bgIcon.setBackgroundResource(R.mipmap.ydd_app_bg_screen_action);
        }

        giftView.setOnClickListener(v -> onBannerClick(dataItem, activity, v));
        ImageLoader2.loadBoyCircleImage(promoterIcon, dataItem.getIcon1());
        ImageLoader2.loadRectImageNoPlaceholder(giftIcon, dataItem.getIcon2(), R.mipmap.ydd_lib_iv_bg_tv_gift_default);
    }

    private static void addSpacerItem(Activity context, LinearLayout container, int width, int height) {
        // The spacer is one screen wide, so the first banner starts off screen and the first pause
        // lands on it.
        RelativeLayout spacer = new RelativeLayout(context);
        LinearLayout.LayoutParams spacerParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, height);
        spacerParams.width = width;
        spacerParams.height = height;
        spacer.setLayoutParams(spacerParams);
        spacer.setLayoutParams(spacerParams);
        container.addView(spacer);
    }

    public static void resetScrolling() {
        scrolling = false;
    }

    public static void startBanner(Activity activity, HorizontalScrollView scrollView, boolean fullReload) {
        LogUtil.debug("飘屏开始加载：" + fullReload);
        // A running banner ignores new starts. The flag is cleared when a run ends, by stopScroll,
        // or by resetScrolling.
        if (scrolling) {
            LogUtil.debug("飘屏scrollView 正在滚的动");
            return;
        }
        if (scrollView == null) {
            LogUtil.debug("飘屏scrollView null:");
            return;
        }
        List data;
        if (fullReload) {
            // A full reload resets the counted offset and index, stops GiftBannerScroller's timer
            // and rewinds the view; any exception here aborts without showing anything. Otherwise
            // chat data is used, and the offset and index carry over.
            try {
                scrollX = 0;
                showPosition = 0;
                GiftBannerScroller.stopTimer();
                scrollView.scrollTo(0, 0);
                data = ScreenBannerData.getData();
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.debug("飘屏scrollView 异常:");
                return;
            }
        } else {
            data = ScreenBannerData.getChatData();
        }

        if (data != null && data.size() > 0) {
            LogUtil.debug("飘屏开始加载：" + data.size());
            scrolling = true;
            showScrollView(scrollView);
            scrollView.setOnTouchListener((v, event) -> onBannerTouch(v, event));

            LinearLayout giftContainer = scrollView.findViewById(R.id.screenContent);
            giftContainer.removeAllViews();

            int screenWidth = AppHelper.getScreenWidth(activity);
            int itemHeight = AppUtil.dip2px(activity, 52f);

            addSpacerItem(activity, giftContainer, screenWidth, itemHeight);

            for (Object item : data) {
                TvResInfoItem dataItem = (TvResInfoItem) item;
                addGiftItem(activity, dataItem, giftContainer, screenWidth, itemHeight);
            }

            restartScroll(scrollView, screenWidth);
        } else {
            // Empty or null data cancels the timer but neither hides the view nor changes
            // scrolling.
            cancelTimer();
            LogUtil.debug("飘屏data null");
        }
    }

    private static void showScrollView(HorizontalScrollView scrollView) {
        if (scrollView != null) {
            ActivityCache.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The strip is made visible only if ScreenBannerData.getData() is non-null
                    // when the post runs, even when it was filled from chat data.
                    if (ScreenBannerData.getData() != null) {
                        scrollView.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }
}
