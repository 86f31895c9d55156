/*
 * Shows a single draggable floating video window above other apps during a call and opens the full
 * call page when it is tapped. show() inflates the view once, tags it 1 in call mode and 2
 * otherwise, starts the remote preview of the target user in it, adds it through a shared static
 * WindowManager and acquires a wake lock; later show() calls reuse that view and only make it
 * visible again. A tap starts ActivityCall or AnswerActivity, guarded by the launching flag, which
 * ResetFlagTask clears after 5000 ms and hide() clears at once. hide() only hides the view,
 * dismiss() detaches it but keeps the manager, params and listener, and release() resets all
 * static state.
 */
package app.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.cache.AppStateManager;

import app.util.ActivityCache;
import app.util.AppConstants;
import app.util.LogUtil;
import app.util.WakeLockManager;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.talvevio.ydd.R;

import java.lang.ref.WeakReference;

import zyxd.ycm.live.App;
import zyxd.ycm.live.data.CacheData;
import zyxd.ycm.live.ui.activity.ActivityCall;
import zyxd.ycm.live.ui.activity.AnswerActivity;
import zyxd.ycm.live.utils.AppUtil;

public abstract class CallFloatWindow {
    private static WindowManager windowManager;
    private static WindowManager.LayoutParams layoutParams;
    private static View.OnTouchListener touchListener;
    /**
     * Set by the touch listener once a drag passes the threshold; onFloatClick reads it so the tap
     * that ends a drag opens nothing.
     */
    private static Boolean moved = false;
    /**
     * Weak reference, so the static field alone does not keep the view alive; readers treat a
     * cleared or null reference as no window.
     */
    private static WeakReference floatViewRef;
    /**
     * Package-visible so ResetFlagTask can clear it when its delayed run fires.
     */
    static boolean launching = false;
    /**
     * Kept even while no view exists, so show() can apply the overlay again to a newly inflated
     * view.
     */
    private static boolean sexRemindShown;// sex remind
    private static View getFloatView() {
        return floatViewRef != null ? (View) floatViewRef.get() : null;
    }

    // 从后台回到前台时重新打开通话页面
    public static void onActivityResumed(Activity activity, int callType) {
        // pendingShow starts true, so the first resume opens nothing; a resume while in background
        // sets it false, and the next resume in foreground opens the page and sets it true again.
        if (!pendingShow && AppStateManager.isAppForeground()) {
            pendingShow = true;
            startAnswerActivity(activity, callType);
            return;
        }
        pendingShow = AppStateManager.isAppForeground();
    }

    public static void hide() {
        launching = false;
        // The pending reset is no longer needed once launching is cleared; nulling it makes
        // onFloatClick create a fresh task next time.
        if (resetRunnable != null) {
            ActivityCache.mainHandler.removeCallbacks(resetRunnable);
            resetRunnable = null;
        }
        if (floatViewRef == null) {
            LogUtil.log("添加悬浮窗2");
            return;
        }
        LogUtil.log("添加悬浮窗3");
        View view = (View) floatViewRef.get();
        if (view != null) {
            // GONE keeps the view attached to the window manager, so show() can make it visible
            // again without adding it a second time.
            view.setVisibility(View.GONE);
        }
    }

