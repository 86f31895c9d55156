/*
 * Guide panel built in code: a centred vertical pair of texts, where tapping the second runs the
 * dismiss callback.
 */
package com.jaltavel.baselibrary.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/** 视频速配引导：说明文字和「我知道了」，点击后关闭（交给弹窗处理）。 */
class VideoGuideView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    private var dismissListener: (() -> Unit)? = null

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        val tipTv = TextView(context)
        tipTv.text = "视频速配：和TA面对面聊天"
        addView(tipTv)
        val okTv = TextView(context)
        okTv.text = "我知道了"
        // The callback is read at click time, so it can be set after construction; until then taps
        // do nothing.
        okTv.setOnClickListener { dismissListener?.invoke() }
        addView(okTv)
    }

    fun setDismissListener(listener: () -> Unit) {
        dismissListener = listener
    }
}
