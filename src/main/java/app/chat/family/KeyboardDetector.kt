/*
 * Infers the soft keyboard height from global layouts of the activity's content view and reports
 * open and closed transitions. Each layout takes the root height minus the visible frame, status
 * bar and navigation bar, subtracts a small residual offset kept in the companion and shared by
 * all instances, and fires the opened callback with the corrected height or the closed callback.
 * Callbacks are set through chained setters; release() detaches and drops them.
 */
package app.chat.family

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import app.util.StatusBarHelper
import app.util.ViewHelper
import com.youth.banner.util.LogUtils
import kotlin.math.abs
import kotlin.math.min

class KeyboardDetector(private val activity: Activity?) : ViewTreeObserver.OnGlobalLayoutListener {
    private var watchedView: View? = null
    private var keyboardOpen = false
    private var heightChangedListener: ((Int) -> Unit)? = null
    private var openedListener: ((Int) -> Unit)? = null
    private var closedListener: (() -> Unit)? = null

    fun attach(activity: Activity): KeyboardDetector {
        // Watches the content view; the constructor's activity is used only for the navigation bar
        // height.
        return attachToView(activity.window.decorView.findViewById(android.R.id.content))
    }

    fun attachToView(view: View?): KeyboardDetector {
        watchedView = view
        watchedView?.viewTreeObserver?.addOnGlobalLayoutListener(this)
        return this
    }

    fun release() {
        // Any Throwable from detaching is printed, not thrown.
        try {
            detach()
            openedListener = null
            closedListener = null
            heightChangedListener = null
        } catch (th: Throwable) {
            th.printStackTrace()
        }
    }

    fun setOnClosedListener(listener: () -> Unit): KeyboardDetector {
        closedListener = listener
        return this
    }

    fun setOnOpenedListener(listener: (Int) -> Unit): KeyboardDetector {
        openedListener = listener
        return this
    }

    fun detach() {
        watchedView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
    }

    override fun onGlobalLayout() {
        if (watchedView != null) {
            val r = Rect()
            watchedView!!.getWindowVisibleDisplayFrame(r)

            val statusBarHeight = StatusBarHelper.getStatusBarHeight()
            val navHeight = ViewHelper.getNavigationBarHeight(activity?.window)
            // Example: root 2400, visible frame 1500, status bar 80, navigation bar 0 gives 820.
            val keyboardHeight =
                watchedView!!.rootView.height - (r.bottom - r.top) - statusBarHeight - navHeight

            // The smallest non-zero reading is kept as the offset, and anything above 100 px is
            // cleared as a keyboard: readings 24 then 820 keep 24, so 820 reports 796; a first
            // reading of 820 clears to 0.
            if (cachedKeyboardHeight == 0) cachedKeyboardHeight = abs(keyboardHeight)

            if (keyboardHeight != 0) cachedKeyboardHeight = min(abs(cachedKeyboardHeight), abs(keyboardHeight))


            if (cachedKeyboardHeight > 100) cachedKeyboardHeight = 0

            // 减去缓存的高度偏差
            val realHeight = keyboardHeight - cachedKeyboardHeight

            heightChangedListener?.invoke(realHeight)
            LogUtils.e("====>onSoftKeyboardChanged")
            // Thresholds use the raw height: above 300 opens, below 300 closes, exactly 300 keeps
            // the state; keyboardOpen makes each callback fire once per transition.
            if (!keyboardOpen && keyboardHeight > 300) {
                keyboardOpen = true
                openedListener?.invoke(realHeight)
                LogUtils.e("====>onSoftKeyboardOpened" + keyboardHeight)
            }  else if (keyboardOpen && keyboardHeight < 300) {
                keyboardOpen = false
                closedListener?.invoke()
                LogUtils.e("====>onSoftKeyboardClosed")
            }
        }
    }

    companion object {
        /**
         * 键盘高度偏差缓存
         */
        private var cachedKeyboardHeight = 0
    }
}
