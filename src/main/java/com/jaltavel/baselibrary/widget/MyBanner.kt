/*
 * String-item Banner that keeps its parent from intercepting a touch gesture as soon as it begins.
 */
package com.jaltavel.baselibrary.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerAdapter

/**
 * 图片地址轮播（首页头像墙）。画廊效果下左右两侧露出的页面也会收到手势，
 * 因此按下时不让父布局拦截横向滑动。
 */
class MyBanner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    Banner<String, BannerAdapter<String, *>>(context, attrs, defStyleAttr) {

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Requested on every ACTION_DOWN, before the Banner handles the event, so the request
        // covers the gesture from its first event.
        if (ev.action == MotionEvent.ACTION_DOWN) parent?.requestDisallowInterceptTouchEvent(true)
        return super.dispatchTouchEvent(ev)
    }
}
