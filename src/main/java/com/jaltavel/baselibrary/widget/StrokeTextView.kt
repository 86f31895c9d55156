/*
 * When an outline colour is set, the text is drawn twice: first as a stroke in that colour, then
 * normally on top, so the outline shows around the glyphs.
 */
package com.jaltavel.baselibrary.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** 描边文字：先用描边色画一遍加粗轮廓，再画正常文字。 */
class StrokeTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatTextView(context, attrs, defStyleAttr) {

    private var strokeColor = 0

    fun setStrokeColor(color: Int) {
        strokeColor = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // A colour of 0 turns the outline off. The paint style and text colour are restored before
        // the normal pass.
        if (strokeColor != 0) {
            val textColor = currentTextColor
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = resources.displayMetrics.density * 2
            setTextColor(strokeColor)
            super.onDraw(canvas)
            paint.style = Paint.Style.FILL
            setTextColor(textColor)
        }
        super.onDraw(canvas)
    }
}
