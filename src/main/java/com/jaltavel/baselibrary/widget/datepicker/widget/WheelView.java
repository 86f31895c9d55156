/*
 * Draws item texts in a vertical column centred on the middle row and moves them with one float
 * offset. Drags, flings, snaps and setSelection all update that offset, and the item nearest the
 * middle is the current one. Drags change the offset directly, while flings and snaps run through
 * an OverScroller that computeScroll advances frame by frame. The listener fires after
 * setSelection or a finished scroll, and only when the landing index differs from the last one
 * reported. The row height comes from the larger text size, so a style change resizes the rows,
 * the measured size and the scroll range together.
 */
package com.jaltavel.baselibrary.widget.datepicker.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import com.jaltavel.baselibrary.widget.datepicker.adapter.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：竖直滚动一列文字，松手或惯性停下后对齐到最近一项，中间一行为选中项，
 * 选中项变化时回调 {@link OnWheelItemSelectedListener}。可点击上下行直接滚到该项。
 * Holo 皮肤在选中行上下各画一条分隔线。
 */
public class WheelView extends View {

    /**
     * Holo fills the middle row with the holo background and draws a line above and below it.
     * Common fills the middle row with holoBorderColor. None draws only the wheel background.
     */
    public enum Skin {Common, Holo, None}

    /** 文字颜色与字号（sp）。 */
    public static class WheelViewStyle {
        public int textColor = Color.GRAY;
        public int selectedTextColor = Color.BLACK;
        /**
         * Sizes are in sp and converted through sp(); the larger of the two text sizes sets the
         * row height.
         */
        public int textSize = 16;
        public int selectedTextSize = 18;
        public int holoBorderColor = Color.LTGRAY;
    }

    public interface OnWheelItemSelectedListener {
        void onItemSelected(int position, Object value);
    }

