/*
 * A custom view that paints a rounded track across its full width, then a rounded bar whose width
 * is the stored percent of that width. setProgress clamps the value and invalidates. onDraw reuses
 * one Paint and one RectF, changing the colour and bounds between the two passes.
 */
package zyxd.fish.chat.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/** 资料完成度进度条：圆角底条上画出 0–100 的进度。 */
class TreasureProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    private var progress = 0
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()

    /** [progress] in percent, clamped to 0..100. */
    fun setProgress(progress: Int) {
        // E.g. 130 becomes 100 and -5 becomes 0.
        this.progress = progress.coerceIn(0, 100)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Half the height as corner radius gives pill-shaped ends.
        val radius = height / 2f
        paint.color = Color.parseColor("#F2F2F7")
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        canvas.drawRoundRect(rect, radius, radius, paint)
        paint.color = Color.parseColor("#FF5596")
        // A 200 px wide view at 45 gives a 90 px bar; at 0 the rect has no width.
        rect.set(0f, 0f, width * progress / 100f, height.toFloat())
        canvas.drawRoundRect(rect, radius, radius, paint)
    }
}
