package com.jaltavel.baselibrary.loading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * The bouncing shape of LoadingView: draws a triangle, a circle or a square filling the view.
 * LoadingView calls reset() at the bottom of each drop, which moves on to the next shape
 * (triangle -> circle -> square -> triangle), and reads getShape() to build the rise animation.
 */
public class ShapeLoadingView extends View {

    public enum Shape {
        SHAPE_TRIANGLE, SHAPE_RECT, SHAPE_CIRCLE
    }

    private Shape shape = Shape.SHAPE_TRIANGLE;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public ShapeLoadingView(Context context) {
        super(context);
    }

    public ShapeLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShapeLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Shape getShape() {
        return shape;
    }

    /**
     * Switches to the next shape and redraws.
     */
    public void reset() {
        switch (shape) {
            case SHAPE_TRIANGLE:
                shape = Shape.SHAPE_CIRCLE;
                break;
            case SHAPE_CIRCLE:
                shape = Shape.SHAPE_RECT;
                break;
            case SHAPE_RECT:
                shape = Shape.SHAPE_TRIANGLE;
                break;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        switch (shape) {
            case SHAPE_TRIANGLE:
                paint.setColor(Color.parseColor("#FF7B6CFF"));
                path.reset();
                path.moveTo(w / 2f, 0);
                path.lineTo(w, h);
                path.lineTo(0, h);
                path.close();
                canvas.drawPath(path, paint);
                break;
            case SHAPE_CIRCLE:
                paint.setColor(Color.parseColor("#FFFF5A8B"));
                canvas.drawCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, paint);
                break;
            case SHAPE_RECT:
                paint.setColor(Color.parseColor("#FF5AC8FA"));
                canvas.drawRect(0, 0, w, h, paint);
                break;
        }
    }
}
