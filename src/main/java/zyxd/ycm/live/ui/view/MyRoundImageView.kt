/*
 * Clips the image to a rounded rectangle while drawing. Each onDraw rebuilds one reused path from
 * the view's current size and clips the canvas to it around the normal image drawing. It then
 * restores the canvas, so later drawing is not clipped.
 */
package zyxd.ycm.live.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * Image view drawn with rounded corners (8dp), used on the home page floating image
 * (AppUtil.getHomeTopOutY / getHomeBottomOutY measure it).
 */
class MyRoundImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    private val clipPath = Path()
    private val rect = RectF()
    /**
     * The radius in pixels is 8 times the screen density, e.g. 24 px at density 3.
     */
    private val radius = 8 * resources.displayMetrics.density

    override fun onDraw(canvas: Canvas) {
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        clipPath.reset()
        clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW)
        canvas.save()
        canvas.clipPath(clipPath)
        super.onDraw(canvas)
        canvas.restore()
    }
}
