/*
 * Top-level view helpers that mostly forward to ViewUtil for dp, colour, visibility, text and
 * click handling. They also offer Fragment view lookup and thread dispatch. A single main-looper
 * Handler created when the file loads serves both runOnUiThread and postDelay.
 */
package app.ui.ext

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import app.schedule.RxTasks
import com.blankj.utilcode.util.Utils

// ========== dp ==========

fun dp(value: Int): Int = ViewUtil.dpToPx(value)

/**
 * Unlike dp(Int), the result is not rounded and stays a Float. For example, 1.5 dp at density 2
 * gives 3.0.
 */
fun dp(value: Float): Float = value * Utils.getApp().resources.displayMetrics.density

fun dpToPx(value: Int): Int = ViewUtil.dpToPx(value)

// ========== 颜色 ==========

fun color(colorRes: Int): Int = ViewUtil.getColor(colorRes)

/**
 * Each of these colour helpers resolves the resource through the app context in ViewUtil.
 */
fun colorRes(colorRes: Int): Int = ViewUtil.getColor(colorRes)

fun colorOf(colorRes: Int): Int = ViewUtil.getColor(colorRes)

fun getColor(colorRes: Int): Int = ViewUtil.getColor(colorRes)

fun getResColor(colorRes: Int): Int = ViewUtil.getColor(colorRes)

// ========== 显隐 / 文字 / 点击 ==========

fun gone(view: View?) = ViewUtil.gone(view)

fun visible(view: View?) = ViewUtil.visible(view)

fun hideView(view: View?) = ViewUtil.hideView(view)

fun showView(view: View?) = ViewUtil.show(view)

/**
 * Null entries are skipped, and the remaining views become GONE.
 */
fun goneAll(vararg views: View?) {
    views.forEach { it?.visibility = View.GONE }
}

fun setVisible(view: View?, visible: Boolean) = ViewUtil.setVisible(view, visible)

/** 文字原样显示，数字等按 toString 显示 */
fun setText(view: TextView?, text: Any?) {
    // A CharSequence keeps its spans and other values use toString. Null stays null, unlike
    // setTextSafe, which writes "".
    view?.text = text as? CharSequence ?: text?.toString()
}

fun setOnClick(view: View?, onClick: (View) -> Unit) = ViewUtil.setOnClick(view, onClick)

fun setClick(view: View?, onClick: (View) -> Unit) = ViewUtil.setClick(view, onClick)

fun setOnClickListeners(views: Array<View?>, listener: View.OnClickListener?) =
    ViewUtil.setOnClickListeners(views, listener)

/** content 中的 highlight 部分用 color 颜色、sizeSp 字号 */
fun setHighlightText(view: TextView, content: String, highlight: String?, color: String, sizeSp: Int) =
    ViewUtil.setHighlightText(view, content, highlight, color, sizeSp)

/** 前 firstLength 个字符用第一种颜色/字号，其余用第二种 */
fun setStyledText(
    view: TextView, content: String, firstLength: Int,
    firstColor: String, firstSizeSp: Int, secondColor: String, secondSizeSp: Int
) = ViewUtil.setTwoColorText(view, content, firstLength, firstColor, firstSizeSp, secondColor, secondSizeSp)

// ========== 查找视图 ==========

/** 视图未创建或已销毁时为 null */
fun Fragment.findView(@IdRes viewId: Int): View? = view?.findViewById(viewId)

/**
 * Returns null when the fragment has no view yet or its view has been destroyed.
 */
fun findViewById(fragment: Fragment, @IdRes viewId: Int): View? = fragment.view?.findViewById(viewId)

// ========== 线程 ==========

private val mainHandler = Handler(Looper.getMainLooper())

/** 在主线程执行 */
fun runOnUiThread(block: () -> Unit) {
    // On the main thread, block runs synchronously before this returns. From other threads it is
    // queued and runs later.
    if (Looper.myLooper() == Looper.getMainLooper()) block() else mainHandler.post { block() }
}

/** 延迟 delayMillis 毫秒后在主线程执行 */
fun postDelay(delayMillis: Long, block: () -> Unit) {
    // This always posts, even when called on the main thread, so block never runs inline.
    mainHandler.postDelayed({ block() }, delayMillis)
}

/** 在 IO 线程执行 */
fun runOnWorkThread(block: () -> Unit) {
    // Hands block to RxTasks.runOnIo and returns without waiting.
    RxTasks.runOnIo { block() }
}
