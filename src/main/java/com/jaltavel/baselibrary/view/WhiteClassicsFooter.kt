/*
 * Classic load-more footer with white accent colour, plus a switch to hide it.
 */
package com.jaltavel.baselibrary.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import com.scwang.smart.refresh.footer.ClassicsFooter

/** 深色列表用的加载更多脚：白色文字和图标；可整体隐藏（列表另有自己的结束提示时）。 */
class WhiteClassicsFooter @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ClassicsFooter(context, attrs) {

    init {
        setAccentColor(Color.WHITE)
    }

    fun setVisible(visible: Boolean) {
        // INVISIBLE rather than GONE, so the hidden footer keeps its space in the layout.
        visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }
}