    private final List<Object> data = new ArrayList<>();
    private ArrayWheelAdapter adapter;
    private WheelViewStyle style = new WheelViewStyle();
    private Skin skin = Skin.None;
    /**
     * Number of visible rows. setWheelSize keeps it odd so one row sits exactly in the middle.
     */
    private int wheelSize = 5;
    private boolean wheelClickable;
    private int wheelBg = Color.TRANSPARENT;
    private int holoBg = Color.TRANSPARENT;
    private OnWheelItemSelectedListener listener;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private final GestureDetector gestureDetector;
    /** 第 0 项在中间行时为 0，向下一项加一行高。 */
    private float offset;
    /**
     * Index last reported to the listener. -1 means nothing is reported yet, so the next
     * notifySelection fires even for index 0.
     */
    private int selection = -1;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextAlign(Paint.Align.CENTER);
        scroller = new OverScroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Stops a running fling or snap so the wheel stays under the finger. Returning
                // true lets the detector receive the rest of the gesture.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is the previous y minus the current one, so dragging up makes it
                // positive and moves later items toward the middle. clamp keeps the offset between
                // 0 and the last item.
                offset = clamp(offset + distanceY);
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The velocity is negated because the offset grows as the content moves up. The
                // fling range is 0 to maxOffset.
                scroller.fling(0, (int) offset, 0, (int) -velocityY, 0, 0, 0, (int) maxOffset());
                // Rounds the fling's end to a whole row so it stops centred on an item. Example
                // with 39 px rows: a final y of 100 gives round(2.56) = 3 rows, so 117.
                int end = Math.round((float) scroller.getFinalY() / itemHeight()) * itemHeight();
                scroller.setFinalY(end);
                postInvalidateOnAnimation();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (wheelClickable) {
                    // Counts the rows between the tap and the middle, rounded. Example: in a view
                    // 195 px high with 39 px rows, a tap at y 170 gives (170 − 97.5) / 39 ≈ 1.86,
                    // so 2 rows below the current item. scrollToPosition clamps the result to the
                    // data.
                    int rows = Math.round((e.getY() - getHeight() / 2f) / itemHeight());
                    scrollToPosition(currentIndex() + rows);
                }
                return true;
            }
        });
    }

    public void setSkin(Skin skin) {
        this.skin = skin;
        invalidate();
    }

    /** 可见行数（取奇数）。 */
    public void setWheelSize(int wheelSize) {
        // An even count becomes the next odd one, for example 4 becomes 5, so the middle row has
        // as many rows above it as below.
        this.wheelSize = wheelSize % 2 == 0 ? wheelSize + 1 : wheelSize;
        requestLayout();
    }

    public void setWheelClickable(boolean clickable) {
        this.wheelClickable = clickable;
    }

    public void setWheelData(List<?> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        // Resetting the reported index makes setSelection(0) notify the listener even when index 0
        // was already selected.
        selection = -1;
        setSelection(0);
    }

    /** 换数据，尽量保持当前选中位置。 */
    public void resetData(List<?> list) {
        // An unset selection counts as 0.
        int old = Math.max(selection, 0);
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        selection = -1;
        // The old index is clamped to the new list: 7 with a new list of 5 items becomes 4. An
        // empty list gives 0, and since currentIndex is then -1, no callback follows.
        setSelection(Math.min(old, Math.max(data.size() - 1, 0)));
    }

    public void setSelection(int position) {
        // Stops any scroller motion first. Otherwise computeScroll would move the offset away from
        // the new position on the next frame.
        scroller.forceFinished(true);
        offset = clamp((float) position * itemHeight());
        invalidate();
        // Reports at once, without animating. Out-of-range positions are clamped through the
        // offset.
        notifySelection();
    }

    public void setWheelBg(int color) {
        this.wheelBg = color;
        invalidate();
    }

    public void setWheelSkinHoloBg(int color) {
        this.holoBg = color;
        invalidate();
    }

    public void setStyle(WheelViewStyle style) {
        this.style = style;
        requestLayout();
        invalidate();
    }

    public void setWheelAdapter(ArrayWheelAdapter adapter) {
        this.adapter = adapter;
        invalidate();
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener listener) {
        this.listener = listener;
    }

    private int itemHeight() {
        // Example: with the default 18 sp at a font scale of 1, 18 × 2.2 = 39.6, truncated to 39
        // px.
        return (int) (sp(Math.max(style.textSize, style.selectedTextSize)) * 2.2f);
    }

    private float maxOffset() {
        return Math.max(data.size() - 1, 0) * itemHeight();
    }

    private float clamp(float value) {
        return Math.max(0, Math.min(value, maxOffset()));
    }

    private int currentIndex() {
        // Returns -1 on empty data, and callers treat that as no item.
        return data.isEmpty() ? -1 : Math.round(offset / itemHeight());
    }

    private void scrollToPosition(int position) {
        // The target is the clamped index times the row height. The 250 ms scroll is advanced by
        // computeScroll.
        int target = Math.max(0, Math.min(position, data.size() - 1)) * itemHeight();
        scroller.startScroll(0, (int) offset, 0, target - (int) offset, 250);
        postInvalidateOnAnimation();
    }

    private void notifySelection() {
        int index = currentIndex();
        // Fires only for a real index that differs from the last one reported, so repeated snaps
        // to the same row stay silent.
        if (index != selection && index >= 0) {
            selection = index;
            if (listener != null) {
                listener.onItemSelected(index, data.get(index));
            }
        }
    }

    private String textOf(Object item) {
        // Without an adapter, String.valueOf shows a null item as the text null, where
        // ArrayWheelAdapter shows an empty string.
        return adapter != null ? adapter.getItemText(item) : String.valueOf(item);
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Asks every ancestor not to intercept, so an enclosing scroll container does not take the
        // vertical drag.
        getParent().requestDisallowInterceptTouchEvent(true);
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // After a plain drag nothing is animating, so the wheel snaps to the nearest row. After a
        // fling, the scroller is already heading for a snapped end and is left alone.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            scrollToPosition(currentIndex());
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // The scroller's y becomes the offset. invalidate keeps frames coming until the
            // scroller finishes, and only then is the landing index reported.
            offset = clamp(scroller.getCurrY());
            invalidate();
            if (scroller.isFinished()) {
                notifySelection();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height fits wheelSize rows plus padding. The width fits the widest text at the
        // selected size, plus one row height of horizontal room.
        int height = resolveSize(itemHeight() * wheelSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        paint.setTextSize(sp(style.selectedTextSize));
        float textWidth = 0;
        for (Object item : data) {
            textWidth = Math.max(textWidth, paint.measureText(textOf(item)));
        }
        int width = resolveSize((int) textWidth + itemHeight() + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(wheelBg);
        int itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        float top = centerY - itemHeight / 2f;
        float bottom = centerY + itemHeight / 2f;
        if (skin == Skin.Holo) {
            paint.setColor(holoBg);
            canvas.drawRect(0, top, getWidth(), bottom, paint);
            paint.setColor(style.holoBorderColor);
            paint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
            canvas.drawLine(0, top, getWidth(), top, paint);
            canvas.drawLine(0, bottom, getWidth(), bottom, paint);
        } else if (skin == Skin.Common) {
            paint.setColor(style.holoBorderColor);
            canvas.drawRect(0, top, getWidth(), bottom, paint);
        }
        int center = currentIndex();
        if (center < 0) {
            return;
        }
        // Draws one extra row on each side so rows that are only partly scrolled into view still
        // appear. With wheelSize 5, half is 3 and up to 7 items are drawn.
        int half = wheelSize / 2 + 1;
        for (int i = Math.max(0, center - half); i <= Math.min(data.size() - 1, center + half); i++) {
            // The centre of row i; when the offset equals i × itemHeight, the row sits on the
            // middle line.
            float y = centerY + i * itemHeight - offset;
            float distance = Math.abs(y - centerY) / itemHeight;
            boolean selected = i == center;
            paint.setTextSize(sp(selected ? style.selectedTextSize : style.textSize));
            paint.setColor(selected ? style.selectedTextColor : style.textColor);
            // Alpha fades linearly with distance from the middle, never below 20 %. Example: 1.5
            // rows away with half 3 gives 1 − 0.5 = 0.5, so alpha 127.
            paint.setAlpha((int) (255 * Math.max(0.2f, 1f - distance / half)));
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Moving the baseline by half of ascent plus descent centres the glyphs vertically on
            // y.
            canvas.drawText(textOf(data.get(i)), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2f, paint);
        }
    }
}
