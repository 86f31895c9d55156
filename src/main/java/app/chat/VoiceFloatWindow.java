/*
 * Manages an 80 dp overlay window that shows the voice call time. show creates the view once, adds
 * it through the activity's WindowManager and caches it, and later calls only update the time and
 * make it visible again. Dragging moves the window vertically, and a tap that did not move reopens
 * the call or answer screen. showCallEnded marks the call as ended, and one second later
 * removeFloat takes the window down and reset clears all static state. Views are held through weak
 * references.
 */
package app.chat;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvevio.ydd.R;

import app.util.ActivityCache;
import app.util.AppConstants;
import app.util.LogUtil;

import java.lang.ref.WeakReference;

import zyxd.ycm.live.data.CacheData;
import zyxd.ycm.live.ui.activity.ActivityCall;
import zyxd.ycm.live.ui.activity.AnswerActivity;
import zyxd.ycm.live.utils.AppUtil;

/**
 * 语音通话悬浮窗管理
 */
public abstract class VoiceFloatWindow {

    //窗口管理
    private static WindowManager windowManager;
    //窗口参数
    private static WindowManager.LayoutParams layoutParams;
    //悬浮控件
    private static WeakReference floatViewRef;
    //时间
    private static WeakReference timeViewRef;
    /**
     * Raw and view-local coordinates from the last ACTION_DOWN; lastRawY is updated on every move.
     */
    private static int downX, downY, lastRawY, downRawX;
    private static View.OnTouchListener touchListener; // 缓存 lambda，避免每次 new
    /**
     * Becomes true once a drag passes 5 px, and both the touch return value and onFloatClick read
     * it to tell a drag from a tap.
     */
    private static Boolean isMoved = false;

    private static View getFloatView() {
        if (floatViewRef != null) {
            return (View) floatViewRef.get();
        }
        return null;
    }

    private static void initLayoutParams(Activity activity) {
        layoutParams = new WindowManager.LayoutParams();
        // From API 26 on, overlays have to use TYPE_APPLICATION_OVERLAY; older releases use
        // TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        // The window never takes focus, and touches outside it pass through to the app underneath.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.width = AppUtil.dip2px(activity, 80f);
        layoutParams.height = AppUtil.dip2px(activity, 80f);
        // Anchored to the right edge and centred vertically, so layoutParams.y is an offset from
        // the vertical centre.
        layoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
    }

    /**
     * 初始化触摸监听器
     */
    private static void initTouchListener(View floatView) {
        // Built once and reused by later views; it acts on whichever view receives the touch.
        if (touchListener != null) return;
        // The lambda acts on the view that receives the touch, so one listener serves any later
        // view.
        touchListener = (v, event) -> onTouch(v, v, event);
    }

