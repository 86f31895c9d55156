/*
 * RecyclerView whose height never exceeds half the screen.
 */
package com.jaltavel.baselibrary.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/** 限高列表：最多占屏幕高度的一半，超出后在内部滚动（通话中的游戏消息列表）。 */
class MaxHeightRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RecyclerView(context, attrs, defStyleAttr) {

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        val maxHeight = resources.displayMetrics.heightPixels / 2
        // The parent's height spec is replaced, not combined: on a 1920px screen the list measures
        // to at most 960px, less if its content is shorter.
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST))
    }
}
