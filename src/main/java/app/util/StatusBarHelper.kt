/*
 * Adjusts an activity's status bar. It reads the bar height from the system dimen, sizes a
 * placeholder view to it, sets the bar color, and toggles translucent layout and icon tint through
 * decor view flags. setTranslucent builds on setStatusBarColor. Once content is drawn under the
 * bar, fitStatusBar lets a placeholder view take up that space.
 */
package app.util

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowManager

/**
 * 状态栏：高度、占位 View、颜色与图标深浅。
 */
object StatusBarHelper {

    /** 状态栏高度（px），取系统 status_bar_height */
    @JvmStatic
    fun getStatusBarHeight(): Int {
        val res = AppGlobals.context.resources
        // The framework dimen is looked up by name. An id of 0 means it was not found, and the
        // height then falls back to 0.
        val id = res.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) res.getDimensionPixelSize(id) else 0
    }

    /** 把页面顶部的状态栏占位 View 设为状态栏高度 */
    @JvmStatic
    fun fitStatusBar(view: View?) {
        if (view == null) return
        // A view that has no layout params yet is left unchanged.
        val params = view.layoutParams ?: return
        params.height = getStatusBarHeight()
        view.layoutParams = params
    }

    @JvmStatic
    fun setStatusBarColor(activity: Activity, color: Int) {
        val window = activity.window
        // The translucent flag must be cleared and system bar backgrounds enabled, or
        // statusBarColor has no effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = color
    }

    /** 内容延伸到状态栏下，状态栏透明 */
    @JvmStatic
    fun setTranslucent(activity: Activity) {
        val window = activity.window
        // The new flags are ORed into the existing ones, so other system UI settings survive.
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        setStatusBarColor(activity, Color.TRANSPARENT)
    }

    /** light 为 true 时状态栏用深色图标（浅色背景） */
    @JvmStatic
    fun setLightMode(activity: Activity, light: Boolean) {
        // The light status bar flag exists only from API 23, so older versions return unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return
        val decor = activity.window.decorView
        decor.systemUiVisibility = if (light) {
            decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            // Clearing with and/inv removes only the light bit and keeps every other flag.
            decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }
}
