package app.util

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/**
 * 点击输入框以外的区域时收起软键盘。
 */
class InputHelper {

    /** Views whose touches keep the keyboard open (the page's other inputs, their clear/send buttons). */
    private val excludeViews = ArrayList<View>()

    fun addExcludeViews(vararg views: View?) {
        views.filterNotNullTo(excludeViews)
    }

    /** Told after a touch outside the input has hidden the keyboard (the chat page closes its panels). */
    private var onHideListener: (() -> Unit)? = null

    fun setOnHideListener(listener: () -> Unit) {
        onHideListener = listener
    }

    /** Drops the excluded views and the hide listener when the page goes away. */
    fun release() {
        excludeViews.clear()
        onHideListener = null
    }

    /** 当前焦点是输入框，且按下点落在它之外 */
    fun shouldHideInput(event: MotionEvent): Boolean {
        val focus = ActivityTracker.getTopActivity()?.currentFocus as? EditText ?: return false
        for (view in excludeViews) {
            val r = Rect()
            if (view.isShown && view.getGlobalVisibleRect(r) && r.contains(event.rawX.toInt(), event.rawY.toInt())) return false
        }
        val rect = Rect()
        focus.getGlobalVisibleRect(rect)
        return !rect.contains(event.rawX.toInt(), event.rawY.toInt())
    }

    fun hideInput(activity: Activity) {
        val focus = activity.currentFocus ?: return
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(focus.windowToken, 0)
        focus.clearFocus()
        onHideListener?.invoke()
    }
}
