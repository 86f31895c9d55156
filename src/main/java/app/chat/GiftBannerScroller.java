/*
 * Shows a horizontally scrolling banner of gift and action items and moves it across one screen
 * width at a time. show() builds the content: a blank spacer one screen wide, then one view per
 * item, each the same width. resumeScroll() starts the scroll loop. Each step runs on a fresh
 * java.util.Timer and posts a 30-pixel scrollBy to the main handler. From there it either pauses
 * for 3 seconds at a screen boundary, continues after 100 ms, or ends the banner once the view
 * stops moving. The position, pause flag and timer live in static fields, so only one banner can
 * scroll at a time.
 */
package app.chat;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvevio.ydd.R;
import com.jaltavel.baselibrary.bean.TvResInfoItem;

import app.util.ActivityCache;
import app.util.CommonUtil;
import com.blankj.utilcode.util.ScreenUtils;
import app.util.ImageLoader2;
import app.util.LogUtil;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import zyxd.ycm.live.data.ScreenBannerData;
import zyxd.ycm.live.utils.AppUtil;

public abstract class GiftBannerScroller {

    /**
     * Holds the timer for the current step only; each step cancels it and creates a new one, so at
     * most one step is pending.
     */
    private static Timer timer;

    /**
     * Counts the pixels the loop has asked to scroll. While the view moves it trails getScrollX()
     * by 30, and it keeps growing after the view hits its end, which is how the end is detected.
     */
    private static int currentX;

    /**
     * Set on the step that starts a 3-second pause and cleared on the next step, so one boundary
     * never causes two pauses in a row.
     */
    private static boolean paused;

    /**
     * True from show() until hideBanner(); while set, show() calls without loadNew are ignored.
     */
    private static boolean scrolling;

    /**
     * Counts the pauses since the last loadNew. It is reported to ScreenBannerData at each pause
     * and on every resumeScroll().
     */
    private static int showPosition;

