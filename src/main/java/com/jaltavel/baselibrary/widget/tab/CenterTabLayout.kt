/*
 * Centres the tabs horizontally inside the strip, which fillViewport stretches to the view's width
 * when the tabs are narrower.
 */
package com.jaltavel.baselibrary.widget.tab

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity

/** 标签居中排列的 [XTabLayout]。 */
class CenterTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    XTabLayout(context, attrs, defStyleAttr) {

    init {
        tabStrip.gravity = Gravity.CENTER
    }
}
