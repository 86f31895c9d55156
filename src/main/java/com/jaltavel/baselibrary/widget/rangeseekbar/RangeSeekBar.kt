/*
 * Holds two float values inside a fixed 18 to 60 range, draws them as thumbs on a horizontal
 * track, and lets a touch drag whichever thumb it lands nearest to. xOf and valueOf map between
 * values and x positions on a track inset by one thumb radius at each end. A drag stays with the
 * thumb chosen on ACTION_DOWN until the touch goes up or is cancelled. Every move and every
 * setProgress call reports the current pair to the listener.
 */
package com.jaltavel.baselibrary.widget.rangeseekbar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

/**
 * 双滑块拖动条：在 [minValue]..[maxValue]（默认 18..60，应用里唯一的用处是年龄筛选）中选一段区间，
 * 左滑块不超过右滑块。拖动时经 [OnRangeChangedListener] 报告区间，setProgress 也报告（isFromUser = false）。
 */
class RangeSeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    /** 一个滑块的当前值。 */
    class SeekBarState(val value: Float)

    private val minValue = 18f
    private val maxValue = 60f
    private var leftValue = minValue
    private var rightValue = maxValue
    private var listener: OnRangeChangedListener? = null
    /**
     * The thumb held by the current drag: true for the left thumb, false for the right, and null
     * when no drag is active, in which case move does nothing.
     */
    private var draggingLeft: Boolean? = null

    private val density = resources.displayMetrics.density
    private val thumbRadius = 12 * density
    private val trackHeight = 4 * density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun setOnRangeChangedListener(listener: OnRangeChangedListener?) {
        this.listener = listener
    }

    fun setProgress(left: Float, right: Float) {
        // Out-of-range values are clamped and a reversed pair is swapped: setProgress(70f, 20f)
        // gives 20 and 60.
        val l = left.coerceIn(minValue, maxValue)
        val r = right.coerceIn(minValue, maxValue)
        leftValue = minOf(l, r)
        rightValue = maxOf(l, r)
        invalidate()
        listener?.onRangeChanged(this, leftValue, rightValue, false)
    }

    /** 左、右两个滑块的状态。 */
    fun getRangeSeekBarState(): Array<SeekBarState> = arrayOf(SeekBarState(leftValue), SeekBarState(rightValue))

    /**
     * The track is inset by one thumb radius at each end so a thumb at either limit is drawn in
     * full.
     */
    private val trackStart get() = paddingLeft + thumbRadius
    private val trackEnd get() = width - paddingRight - thumbRadius

    /**
     * Maps a value to x linearly. Example: a view 400 px wide with no padding and density 2 has a
     * thumb radius of 24 and a track from 24 to 376, so value 39 gives 24 + 352 × 21 / 42 = 200.
     */
    private fun xOf(value: Float): Float = trackStart + (trackEnd - trackStart) * (value - minValue) / (maxValue - minValue)

    private fun valueOf(x: Float): Float =
        (minValue + (x - trackStart) / (trackEnd - trackStart) * (maxValue - minValue)).coerceIn(minValue, maxValue)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Tall enough for a thumb's diameter plus padding, with 2 px to spare.
        val height = resolveSize((thumbRadius * 2 + paddingTop + paddingBottom).toInt() + 2, heightMeasureSpec)
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), height)
    }

    override fun onDraw(canvas: Canvas) {
        val cy = (paddingTop + height - paddingBottom) / 2f
        paint.style = Paint.Style.FILL
        paint.strokeWidth = trackHeight
        paint.strokeCap = Paint.Cap.ROUND
        paint.color = Color.parseColor("#FFE6E6E6")
        // Draws the full track first, then the span between the thumbs over it, then each thumb as
        // a filled circle with a thin outline on top.
        canvas.drawLine(trackStart, cy, trackEnd, cy, paint)
        paint.color = Color.parseColor("#FFFF5A8C")
        canvas.drawLine(xOf(leftValue), cy, xOf(rightValue), cy, paint)
        for (value in floatArrayOf(leftValue, rightValue)) {
            paint.style = Paint.Style.FILL
            paint.color = Color.WHITE
            canvas.drawCircle(xOf(value), cy, thumbRadius, paint)
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = density
            paint.color = Color.parseColor("#FFDDDDDD")
            canvas.drawCircle(xOf(value), cy, thumbRadius, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Picks the closer thumb. When both thumbs share one value the distances are
                // equal, so a touch left of them takes the left thumb and any other touch takes
                // the right one. Either way, the held thumb can still move away from the other.
                val left = abs(event.x - xOf(leftValue)) < abs(event.x - xOf(rightValue)) ||
                    (leftValue == rightValue && event.x < xOf(leftValue))
                draggingLeft = left
                parent?.requestDisallowInterceptTouchEvent(true)
                listener?.onStartTrackingTouch(this, left)
                // The chosen thumb jumps to the touch point at once.
                move(event.x)
            }
            MotionEvent.ACTION_MOVE -> move(event.x)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Reports the end only for a drag that actually started, then clears it.
                draggingLeft?.let { listener?.onStopTrackingTouch(this, it) }
                draggingLeft = null
            }
        }
        // Consumes every event while enabled, so the view receives the whole gesture.
        return true
    }

    private fun move(x: Float) {
        val left = draggingLeft ?: return
        val value = valueOf(x)
        // Keeps each thumb on its own side of the other: the left value never passes the right
        // value, and the right never drops below the left.
        if (left) leftValue = minOf(value, rightValue) else rightValue = maxOf(value, leftValue)
        invalidate()
        listener?.onRangeChanged(this, leftValue, rightValue, true)
    }
}