    /**
     * 触摸事件处理
     */
    private static boolean onTouch(View floatView, View v, MotionEvent event) {
        int action = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                isMoved = false;
                downRawX = (int) event.getRawX();
                lastRawY = (int) event.getRawY();
                downX = x;
                downY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                try {
                    int rawY = (int) event.getRawY();
                    // 更新参数
                    layoutParams.y += rawY - lastRawY;
                    if (windowManager != null && floatView != null) {
                        windowManager.updateViewLayout(floatView, layoutParams);
                    }
                    lastRawY = rawY;
                    float dx = x - downX;
                    float dy = y - downY;
                    // 只有移动超过5的时候，才判定为移动，并且在抬起的时候不执行点击事件
                    if (Math.abs(dx) >= 5 || Math.abs(dy) >= 5) {
                        isMoved = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
        // Returning true after a drag consumes the event, so the view's own click handling never
        // runs for it.
        return isMoved;
    }

    /**
     * 关闭悬浮窗
     *
     * @param floatView 悬浮控件
     */
    private static void removeFloat(View floatView) {
        // The weak reference is cleared before reset runs, so reset finds no view and does not
        // remove it a second time.
        if (floatView != null && windowManager != null) {
            windowManager.removeView(floatView);
            if (floatViewRef != null && floatViewRef.get() == floatView) {
                floatViewRef.clear();
            }
        }
        reset();
    }

    /**
     * 悬浮窗点击
     *
     * @param floatView 悬浮控件
     * @param isDailing 是否拨号
     * @param activity  窗口
     */
    private static void onFloatClick(View floatView, boolean isDailing, Activity activity, View
            v1) {
        // A click that ends a drag is ignored.
        if (isMoved) {
            return;
        }
        // The view is only hidden, not removed, so a later show can make it visible again.
        floatView.setVisibility(View.GONE);
        Intent intent;
        if (isDailing) {
            intent = new Intent(activity, ActivityCall.class);
        } else {
            LogUtil.info("启动AnswerActivity 4");
            intent = new Intent(activity, AnswerActivity.class);
        }
        activity.startActivity(intent);
    }

    /**
     * 重置所有状态
     */
    public static void reset() {
        downX = 0;
        downY = 0;
        lastRawY = 0;
        downRawX = 0;
        isMoved = false;
        if (windowManager != null) {
            View floatView = getFloatView();
            if (floatView != null) {
                windowManager.removeView(floatView);
            }
            windowManager = null;
        }
        if (layoutParams != null) {
            layoutParams = null;
        }
        if (timeViewRef != null) {
            timeViewRef.clear();
            timeViewRef = null;
        }
        if (floatViewRef != null) {
            floatViewRef.clear();
            floatViewRef = null;
        }
    }

    /**
     * 挂断后悬浮窗延时关闭
     */
    public static void showCallEnded() {
        // The flags are cleared at once, but the window stays up for one more second to show the
        // ended state.
        AppConstants.isFloatShowing = false;
        CacheData.INSTANCE.setIswindow(false);
        if (timeViewRef != null) {
            TextView txtTime = (TextView) timeViewRef.get();
            if (txtTime != null) {
                txtTime.setText("通话结束");
                txtTime.setTextColor(Color.parseColor("#F81717"));
            }
        }
        // 切换为挂断图标，1秒后移除悬浮窗
        if (floatViewRef != null) {
            View floatView = (View) floatViewRef.get();
            if (floatView != null) {
                ImageView ivIcon = floatView.findViewById(R.id.voiceFloatIcon);
                ivIcon.setBackgroundResource(R.mipmap.ydd_app_ic_sound_huangup_ic);
                // The posted task keeps a strong reference to the view, so removal still happens
                // if the weak reference is cleared in the meantime.
                ActivityCache.mainHandler.postDelayed(() -> removeFloat(floatView), 1000L);
            }
        }
    }

    /**
     * 展示悬浮工具
     *
     * @param activity  窗口
     * @param sec       通话时长
     * @param isDailing 是否拨号
     */
    public static void show(Activity activity, int sec, boolean isDailing) {
        // Gets the window manager and the params only when they are not held yet, so the first
        // activity's values are reused until reset.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (windowManager == null) {
            windowManager = activity.getWindowManager();
        }
        if (layoutParams == null) {
            initLayoutParams(activity);
        }
        CacheData.INSTANCE.setIswindow(true);
        View floatView = getFloatView();
        // A cached view is only refreshed; no second window is added.
        if (floatView != null) {
            // 已存在，直接更新显示
            updateTime(sec);
            floatView.setVisibility(View.VISIBLE);
            return;
        }
        // 加载悬浮布局
        View inflatedView = activity.getLayoutInflater().inflate(R.layout.ydd_voice_float_view, null);
        // The new view is held only weakly here; the window manager keeps it alive once it is
        // added.
        floatViewRef = new WeakReference(inflatedView);
        // 只找一次时间控件
        TextView txtTime = inflatedView.findViewById(R.id.voiceFloatTime);
        if (timeViewRef != null) {
            timeViewRef.clear();
            timeViewRef = null;
        }
        timeViewRef = new WeakReference(txtTime);
        if (windowManager != null) {
            windowManager.addView(inflatedView, layoutParams);
        }

        if (touchListener == null) {
            // Attaches the shared listener, creating it the first time; the click listener
            // captures this activity and isDailing for the life of this view.
            initTouchListener(inflatedView);
        }
        inflatedView.setOnTouchListener(touchListener);
        updateTime(sec);
        AppConstants.isFloatShowing = true;
        inflatedView.setOnClickListener(v -> onFloatClick(inflatedView, isDailing, activity, v));
    }

    /**
     * 更新通话时间
     *
     * @param sec 秒
     */
    public static void updateTime(int sec) {
        if (timeViewRef != null) {
            TextView txtTime = (TextView) timeViewRef.get();
            if (txtTime != null) {
                txtTime.setText(AppUtil.formatTime(sec));
            }
        }
    }
}
