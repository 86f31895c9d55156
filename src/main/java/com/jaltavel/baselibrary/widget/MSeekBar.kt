/*
 * Seek bar that draws its current progress as a number centred above the thumb, in 12sp
 * antialiased text.
 */
package com.jaltavel.baselibrary.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSeekBar

/** 美颜强度拖动条：在滑块上方显示当前数值。 */
class MSeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = androidx.appcompat.R.attr.seekBarStyle) :
    AppCompatSeekBar(context, attrs, defStyleAttr) {

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = 12 * resources.displayMetrics.scaledDensity
        textAlign = Paint.Align.CENTER
    }

    @Synchronized
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Width 300, padding 10 each side, progress 50 of 100 gives 10 + 280 * 50 / 100 = 150; max
        // is floored at 1 so a zero max cannot divide by zero.
        val thumbX = paddingLeft + (width - paddingLeft - paddingRight) * progress / max.coerceAtLeast(1).toFloat()
        canvas.drawText(progress.toString(), thumbX, textPaint.textSize, textPaint)
    }
}