    private static void initLayoutParams(Activity activity, int type) {
        layoutParams = new WindowManager.LayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = 2038;
        } else {
            layoutParams.type = 2002;
        }
        layoutParams.flags = 327976;
        layoutParams.format = -3;
        // Types 2 and 4 get a 100 x 180 dp window, any other type gets a fixed 240 x 220 pixels;
        // show() builds the params only while they are null, so a later layoutType has no effect
        // until release() clears them.
        if (type == 2 || type == 4) {
            layoutParams.width = AppUtil.dip2px(activity, 100f);
            layoutParams.height = AppUtil.dip2px(activity, 180f);
        } else {
            layoutParams.width = 240;
            layoutParams.height = 220;
        }
        layoutParams.gravity = 21;
    }

    private static int downRawX;
    private static int lastRawY;
    private static int downRawY;
    private static int downX;
    private static int downY;
    private static boolean callMode;

    // 竖直拖动悬浮窗，移动达到 5 像素视为拖动，拖动时不响应点击
    private static void initTouchListener(View floatView) {
        // One listener is built and shared; release() nulls it so the next show() builds a new
        // one.
        if (touchListener != null) return;
        touchListener = (view, event) -> {
            int action = event.getAction();
            int x = (int) event.getX();
            int y = (int) event.getY();
            switch (action) {
                // The case 0 branch records the starting raw and local points and clears moved;
                // returning false here leaves the event to the view's own handling.
                case 0:
                    moved = false;
                    downRawX = (int) event.getRawX();
                    lastRawY = (int) event.getRawY();
                    downRawY = lastRawY;
                    downX = x;
                    downY = y;
                    return moved;
                case 2:
                    try {
                        int rawY = (int) event.getRawY();
                        // Only the vertical offset changes, by the step since the last event:
                        // lastRawY 400 and rawY 430 add 30 to layoutParams.y.
                        layoutParams.y += rawY - lastRawY;
                        if (windowManager != null && view != null) {
                            windowManager.updateViewLayout(view, layoutParams);
                        }
                        lastRawY = rawY;
                        // Uses screen points; a 5-pixel shift on either axis from the press
                        // marks a drag.
                        if (Math.abs((int) event.getRawX() - downRawX) >= 5 || Math.abs(rawY - downRawY) >= 5)
                            moved = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return moved;
            }
            // Any other action also returns moved; returning true consumes the event, so after a
            // drag the view does not treat the release as a click.
            return moved;
        };
    }

    private static void onFloatClick(boolean isCallMode, Activity activity, View v) {
        if (moved) return;
        // Repeat taps are ignored until hide() runs or the delayed reset clears the flag.
        if (launching) {
            LogUtil.log("启动AnswerActivity 已经点击");
            return;
        }
        if (resetRunnable == null) {
            resetRunnable = new ResetFlagTask();
        }
        launching = true;
        // If nothing calls hide() first, launching is cleared after 5000 ms so the window can be
        // tapped again.
        ActivityCache.mainHandler.postDelayed(resetRunnable, 5000);
        callMode = isCallMode;
        Intent intent;
        if (isCallMode) {
            LogUtil.log("启动AnswerActivity call");
            intent = new Intent(activity, ActivityCall.class);
        } else {
            LogUtil.log("启动AnswerActivity answer");
            intent = new Intent(activity, AnswerActivity.class);
        }
        // The full-screen call page now takes over, so the wake lock acquired in show() is
        // scheduled for release.
        WakeLockManager.INSTANCE.scheduleRelease();
        activity.startActivity(intent);
    }

    /**
     * Acts only when a live view and window manager exist, neither call page is open and
     * AppStateManager reports the app in background; it clears that flag, attaches the view again
     * and starts the page matching the tag set in show(): 1 opens ActivityCall, any other value
     * opens AnswerActivity.
     */
    public static void restoreFloat(Context context) {
        LogUtil.log("添加悬浮窗1");
        if (floatViewRef == null) {
            LogUtil.log("添加悬浮窗2");
            return;
        }
        LogUtil.log("添加悬浮窗3");
        View view = (View) floatViewRef.get();
        if (view == null || windowManager == null) return;
        LogUtil.log("添加悬浮窗");
        if (AppStateManager.isInCallPage("ActivityCall")) return;
        if (AppStateManager.isInCallPage("AnswerActivity")) return;
        if (AppStateManager.isAppInBackground) {
            AppStateManager.isAppInBackground = false;
            Intent intent;
            Integer tag = (Integer) view.getTag();
            if (tag == 1) {
                LogUtil.log("启动AnswerActivity call float");
                intent = new Intent(context, ActivityCall.class);
            } else {
                LogUtil.log("启动AnswerActivity answer float");
                intent = new Intent(context, AnswerActivity.class);
            }
            windowManager.removeView(view);
            // The view is removed from the old manager before it is added through the manager from
            // the application context.
            windowManager = (WindowManager) context.getApplicationContext().getSystemService("window");
            windowManager.addView(view, layoutParams);
            context.startActivity(intent);
        }
    }

    /**
     * Full reset: after it, show() creates the window manager, layout params, touch listener and
     * view again.
     */
    public static void release() {
        sexRemindShown = false;
        downRawX = 0;
        lastRawY = 0;
        downX = 0;
        downY = 0;
        moved = false;
        if (windowManager != null) {
            View View = getFloatView();
            // The view is removed before windowManager is nulled, since removal needs the manager.
            if (View != null) windowManager.removeView(View);
            windowManager = null;
        }
        if (layoutParams != null) layoutParams = null;
        if (touchListener != null) touchListener = null;
        if (floatViewRef != null) {
            floatViewRef.clear();
            floatViewRef = null;
        }
    }

    /**
     * Unlike release(), this keeps windowManager, layoutParams and touchListener, so the next
     * show() reuses them and only inflates a new view.
     */
    public static void dismiss() {
        WakeLockManager.INSTANCE.scheduleRelease();
        AppConstants.floatShowing = false;
        CacheData.INSTANCE.setIswindow(false);
        if (floatViewRef != null) {
            View currentView = (View) floatViewRef.get();
            if (currentView != null) {
                windowManager.removeView(currentView);
                // The reference is cleared only when the view is still alive; a cleared reference
                // stays in place.
                floatViewRef.clear();
                floatViewRef = null;
            }
        }
    }

    private static boolean pendingShow = true;

    /**
     * Type 1 opens ActivityCall and any other type opens AnswerActivity, the same rule
     * restoreFloat applies to the view tag.
     */
    public static void startAnswerActivity(Activity activity, int type) {
        Intent intent;
        if (type == 1) {
            LogUtil.log("启动AnswerActivity call float");
            intent = new Intent(activity, ActivityCall.class);
        } else {
            LogUtil.log("启动AnswerActivity answer float");
            intent = new Intent(activity, AnswerActivity.class);
        }
        activity.startActivity(intent);
    }

    private static Runnable resetRunnable;

    public static void show(Context context, Activity activity, int layoutType, long targetUserId, boolean closeBgVisible, boolean isCallMode) {
        // A null or finishing activity is rejected before any flag is set.
        if (activity == null || activity.isFinishing()) return;
        if (windowManager == null)
            windowManager = (WindowManager) context.getApplicationContext().getSystemService("window");
        if (layoutParams == null)
            initLayoutParams(activity, layoutType);
        AppConstants.floatShowing = true;
        CacheData.INSTANCE.setIswindow(true);
        View View = getFloatView();
        // Reuse path: refreshes the camera-off overlay, restarts the remote preview for
        // targetUserId in the existing video view and shows it; isCallMode is not applied here, so
        // the tag and click listener from the first inflation stay in force.
        if (View != null) {
            setCloseBgVisible(closeBgVisible);
            TXCloudVideoView txCloudVideoView = View.findViewById(R.id.videoFloatVideo);
            App.AppServiceHub hub = App.serviceHub;
            hub.getVideoHelper().setUserId(targetUserId + "");
            hub.getVideoHelper().startRemotePreview(targetUserId + "", txCloudVideoView);
            View.setVisibility(View.VISIBLE);
            return;
        }
        View = activity.getLayoutInflater().inflate(R.layout.ydd_video_float_view, null);
        // restoreFloat reads this tag to choose which call page to start.
        if (isCallMode) {
            View.setTag(1);
        } else {
            View.setTag(2);
        }
        // Stored before setSexRemind runs, because setSexRemind finds the view through
        // getFloatView().
        floatViewRef = new WeakReference(View);
        TXCloudVideoView txCloudVideoView = View.findViewById(R.id.videoFloatVideo);
        App.AppServiceHub hub = App.serviceHub;
        hub.getVideoHelper().setUserId(targetUserId + "");
        hub.getVideoHelper().startRemotePreview(targetUserId + "", txCloudVideoView);
        if (sexRemindShown){
            setSexRemind(activity,true);
        }
        windowManager.addView(View, layoutParams);
        // The wake lock is acquired only on the path that adds a new view; dismiss() and
        // onFloatClick schedule its release.
        WakeLockManager.INSTANCE.acquire();
        if (touchListener == null) initTouchListener(View);
        View.setOnTouchListener(touchListener);
        setCloseBgVisible(closeBgVisible);
        AppConstants.floatShowing = true;
        // The listener captures this activity and isCallMode, so clicks start the page from the
        // activity passed to the show() that created the view.
        View.setOnClickListener(view -> onFloatClick(isCallMode, activity, view));
    }

    /**
     * Does nothing while no view exists.
     */
    public static void setCloseBgVisible(boolean visible) {
        LogUtil.log("关闭摄像头状态：" + visible);
        View view = getFloatView();
        if (view != null) {
            LinearLayout closeBg = view.findViewById(R.id.videoFloatCloseBg);
            if (visible) {
                closeBg.setVisibility(View.VISIBLE);
            } else {
                closeBg.setVisibility(View.GONE);
            }
        }
    }

    public static void setSexRemind(Context context,boolean isShow){
        sexRemindShown = isShow;
        View view = getFloatView();
        if (view != null) {
            LogUtil.log("获取设置的消息信息 接收 xx");
            FrameLayout parent = view.findViewById(R.id.videoFloatParent);
            // The inflated overlay gets the same id that the hide branch looks up, so it can be
            // found and removed later.
            View otherView = LayoutInflater.from(context).inflate(R.layout.ydd_sex_remind_layout, null);
            otherView.setId(R.id.video_float_view);
            if (sexRemindShown) {
                parent.addView(otherView);
            } else {
                View remove = parent.findViewById(R.id.video_float_view);
                if (remove != null)
                    parent.removeView(remove);
            }
        }
    }
}
