/*
 * Classic refresh header that, at construction, hides its title text and turns off the last-update
 * time line.
 */
package com.jaltavel.baselibrary.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.scwang.smart.refresh.header.ClassicsHeader

/** 下拉刷新头：只有转圈图标，不显示「下拉刷新」文字和更新时间。 */
class ScrollHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ClassicsHeader(context, attrs) {

    init {
        mTitleText.visibility = View.GONE
        setEnableLastTime(false)
    }
}
