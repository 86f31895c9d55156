/*
 * Scales the drawable to the view's width and tiles copies one below the other, scrolling them
 * upward in an endless loop while attached. A ValueAnimator moves offset from 0 to 1 every 20
 * seconds, and onDraw turns that into an upward shift of up to one image height.
 */
package com.jaltavel.baselibrary.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatImageView

/** 登录页背景：图片按宽铺满，纵向循环滚动（两份首尾相接）。 */
class VerticalMarqueeImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatImageView(context, attrs, defStyleAttr) {

    private var offset = 0f
    private val animator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 20_000L
        repeatCount = ValueAnimator.INFINITE
        interpolator = LinearInterpolator()
        addUpdateListener {
            offset = it.animatedValue as Float
            invalidate()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The animation starts when the view is attached and is cancelled on detach, so no frames
        // are requested for a detached view.
        animator.start()
    }

    override fun onDetachedFromWindow() {
        animator.cancel()
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        val d = drawable
        // Without a drawable, an intrinsic width or a laid-out width, the normal ImageView drawing
        // is used.
        if (d == null || d.intrinsicWidth <= 0 || width == 0) {
            super.onDraw(canvas)
            return
        }
        // Keeps the aspect ratio at the view's width, in integer pixels: a 1080 × 1920 image shown
        // 540 wide gives 960.
        val imageHeight = d.intrinsicHeight * width / d.intrinsicWidth
        d.setBounds(0, 0, width, imageHeight)
        // At offset 1 the shift is a whole image height, so the tiles look as they do at 0 and the
        // restart shows no jump. Copies are drawn until one would start below the bottom edge.
        val shift = -offset * imageHeight
        var top = shift
        while (top < height) {
            canvas.save()
            canvas.translate(0f, top)
            d.draw(canvas)
            canvas.restore()
            top += imageHeight
        }
    }
}
