/*
 * Draws a circular progress ring with up to four centred texts: a formatted value, a hint above, a
 * second hint on the centre line and a unit below. Attributes from the HalfCircleView styleable
 * seed the fields, and initPaints builds the paints from them. setValue animates a fraction that
 * sets the ring's sweep and recomputes the displayed value. onSizeChanged must run before drawing,
 * because it fixes the centre, radius, arc rectangle and text baselines that onDraw reads.
 */
package com.jaltavel.baselibrary.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.jaltavel.baselibrary.R;

import app.util.AppHelper;
import app.util.LogUtil;
import app.util.MediaFileUtils;

public class HalfCircleView extends View {
    private Context context;
    /**
     * Fallbacks for absent attributes. Sizes and widths go to getDimension as raw pixels. A 270°
     * start rotates the ring's zero angle from three o'clock to the top of the view.
     */
    private int defaultStartAngle = 270, defaultSweepAngle = 360;
    private int defaultArcWidth = 15, defaultValueSize = 24, defaultUnitSize = 24, defaultHintSize = 24;
    private int defaultMaxValue = 100;
    private int defaultAnimTime = 1000;
    private float defaultValue = 50.0f;
    /**
     * Value that maps to a full sweep. setValue divides by it, so it must be non-zero.
     */
    private float maxValue;
    private float startAngle, sweepAngle;
    /**
     * Overwritten on each animation frame as maxValue × fraction, so during an animation getValue
     * returns the in-between value, not the target.
     */
    private float value;
    private Paint arcPaint, bgArcPaint;
    private Point point;
    /**
     * textOffsetPercent is the share of radius by which the hint is lifted above and the unit
     * pushed below the centre; the default is 0.33.
     */
    private float radius, arcWidth, bgArcWidth, valueSize, hintSize, unitSize, textOffsetPercent;
    private TextPaint valuePaint, unitPaint, hintPaint, hint1Paint;
    private float hintY;
    private float valueBaselineY;
    private float unitY;
    private RectF rect;
    private CharSequence hint, unit, hint1;
    private int hintColor, valueColor, unitColor, bgArcColor, arcColors, hint1Color;
    private float hint1Size;
    private float hint1Y;
    private int measureSize;
    private long animTime;
    private ValueAnimator valueAnimator;
    /**
     * Progress as a share of maxValue. setValue caps it at 1, drawArcs multiplies sweepAngle by
     * it, and each new animation starts from it.
     */
    private float fraction;
    private int precision;
    private String valueFormat;

    //是否显示
    private boolean isShowValue;
    private boolean isShowHint;
    private boolean isShowHint1;
    private boolean isShowUnit;

