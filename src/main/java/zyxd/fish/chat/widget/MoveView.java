/*
 * A FrameLayout the user drags around the screen: onTouchEvent records the touch-down point,
 * moveBy shifts the view's layout by the offset from it and keeps it inside the screen, and on
 * release the callback learns whether a drag happened while the new position is saved into layout
 * params. Screen width, screen height plus status bar, and the view's fixed 80×100 dp size are
 * computed once at construction and serve as the clamping bounds.
 */
package zyxd.fish.chat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.jaltavel.baselibrary.callback.CallbackBoolean;

import app.util.AppGlobals;
import app.util.AppHelper;
import app.util.LogUtil;

public class MoveView extends FrameLayout {
    private CallbackBoolean callback;
    private int downX;
    private int downY;
    /**
     * viewWidth (80 dp) and viewHeight (100 dp, set in the constructor) are fixed pixel sizes
     * matching the layout params used on release; clamping uses them, not the measured size.
     */
    int viewWidth = AppHelper.dpToPxFromApp(80.0f);
    private boolean moved;
    int viewHeight;
    int screenWidth;
    int screenHeight;

    public MoveView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.screenWidth = AppHelper.getScreenWidth(AppGlobals.INSTANCE.getApplication().getApplicationContext());
        this.viewHeight = AppHelper.dpToPxFromApp(100.0f);
        // The bottom bound is the screen height plus the status-bar height.
        this.screenHeight = AppHelper.getScreenHeight(AppGlobals.INSTANCE.getApplication().getApplicationContext()) + AppHelper.getStatusBarHeight();
        LogUtil.info("当前视频封面悬浮窗：" + getX() + "_" + getY());
    }

    // Moves the view by the given offset, then pulls it back if it left the screen bounds.
    public void moveBy(int dx, int dy) {
        // Every edge moves by the same offset, so width and height stay unchanged.
        int right = getRight() + dx;
        int left = getLeft() + dx;
        int top = getTop() + dy;
        int bottom = getBottom() + dy;
        LogUtil.info("当前视频封面悬浮窗 高度" + this.screenHeight + "_" + this.viewHeight);
        LogUtil.info("当前视频封面悬浮窗 1_" + getX());
        LogUtil.info("当前视频封面悬浮窗 1_" + getTop() + "_" + getBottom());
        // The unclamped position is applied first; a second layout call follows only if some edge
        // had to be clamped.
        layout(left, top, right, bottom);
        boolean clamped = false;
        // The left clamp applies only when the view is partly off the left edge; e.g. with
        // viewWidth 240 px, left -30 and right 210 become 0 and 240.
        if (left < 0) {
            int width = this.viewWidth;
            if (right < width) {
                left = 0;
                right = width;
                clamped = true;
            }
        }
        int maxWidth = this.screenWidth;
        int width = this.viewWidth;
        // Right clamp example: screenWidth 1080 and viewWidth 240 turn left 900 and right 1140
        // into 840 and 1080.
        if (left > maxWidth - width && right > maxWidth) {
            left = maxWidth - width;
            right = maxWidth;
            clamped = true;
        }
        // The vertical clamps mirror the horizontal ones, using viewHeight and the
        // status-bar-extended screenHeight.
        if (top < 0) {
            int height = this.viewHeight;
            if (bottom < height) {
                clamped = true;
                top = 0;
                bottom = height;
            }
        }
        int maxHeight = this.screenHeight;
        int height = this.viewHeight;
        if (top > maxHeight - height && bottom > maxHeight) {
            top = maxHeight - height;
            bottom = maxHeight;
            clamped = true;
        }
        if (clamped) {
            layout(left, top, right, bottom);
        }
        LogUtil.info("当前视频封面悬浮窗 2_" + getX());
        LogUtil.info("当前视频封面悬浮窗 2_" + getTop() + "_" + getBottom());
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Coordinates are relative to this view; since moveBy shifts the view with the finger, the
        // offset from the down point is the movement since the last layout.
        int x = (int) motionEvent.getX();
        int y = (int) motionEvent.getY();
        int action = motionEvent.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            this.moved = false;
            this.downX = x;
            this.downY = y;
        } else if (action != MotionEvent.ACTION_UP) {
            if (action == MotionEvent.ACTION_MOVE) {
                int dx = x - this.downX;
                int dy = y - this.downY;
                // Either axis exceeding 5 px moves the view, so horizontal and vertical drags
                // both work.
                if (Math.abs(dx) > 5 || Math.abs(dy) > 5) {
                    moveBy(dx, dy);
                    this.moved = true;
                }
            }
        } else {
            // The callback is told whether the gesture dragged the view; moved is reset here only
            // when a callback is set, and otherwise on the next down.
            if (this.callback != null) {
                this.callback.onBack(this.moved);
                this.moved = false;
            }
            // Margins equal to the current left and top keep the dragged position when the parent
            // lays out again, instead of snapping back to the old margins.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(AppHelper.dpToPxFromApp(80.0f), AppHelper.dpToPxFromApp(100.0f));
            layoutParams.leftMargin = getLeft();
            layoutParams.topMargin = getTop();
            layoutParams.setMargins(getLeft(), getTop(), 0, 0);
            setLayoutParams(layoutParams);
        }
        // Returning true for every action keeps this view receiving the rest of the gesture.
        return true;
    }

    public void setCallback(CallbackBoolean callbackBoolean) {
        this.callback = callbackBoolean;
    }
}
