/*
 * Scrolls the login background image up and down by itself, using a Runnable that reposts itself
 * on the shared main handler. All state is static, so one animation runs at a time: start is
 * ignored while a run is active. stop cancels the task, and 200 ms later it releases the
 * background image. The scroll view consumes every touch while the animation is running.
 */
package app.chat;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import app.cache.AppStateManager;

import config.AppSettings;

import app.util.ActivityCache;
import app.util.LogUtil;

import com.talvevio.ydd.R;

import java.lang.ref.WeakReference;

/**
 * 登录页面背景自动滚动管理
 */
public abstract class LoginBgAnimator {

    // 滚动偏移
    private static int scrollOffset;
    // 滚动方向
    private static boolean scrollingDown = true;
    //滚动状态
    private static boolean scrollPaused;
    //滚动状态
    private static boolean scrollStarted;
    // 滚动任务
    private static Runnable scrollTask;
    // 弱引用
    private static WeakReference bgViewRef;

    /**
     * 开始滚动
     * @param scrollView 滚动视图
     * @param bgView 背景视图
     */
    public static void start(ScrollView scrollView, final ImageView bgView) {
        // Guard against double start; only stop clears scrollStarted.
        if (scrollStarted) {
            return;
        }
        scrollOffset = 0;
        scrollingDown = true;
        scrollStarted = true;
        scrollPaused = false;
        // Removes any task still queued from an earlier run, so two loops never move the same view
        // at once.
        if (scrollTask != null) {
            ActivityCache.mainHandler.removeCallbacks(scrollTask);
            scrollTask = null;
        }
        // Drops the background of a view kept from an earlier run before a new one is tracked.
        if (bgViewRef != null) {
            ImageView imageView = (ImageView) bgViewRef.get();
            if (imageView != null) {
                imageView.setBackground(null);
            }
            bgViewRef.clear();
            bgViewRef = null;
        }
        bgView.setBackground(null);
        // When neither theme check matches, the view is left with no background.
        if (AppSettings.isNewTheme()) {
            bgView.setBackgroundResource(R.mipmap.ydd_lib_login_bg);
        } else if (AppSettings.isUi14Theme()) {
            bgView.setBackgroundResource(R.mipmap.ydd_lib_login_bg_ui14);
        }
        // Returning true from consumeTouch swallows every touch, so the user cannot scroll the
        // view by hand.
        scrollView.setOnTouchListener((v, event) -> consumeTouch(v, event));
        bgViewRef = new WeakReference(bgView);
        // 启动自动滚动
        scrollTask = new Runnable() {
            @Override
            public void run() {
                // A paused tick returns without reposting, which ends the loop even if a callback
                // was still queued.
                if (scrollPaused) return; // 已停止时不执行
                if (scrollingDown) {
                    //  向下滚动
                    scrollOffset += 2;
                } else {
                    scrollOffset -= 2;
                }
                // 到底部后反向
                int maxScroll = scrollView.getScrollY() + 2;
                if (scrollingDown) {
                    if (scrollOffset > maxScroll) {
                        scrollingDown = false;
                    }
                } else {
                    if (scrollOffset < 0) {
                        scrollingDown = true;
                    }
                }
                scrollView.scrollTo(0, scrollOffset);
                // 每10ms滚动一次
                ActivityCache.mainHandler.postDelayed(this, 10L);
            }
        };
        // 立即开始
        ActivityCache.mainHandler.post(scrollTask);
    }

    /**
     * 停止滚动
     */
    public static void stop() {
        LogUtil.info("回收登录背景");
        if (scrollTask != null) {
            ActivityCache.mainHandler.removeCallbacks(scrollTask);
            scrollTask = null;
        }
        // Puts the flags back to their start values so a later start passes the guard and begins
        // at the top.
        scrollStarted = false;
        scrollOffset = 0;
        scrollingDown = true;
        scrollPaused = true;
        //回收背景图片
        try {
            // The background is released 200 ms later instead of right away.
            ActivityCache.mainHandler.postDelayed(() -> {
                recycleBackground();
            },200L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 回收背景图片
     */
    private static void recycleBackground() {
        // Leaves the background in place when AppStateManager.isInCallPage returns true for
        // "LoginPageNew".
        if (AppStateManager.isInCallPage("LoginPageNew")){
            return;
        }
        if (bgViewRef != null) {
            LogUtil.info("回收登录背景1");
            ImageView imageView = (ImageView) bgViewRef.get();
            if (imageView != null) {
                imageView.setBackground(null);
            }
            bgViewRef.clear();
            bgViewRef = null;
        }
    }

    /**
     * 触摸事件处理
     */
    private static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }
}