    public HalfCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context, attrs);
    }

    /**
     * Attributes must be read before initPaints uses their colors and sizes, and before setValue
     * uses maxValue and animTime. Running in this order animates the attribute value in from
     * fraction 0 when the view is created.
     */
    private void init(Context context, AttributeSet attrs) {
        measureSize = AppHelper.dpToPxFromApp(150);
        valueAnimator = new ValueAnimator();
        rect = new RectF();
        point = new Point();
        readAttributes(context, attrs);
        initPaints();
        setValue(value);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HalfCircleView, 0, 0);
        if (typedArray == null) {
            return;
        }
        hint = typedArray.getString(R.styleable.HalfCircleView_hint);
        hintColor = typedArray.getColor(R.styleable.HalfCircleView_hintColor, Color.BLACK);
        hintSize = typedArray.getDimension(R.styleable.HalfCircleView_hintSize, defaultHintSize);

        hint1 = typedArray.getString(R.styleable.HalfCircleView_hint1);
        hint1Color = typedArray.getColor(R.styleable.HalfCircleView_hintColor1, Color.BLACK);
        hint1Size = typedArray.getDimension(R.styleable.HalfCircleView_hintSize1, defaultHintSize);

        value = typedArray.getFloat(R.styleable.HalfCircleView_value, defaultValue);
        valueColor = typedArray.getColor(R.styleable.HalfCircleView_valueColor, Color.BLACK);
        valueSize = typedArray.getDimension(R.styleable.HalfCircleView_valueSize, defaultValueSize);

        maxValue = typedArray.getFloat(R.styleable.HalfCircleView_maxValue, defaultMaxValue);
        precision = typedArray.getInt(R.styleable.HalfCircleView_precision, 0);
        // setPrecision rebuilds this too. drawTexts passes it to String.format with the float
        // value, so it must accept a float argument.
        valueFormat = MediaFileUtils.getDecimalPattern(precision);

        unit = typedArray.getString(R.styleable.HalfCircleView_unit);
        unitColor = typedArray.getColor(R.styleable.HalfCircleView_unitColor, Color.BLACK);
        unitSize = typedArray.getDimension(R.styleable.HalfCircleView_unitSize, defaultUnitSize);

        arcWidth = typedArray.getDimension(R.styleable.HalfCircleView_arcWidth, defaultArcWidth);
        startAngle = typedArray.getFloat(R.styleable.HalfCircleView_startAngle, defaultStartAngle);
        sweepAngle = typedArray.getFloat(R.styleable.HalfCircleView_sweepAngle, defaultSweepAngle);

        bgArcColor = typedArray.getColor(R.styleable.HalfCircleView_bgArcColor, Color.WHITE);
        bgArcWidth = typedArray.getDimension(R.styleable.HalfCircleView_bgArcWidth, defaultArcWidth);
        textOffsetPercent = typedArray.getFloat(R.styleable.HalfCircleView_textOffsetPercentInRadius, 0.33f);

        animTime = typedArray.getInt(R.styleable.HalfCircleView_animTime, defaultAnimTime);//默认:1秒
        arcColors = typedArray.getColor(R.styleable.HalfCircleView_arcColors, Color.WHITE);

        isShowHint = typedArray.getBoolean(R.styleable.HalfCircleView_isShowHint, true);
        isShowHint1 = typedArray.getBoolean(R.styleable.HalfCircleView_isShowHint1, true);
        isShowValue = typedArray.getBoolean(R.styleable.HalfCircleView_isShowValue, true);
        isShowUnit = typedArray.getBoolean(R.styleable.HalfCircleView_isShowUnit, true);


        typedArray.recycle();
    }

    private void initPaints() {
        // Paints are created only for texts enabled at this point. The setShow* setters call this
        // again when they enable a text that has no paint yet.
        if (isShowHint) {
            hintPaint = new TextPaint();
            hintPaint.setAntiAlias(true);
            hintPaint.setTextSize(hintSize);
            hintPaint.setColor(hintColor);
            hintPaint.setTextAlign(Paint.Align.CENTER);
        }
        if (isShowHint1) {
            hint1Paint = new TextPaint();
            hint1Paint.setAntiAlias(true);
            hint1Paint.setTextSize(hint1Size);
            hint1Paint.setColor(hint1Color);
            hint1Paint.setTextAlign(Paint.Align.CENTER);
        }
        if (isShowValue) {
            valuePaint = new TextPaint();
            valuePaint.setAntiAlias(true);
            valuePaint.setTextSize(valueSize);
            valuePaint.setColor(valueColor);
            valuePaint.setTypeface(Typeface.DEFAULT_BOLD);
            valuePaint.setTextAlign(Paint.Align.CENTER);
        }
        if (isShowUnit) {
            unitPaint = new TextPaint();
            unitPaint.setAntiAlias(true);
            unitPaint.setTextSize(unitSize);
            unitPaint.setColor(unitColor);
            unitPaint.setTextAlign(Paint.Align.CENTER);
        }

        // Both arc paints are rebuilt on every call, as is every enabled text paint, each replaced
        // by a fresh one built from the current fields.
        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(arcWidth);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(arcColors);

        bgArcPaint = new Paint();
        bgArcPaint.setAntiAlias(true);
        bgArcPaint.setColor(bgArcColor);
        bgArcPaint.setStyle(Paint.Style.STROKE);
        bgArcPaint.setStrokeWidth(bgArcWidth);
        bgArcPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (canvas == null) return;

        drawTexts(canvas);
        drawArcs(canvas);
    }

    private void drawTexts(Canvas canvas) {
        if (isShowValue) {
            // Each text is drawn only when its flag is set. A set flag implies its paint exists,
            // because the setShow* setters build a missing one.
            canvas.drawText(String.format(valueFormat, value), point.x, valueBaselineY, valuePaint);
        }
        if (isShowHint && hint != null) {
            canvas.drawText(hint.toString(), point.x, hintY, hintPaint);
        }
        if (isShowHint1 && hint1 != null) {
            canvas.drawText(hint1.toString(), point.x, hint1Y, hint1Paint);
        }
        if (isShowUnit && unit != null) {
            canvas.drawText(unit.toString(), point.x, unitY, unitPaint);
        }
    }

    private void drawArcs(Canvas canvas) {
        canvas.save();
        // The canvas is rotated by startAngle about the centre, so both arcs use angles relative
        // to the ring's start. With sweepAngle 360 and fraction 0.5, progressSweep is 180. The
        // progress arc then covers 2° to 182° and the background arc 180° to 362°, overlapping by
        // 2° at each join.
        float progressSweep = sweepAngle * fraction;
        canvas.rotate(startAngle, point.x, point.y);
        canvas.drawArc(rect, progressSweep, sweepAngle - progressSweep + 2, false, bgArcPaint);
        canvas.drawArc(rect, 2, progressSweep, false, arcPaint);
        canvas.restore();
    }

    private float getTextHalfHeight(Paint textPaint) {
        return MediaFileUtils.getTextHeight(textPaint) / 2.0f;
    }

    /**
     * @param w    新的宽度
     * @param h    新的高度
     * @param oldw 旧的宽度
     * @param oldh 老的高度
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        LogUtil.log("圆弧进度条", "onSizeChanged: w = " + w + "; h = " + h + "; oldw = " + oldw + "; oldh = " + oldh);
        float arcWidth = Math.max(this.arcWidth, bgArcWidth);
        // The wider stroke is reserved on each side, and the integer difference is halved before
        // becoming a float, so odd sizes lose half a pixel. For 300×300 with no padding and a 15px
        // stroke, the radius is min(270, 270) / 2 = 135 and the centre (150, 150). The arc
        // rectangle runs from 7.5 to 292.5, so the outer stroke edge lands exactly on the view
        // edge: 135 + 7.5 + 7.5 = 150.
        radius = Math.min(w - getPaddingLeft() - getPaddingRight() - 2 * (int) arcWidth, h - getPaddingTop() - getPaddingBottom() - 2 * (int) (arcWidth)) / 2;
        point.x = w / 2;
        point.y = h / 2;
        rect.left = point.x - radius - arcWidth / 2;
        rect.top = point.y - radius - arcWidth / 2;
        rect.right = point.x + radius + arcWidth / 2;
        rect.bottom = point.y + radius + arcWidth / 2;
        // Each baseline sits half a text height below its target line, so the text appears
        // vertically centred on it. With radius 135 and offset 0.33, the hint centres 44.55px
        // above the centre and the unit 44.55px below. A text disabled now keeps its old baseline
        // until the next size change.
        if (isShowValue) valueBaselineY = point.y + getTextHalfHeight(valuePaint);
        if (isShowHint) hintY = point.y - radius * textOffsetPercent + getTextHalfHeight(hintPaint);
        if (isShowHint1) hint1Y = point.y + getTextHalfHeight(hint1Paint);
        if (isShowUnit) unitY = point.y + radius * textOffsetPercent + getTextHalfHeight(unitPaint);

        LogUtil.log("圆弧进度条", "onSizeChanged: 控件大小 = (" + w + ", " + h + ")" + "圆心坐标 = " + point.toString() + ";圆半径 = " + radius + ";圆的外接矩形 = " + rect.toString());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Ignores what super measured and sets each dimension from MediaFileUtils.measureSize,
        // with the 150dp fallback.
        setMeasuredDimension(MediaFileUtils.measureSize(widthMeasureSpec, measureSize),
                MediaFileUtils.measureSize(heightMeasureSpec, measureSize));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // end() jumps the animation to its final fraction and stops further frames once the view
        // is off screen.
        valueAnimator.end();
    }

    public long getAnimTime() {
        return animTime;
    }

    public void setAnimTime(long animTime) {
        this.animTime = animTime;
    }

    public CharSequence getHint() {
        return hint;
    }

    /**
     * Like setHint1 and setUnit, this only stores the text; nothing is redrawn until the view next
     * invalidates, for example during a value animation.
     */
    public void setHint(CharSequence hint) {
        this.hint = hint;
    }

    public CharSequence getHint1() {
        return hint1;
    }

    public void setHint1(CharSequence hint1) {
        this.hint1 = hint1;
    }

    public float getMaxValue() {
        return maxValue;
    }

    /**
     * Does not re-animate or redraw. The new maximum applies to the next setValue clamp and to the
     * value computed on each later animation frame.
     */
    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }

    public int getPrecision() {
        return precision;
    }

    public void setPrecision(int precision) {
        this.precision = precision;
        this.valueFormat = MediaFileUtils.getDecimalPattern(precision);
    }

    public CharSequence getUnit() {
        return unit;
    }

    public void setUnit(CharSequence unit) {
        this.unit = unit;
    }

    public float getValue() {
        return value;
    }

    /**
     * Caps the target at maxValue but not at zero, then animates from the current fraction to
     * target / maxValue over animTime. With maxValue 100 and fraction 0.2, setValue(150) caps to
     * 100 and animates 0.2 → 1.0.
     */
    public void setValue(float value) {
        if (value > maxValue) {
            value = maxValue;
        }
        animateValue(fraction, value / maxValue, animTime);
    }

    private void animateValue(float start, float end, long animTime) {
        {

            if (valueAnimator == null) {
                valueAnimator = new ValueAnimator();
            }
            // Cancelling first stops the old animator from writing fraction after the new one
            // starts. Because the new one starts at the current fraction, the ring continues from
            // where it was instead of jumping.
            valueAnimator.cancel();

            valueAnimator = ValueAnimator.ofFloat(start, end);
            valueAnimator.setDuration(animTime);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    HalfCircleView.this.onAnimationUpdate(animation);
                }
            });
            valueAnimator.start();
        }
    }

    /**
     * Each frame sets fraction and derives value from it, so fraction 0.5 with maxValue 100 shows
     * 50, then requests a redraw.
     */
    private void onAnimationUpdate(ValueAnimator animation) {
        fraction = (float) animation.getAnimatedValue();
        value = maxValue * fraction;
        invalidate();
    }

    /**
     * Only flags are changed here, plus the paint of a newly enabled text. No relayout or redraw
     * is triggered.
     */
    public void setShowHint(boolean showHint) {
        isShowHint = showHint;
        if (showHint && hintPaint == null) initPaints();
    }

    public void setShowHint1(boolean showHint) {
        isShowHint1 = showHint;
        if (showHint && hint1Paint == null) initPaints();
    }

    public void setShowValue(boolean showValue) {
        isShowValue = showValue;
        if (showValue && valuePaint == null) initPaints();
    }

    public void setShowUnit(boolean showUnit) {
        isShowUnit = showUnit;
        if (showUnit && unitPaint == null) initPaints();
    }
}
