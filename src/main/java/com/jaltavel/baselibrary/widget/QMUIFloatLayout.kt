/*
 * Places the visible children left to right in rows, and a row wraps when the next child would
 * pass the inner width. The same 8 dp gap separates columns and rows. onMeasure and onLayout use
 * the same wrap rule on the measured widths, so each child is laid out in the row that measurement
 * counted for it. GONE children take no space.
 */
package com.jaltavel.baselibrary.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup

/** 流式布局：子 View 从左到右排列，放不下时换行（搜索历史标签）。 */
class QMUIFloatLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ViewGroup(context, attrs, defStyleAttr) {

    /**
     * 8 dp in pixels, used both as the gap after each child in a row and as the gap between rows.
     */
    private val spacing = (resources.displayMetrics.density * 8).toInt()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val maxWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        var x = 0
        var y = 0
        var rowHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            // The x > 0 check lets a child wider than the row sit on its own row instead of
            // wrapping before it. Example with a 300 px inner width, 8 px spacing and children 120
            // px wide: x goes 0, 128, 256, and the third child wraps because 256 + 120 > 300.
            if (x > 0 && x + child.measuredWidth > maxWidth) {
                x = 0
                y += rowHeight + spacing
                rowHeight = 0
            }
            x += child.measuredWidth + spacing
            rowHeight = maxOf(rowHeight, child.measuredHeight)
        }
        // The last row's height is added here because y only grows when a later child wraps.
        val height = y + rowHeight + paddingTop + paddingBottom
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val maxWidth = r - l - paddingLeft - paddingRight
        var x = 0
        var y = 0
        var rowHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            // This is the same wrap test as in onMeasure, on the measured widths, so the rows here
            // match the height that was measured.
            if (x > 0 && x + child.measuredWidth > maxWidth) {
                x = 0
                y += rowHeight + spacing
                rowHeight = 0
            }
            child.layout(paddingLeft + x, paddingTop + y, paddingLeft + x + child.measuredWidth, paddingTop + y + child.measuredHeight)
            x += child.measuredWidth + spacing
            rowHeight = maxOf(rowHeight, child.measuredHeight)
        }
    }
}
