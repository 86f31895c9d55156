/*
 * Turns touches on the in-app push banner into one result per gesture: the position where the
 * finger went down is kept, and when it lifts the distance decides between 1 and 0. The listener
 * consumes every event, so the view's own click handling never runs.
 */
package app.chat;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.jaltavel.baselibrary.callback.CallbackInt;

/**
 * Touch handling of the in-app push banner: any touch ends the banner. A tap reports 1 (open the
 * conversation), a swipe reports 0 (just dismiss).
 */
public final class InAppScrollManager {

    private InAppScrollManager() {
    }

    @SuppressLint("ClickableViewAccessibility")
    public static void bindScrollListener(View view, CallbackInt callback) {
        // The system touch slop, in pixels, is the largest movement still counted as a tap.
        int touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        // Holds the raw x and y of ACTION_DOWN. An array is used because the lambda can only
        // capture effectively final variables.
        float[] down = new float[2];
        view.setOnTouchListener((v, event) -> {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    down[0] = event.getRawX();
                    down[1] = event.getRawY();
                    break;
                case MotionEvent.ACTION_UP:
                    float dx = Math.abs(event.getRawX() - down[0]);
                    float dy = Math.abs(event.getRawY() - down[1]);
                    // Both axes must stay within the slop to count as a tap. With a slop of 8,
                    // down at (100, 200) and up at (105, 203) give dx 5 and dy 3, so 1. Up at
                    // (100, 260) gives dy 60, so 0.
                    callback.onBack(dx <= touchSlop && dy <= touchSlop ? 1 : 0);
                    break;
                default:
                    break;
            }
            // Consuming ACTION_DOWN is what makes the later ACTION_UP arrive at this listener.
            return true;
        });
    }
}
