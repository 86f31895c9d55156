/*
 * Wraps ScrollView so one listener hears when scrolling starts, every movement, and when movement
 * has paused for STOP_DELAY ms. onScrollChanged reports the first two and reposts a single
 * Runnable; onScrollStopped runs when that Runnable finally fires and clears the flag.
 */
package com.jaltavel.baselibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports when scrolling starts, each scroll step, and when it has come to rest
 * (no change for 100 ms).
 */
public class ObservableScrollView extends ScrollView {

    public interface OnScrollStateChangedListener {
        void onScrollStart();

        void onScrollChanged();

        void onScrollStop();
    }

    private static final long STOP_DELAY = 100L;

    private OnScrollStateChangedListener listener;
    private boolean scrolling;
    private final Runnable stopCheck = this::onScrollStopped;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollStateChangedListener(OnScrollStateChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With no listener nothing is tracked, so the next movement after one is set counts as a
        // start.
        if (listener == null) {
            return;
        }
        if (!scrolling) {
            scrolling = true;
            listener.onScrollStart();
        }
        listener.onScrollChanged();
        // Each movement cancels the pending check and schedules a new one: moves at 0, 40 and 90
        // ms give a stop at 190 ms.
        removeCallbacks(stopCheck);
        postDelayed(stopCheck, STOP_DELAY);
    }

    private void onScrollStopped() {
        scrolling = false;
        if (listener != null) {
            listener.onScrollStop();
        }
    }
}
