/*
 * Shows or hides the soft keyboard; any exception from the input method calls is caught and
 * logged.
 */
package app.chat.family

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.util.LogUtil

/**
 * 软键盘显示/隐藏的共用工具。
 */
object KeyboardHelper {

    /**
     * 把焦点设给 view，并延迟 100ms 以 SHOW_FORCED 方式显示软键盘。
     *
     * @param view 接收焦点的 EditText（也用于通过 view.context 拿到 InputMethodManager）
     */
    @JvmStatic
    fun showKeyboard(view: View?) {
        view ?: return
        val ctx = view.context ?: return
        try {
            val imm = ctx.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Focus is taken at once, while showSoftInput is posted through the view and runs 100
            // ms later.
            view.requestFocus()
            view.postDelayed({
                imm.showSoftInput(view, InputMethodManager.SHOW_FORCED)
            }, 100)
        } catch (e: Exception) {
            LogUtil.error(e.message)
        }
    }

    /**
     * 用 Activity 的 decorView 隐藏软键盘。
     *
     * context 为空或不是 Activity 时不做任何事。
     */
    fun hideKeyboard(context: Context?) {
        if (context == null || context !is Activity) return
        try {
            val v = context.window.decorView
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Any window token of the Activity will do, so the decorView's is used instead of the
            // focused view's; flags 0 ask for no special hide behaviour.
            imm.hideSoftInputFromWindow(v.windowToken, 0)
        } catch (e: Exception) {
            LogUtil.error(e.message)
        }
    }
}
