/*
 * A RelativeLayout used as an in-activity dialog: show() adds it over the activity content at full
 * size, and dismiss() removes it through AppHelper.removeViewSafely. The activity and the content
 * view are held through weak references. getActivity() returns null once the activity is collected
 * or finishing, which turns show and dismiss into no-ops. cacheContentView registers the content
 * that setGravity then positions.
 */
package com.jaltavel.baselibrary.view;

import android.app.Activity;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import tracking.DialogEvent;
import tracking.EventTracker;

import app.util.AppHelper;

import java.lang.ref.WeakReference;

public abstract class MyBaseDialog extends RelativeLayout {
    private WeakReference<Activity> activityRef;
    private WeakReference<View> containerRef;
    public ResultCallback callback;

    public MyBaseDialog(Activity context) {
        super(context);
        setActivity(context);
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    private void setActivity(Activity activity) {
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
        activityRef = new WeakReference<>(activity);
    }

    public MyBaseDialog(Activity context, AttributeSet attrs) {
        super(context, attrs);
        setActivity(context);
    }

    /**
     * 缓存内容 view，并拦截其内部的触摸事件
     */
    public void cacheContentView(View content) {
        if (containerRef != null) {
            containerRef.clear();
            containerRef = null;
        }
        containerRef = new WeakReference<>(content);
        // Default placement: bottom-aligned, with the content consuming its own touches.
        setGravity(ALIGN_PARENT_BOTTOM, false);
    }

    /**
     * 设置 弹出 view 位置，以及 view 事件拦截规则
     */
    public void setGravity(int gravity, boolean passThrough) {
        // Does nothing unless cacheContentView ran first and the content is still alive. gravity
        // is a RelativeLayout rule such as ALIGN_PARENT_BOTTOM. With passThrough false, the
        // listener returns true, so touches that reach the content itself stop there.
        if (containerRef != null) {
            View content = containerRef.get();
            if (content != null) {
                LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.addRule(gravity);
                content.setLayoutParams(layoutParams);
                content.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return !passThrough;
                    }
                });
            }
        }
    }

    // 收起 dialog
    public void dismiss() {
        if (getActivity() != null) {
            AppHelper.removeViewSafely(getActivity(), MyBaseDialog.this, null);
        }
    }

    // 初始化关闭 按钮
    public void initClose(View content, int id) {
        // id must name a view inside content; otherwise findViewById returns null and this throws.
        content.findViewById(id).setOnClickListener(v -> onCloseClick(v));
    }

    // 打开 dialog
    public void show() {
        if (getActivity() != null) {
            RelativeLayout.LayoutParams laContainer = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            getActivity().addContentView(MyBaseDialog.this, laContainer);
        }
    }


    public Activity getActivity() {
        if (activityRef != null) {
            Activity activity = activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    // 点击 关闭 按钮
    private void onCloseClick(View v) {
        dismiss();
        // Dismisses first, then records a fixed close event through EventTracker, whichever
        // subclass is showing.
        EventTracker.getInstance().track(DialogEvent.click_CloseBT_InChooseAgeBT.getEventName());
    }

    public interface ResultCallback {
        void onResult(int resultCode, String msg, Object object);
    }
}