    /**
     * Cancels any pending step; exceptions from purge or cancel are printed and ignored.
     */
    public static void stopTimer() {
        try {
            if (timer != null) {
                timer.purge();
                timer.cancel();
                timer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callers run stopTimer() first, so dropping the old reference here leaves no pending step
     * behind.
     */
    private static void scheduleScroll(HorizontalScrollView scrollView, int x, long delay) {
        try {
            timer = null;
            timer = new Timer();
            timer.schedule(createScrollTask(scrollView, x), delay);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one step. The Timer thread only posts to the main handler, so every view call and
     * every change to the shared state happens on the main thread.
     */
    public static TimerTask createScrollTask(HorizontalScrollView scrollView, int x) {
        // Pause point rounded up to a multiple of the step size. For x = 1080, 1080 % 30 = 0, so it
        // pauses at 1080. For x = 1000 it pauses at 1020.
        final int stopPosition = x + (30 - x % 30) % 30;
        return new TimerTask() {
            @Override
            public void run() {
                ActivityCache.mainHandler.post(() -> {
                int scrollX;
                try {
                    scrollView.scrollBy(30, 0);
                    scrollX = scrollView.getScrollX();
                } catch (Exception e) {
                    e.printStackTrace();
                    hideBanner(scrollView);
                    return;
                }

                LogUtil.logInfo("飘屏定时器" + "scrollX:" + scrollX + " currentX:" + currentX + " " + showPosition);

                // A scroll position of 0 after scrollBy means the view did not move, for example
                // before it has content to scroll. The step is retried after 100 ms without
                // advancing currentX.
                if (scrollX == 0) {
                    stopTimer();
                    scheduleScroll(scrollView, x, 100);
                    return;
                }

                // Once the view reaches its maximum M, scrollX stays at M while currentX keeps
                // growing by 30. After reaching M, currentX goes M-30, M, M+30, M+60, and the
                // fourth extra step ends the banner and clears ScreenBannerData.
                if (currentX > scrollX + 30) {
                    LogUtil.logInfo("飘屏结束");
                    scrolling = false;
                    hideBanner(scrollView);
                    ScreenBannerData.clear();
                    return;
                }

                currentX += 30;
                LogUtil.logInfo("飘屏滚动距离：" + currentX + "_" + scrollX);

                // 每滚过一屏宽度停留 3 秒
                if (!paused && scrollX >= stopPosition && scrollX % stopPosition == 0) {
                    // Because scrollX advances from 0 in steps of 30, the rounding above makes
                    // every boundary reachable. With x = 1080 the pauses happen at 1080, 2160 and
                    // so on, one per item view.
                    paused = true;
                    LogUtil.logInfo("飘屏滑动暂停:" + x);
                    stopTimer();
                    showPosition++;
                    ScreenBannerData.setShowPosition(showPosition);
                    scheduleScroll(scrollView, x, 3000);
                } else {
                    // The step after a pause lands 30 pixels past the boundary, so this branch
                    // clears the flag and normal 100 ms stepping resumes.
                    paused = false;
                    stopTimer();
                    ScreenBannerData.scrollIng();
                    scheduleScroll(scrollView, x, 100);
                }
                });
            }
        };
    }

    /**
     * The visibility change is posted to the main handler.
     */
    public static void hideBanner(HorizontalScrollView scrollView) {
        // The timer is stopped right away on the calling thread; only the visibility change waits
        // for the main thread.
        stopTimer();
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


    /**
     * Starts the loop from whatever position the view has, 100 ms later. The width passed in
     * becomes the pause interval.
     */
    private static void resumeScroll(HorizontalScrollView scrollView, int maxScrollSize) {
        stopTimer();
        LogUtil.logInfo("飘屏currentX:" + currentX);
        ScreenBannerData.setShowPosition(showPosition);
        scheduleScroll(scrollView, maxScrollSize, 100);
    }

    /**
     * Clicks do nothing unless the item has a URL. With a URL, the click is tracked and the page
     * is opened from the cached main activity rather than from ctx.
     */
    private static void onGiftClick(TvResInfoItem item, Activity ctx, View v) {
        if (!TextUtils.isEmpty(item.getUrl())) {
            AppUtil.trackEvent(ctx, "click_FloatingScreen");  //BI 统计
            AppUtil.jumpToMyWebPageUserId(ActivityCache.getMainActivity(), item.getUrl(), "活动", false);
        }
    }


    /**
     * Returning true consumes every touch event, so the user cannot drag the banner; only the
     * timer moves it.
     */
    private static boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    /**
     * Inflates one item and adds its screenGiftParent view to the content row at a fixed width and
     * height. The text and images are filled in afterwards on that same inflated view.
     */
    private static void addGiftView(Activity ctx, TvResInfoItem bean, LinearLayout contentLayout, int sizeWidth, int sizeHeight) {
        View messageView = LayoutInflater.from(ctx).inflate(R.layout.ydd_screen_gift_view, null);
        LinearLayout sendInfoLayout = messageView.findViewById(R.id.screenGiftParent);
        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.width = sizeWidth;
        layout.height = sizeHeight;
        layout.gravity = Gravity.CENTER_HORIZONTAL;
        sendInfoLayout.setLayoutParams(layout);
        sendInfoLayout.setLayoutParams(layout);
        contentLayout.addView(sendInfoLayout);

        ImageView userIcon = messageView.findViewById(R.id.screenGiftUserIcon);//送礼者头像
        ImageView giftIcon = messageView.findViewById(R.id.screenGiftIcon);//礼物图片
        giftIcon.setBackgroundResource(Color.alpha(0));
        TextView senderName = messageView.findViewById(R.id.screenGiftSenderName);//用户名
        TextView receiverName = messageView.findViewById(R.id.screenGiftReceiverName);//主播
        TextView giftSender = messageView.findViewById(R.id.screenGiftSenderTxt);//送礼物
        TextView giftName = messageView.findViewById(R.id.screenGiftName);//礼物名
        TextView giftSubTitle = messageView.findViewById(R.id.screenGiftSubTitle);//副标题
        ImageView giftBg = messageView.findViewById(R.id.screenGiftBgIcon);//礼物背景

        // S1 and S3 are passed to CommonUtil.ellipsize with 3 before display.
        senderName.setText(CommonUtil.ellipsize(bean.getS1(), 3));//用户
        receiverName.setText(CommonUtil.ellipsize(bean.getS3(), 3));//主播
        giftSender.setText(" " + bean.getS2() + " ");//送
        giftSubTitle.setText(bean.getSubtitle());
        // Type 1 shows the receiver and takes the gift name from S4. Any other type hides the
        // receiver and takes the name from S3, which is the same field the receiver name uses.
        if (bean.getType() == 1) {//礼物飘屏
            receiverName.setVisibility(View.VISIBLE);//看是否显示送哪个女生
            giftName.setText(" " + bean.getS4());//礼物名称
            giftBg.setBackgroundResource(R.mipmap.ydd_app_bg_screen_gift);//礼物背景
        } else {
            receiverName.setVisibility(View.GONE);//看是否显示送哪个女生
            giftName.setText(" " + bean.getS3());//礼物名称
            giftBg.setBackgroundResource(R.mipmap.ydd_app_bg_screen_action);//礼物背景
        }

        ImageLoader2.loadImage(userIcon, bean.getIcon1());
        ImageLoader2.loadImageWithPlaceholder(giftIcon, bean.getIcon2(), R.mipmap.ydd_lib_iv_bg_tv_gift_default);
        // The click listener is set on the inflated root view.
        messageView.setOnClickListener(v10 -> onGiftClick(bean, ctx, v10));
    }

    /**
     * Adds an empty block one screen wide, so the first item starts out of view and scrolls in
     * from the right.
     */
    private static void addSpacerView(Activity ctx, LinearLayout contentLayout, int sizeWidth, int sizeHeight) {
        RelativeLayout gone = new RelativeLayout(ctx);
        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, sizeHeight);
        layout.width = sizeWidth;
        layout.height = sizeHeight;
        gone.setLayoutParams(layout);
        gone.setLayoutParams(layout);
        contentLayout.addView(gone);
    }

    /**
     * With loadNew, resets the position and pause count and scrolls back to 0 before reading
     * ScreenBannerData.getData(). Without it, reads getChatData() and returns at once if a banner
     * is already scrolling.
     */
    public static void show(Activity ctx, HorizontalScrollView scrollView, boolean loadNew) {
        LogUtil.logInfo("飘屏开始加载：" + loadNew);
        ScreenBannerScroller.resetScrolling();
        if (!loadNew && scrolling) {
            LogUtil.logInfo("飘屏正在滚动中");
            return;
        }
        if (scrollView == null) {
            LogUtil.logInfo("飘屏scrollView null");
            return;
        }
        List<TvResInfoItem> dataList;
        if (loadNew) {
            try {
                currentX = 0;
                showPosition = 0;
                ScreenBannerScroller.cancelTimer();
                scrollView.scrollTo(0, 0);
                dataList = ScreenBannerData.getData();
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        } else {
            dataList = ScreenBannerData.getChatData();
        }

        // A null or empty list stops any pending step and leaves the view as it was.
        if (dataList == null || dataList.size() <= 0) {
            stopTimer();
            LogUtil.logInfo("飘屏data null");
            return;
        }

        LogUtil.logInfo("飘屏开始加载：" + dataList.size());
        scrolling = true;
        showView(scrollView);


        // Touch is blocked before the views are rebuilt, so a drag cannot change scrollX while the
        // loop's arithmetic depends on it.
        scrollView.setOnTouchListener((v, event) -> onTouch(v, event));
        LinearLayout contentLayout = scrollView.findViewById(R.id.screenContent);
        contentLayout.removeAllViews();

        // Every item and the spacer are one screen wide and 52dp high. The screen width is also
        // the pause interval given to the loop.
        int sizeWidth = ScreenUtils.getScreenWidth();
        int sizeHeight = AppUtil.dip2px(ctx, 52.0F);
        addSpacerView(ctx, contentLayout, sizeWidth, sizeHeight);
        for (TvResInfoItem bean : dataList) {
            addGiftView(ctx, bean, contentLayout, sizeWidth, sizeHeight);
        }
        resumeScroll(scrollView, sizeWidth);
    }

    private static void showView(HorizontalScrollView scrollView) {
        if (scrollView != null) {
            ActivityCache.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Visibility depends on getData() being non-null, even when the items came
                    // from getChatData().
                    if (ScreenBannerData.getData() != null) {
                        scrollView.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }
}
