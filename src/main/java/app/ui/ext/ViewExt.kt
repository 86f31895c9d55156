/*
 * Kotlin extensions on nullable views. Each one is a no-op when the receiver is null. They cover
 * visibility, click handling with optional debouncing, corner clipping, a shake animation, text
 * setting and dp or colour conversion. Most of them forward to ViewUtil, and debounced clicks keep
 * their last-accepted time in ViewUtil's per-view map.
 */
package app.ui.ext

import android.animation.ObjectAnimator
import android.graphics.Paint
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.blankj.utilcode.util.Utils

// ========== 显隐 ==========

fun View?.gone() {
    // GONE removes the view from layout, unlike INVISIBLE below, which keeps its space.
    this?.visibility = View.GONE
}

fun View?.visible() {
    this?.visibility = View.VISIBLE
}

fun View?.invisible() {
    this?.visibility = View.INVISIBLE
}

fun View?.show() {
    this?.visibility = View.VISIBLE
}

fun View?.hide() {
    this?.visibility = View.GONE
}

/** visible 为 true 时显示，否则 GONE */
fun View?.setVisible(visible: Boolean) {
    this?.visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * Forwards to setVisible: true shows the view, false makes it GONE.
 */
fun View?.setShown(shown: Boolean) = setVisible(shown)

fun View?.showIf(condition: Boolean) = setVisible(condition)

fun View?.visibleIf(condition: Boolean) = setVisible(condition)

/** 条件成立时隐藏，否则显示 */
fun View?.hideIf(condition: Boolean) = setVisible(!condition)

/**
 * This is the inverse of setVisible. For example, setGone(true) gives GONE.
 */
fun View?.setGone(gone: Boolean) = setVisible(!gone)

// ========== 点击 ==========

fun View?.onClick(block: (View) -> Unit) {
    this?.setOnClickListener { block(it) }
}

fun View?.click(block: (View) -> Unit) = onClick(block)

fun View?.clickListener(block: (View) -> Unit) = onClick(block)

fun View?.setOnClick(block: (View) -> Unit) = onClick(block)

/** 距上次响应不足 millis 毫秒的点击被忽略 */
fun View?.onClickWithMillisDebouncing(millis: Long = 500L, block: (View) -> Unit) {
    // This replaces any click listener already set on the view.
    this?.setOnClickListener {
        val now = System.currentTimeMillis()
        // A view never clicked has a stored time of 0, so its first click always passes. With
        // millis 500, a click 400 ms after the last accepted one is ignored. A click exactly 500
        // ms after it is also ignored, because the comparison is strict.
        if (now - it.getLastClickTime() > millis) {
            // The time is stored before block runs. Ignored clicks do not update it, so the window
            // always counts from the last accepted click.
            it.setLastClickTime(now)
            block(it)
        }
    }
}

/**
 * Reads the per-view time from ViewUtil's weak map.
 */
fun View.getLastClickTime(): Long = ViewUtil.getLastClickTime(this)

fun View.setLastClickTime(time: Long) = ViewUtil.setLastClickTime(this, time)

// ========== 外观 / 动画 ==========

/** 按 dp 圆角裁剪 */
fun View?.setRoundCorner(radius: Float) = ViewUtil.setCornerRadius(this, radius)

/**
 * Same as setRoundCorner. The radius is in dp and is converted inside ViewUtil.
 */
fun View?.setCornerRadius(radius: Float) = ViewUtil.setCornerRadius(this, radius)

/** 左右抖动一次 */
fun View?.shakeView() {
    if (this == null) return
    // The offsets are in pixels, and the last keyframe of 0 returns the view to its resting
    // position.
    ObjectAnimator.ofFloat(this, View.TRANSLATION_X, 0f, -10f, 10f, -10f, 10f, -5f, 5f, 0f).apply {
        duration = 500L
        start()
    }
}

// ========== 文字 ==========

fun TextView?.setTextSafe(text: CharSequence?) {
    // Null becomes "", so the text is cleared rather than left unchanged.
    this?.text = text ?: ""
}

fun TextView?.setTextSafely(text: CharSequence?) = setTextSafe(text)

/** 数字等非文字值按 toString 显示 */
fun TextView?.showText(value: Any?) {
    // A CharSequence is kept as-is so that its spans survive. Other values use toString, and null
    // becomes "".
    this?.text = value as? CharSequence ?: value?.toString() ?: ""
}

fun TextView?.setContentText(text: CharSequence?) = setTextSafe(text)

/** 字符串按 HTML 解析后显示；已带样式的文字原样显示 */
fun TextView?.HtmlSpan(text: CharSequence?) {
    if (this == null) return
    // Only a String is parsed as HTML. A Spanned or other CharSequence is set unchanged, so its
    // existing spans are not reparsed.
    this.text = if (text is String) Html.fromHtml(text) else text
}

fun TextView?.applyStrikethrough() {
    if (this == null) return
    // OR-ing the flag leaves the other paint flags intact.
    paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
}

fun TextView?.noStrikethrough() {
    if (this == null) return
    // AND with the inverted flag clears only strike-through.
    paintFlags = paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
}

/** 文字变化后回调新文字 */
fun EditText?.onTextChange(block: (CharSequence?) -> Unit) {
    // Each call adds another watcher without removing earlier ones, so calling twice fires block
    // twice.
    this?.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            block(s)
        }
    })
}

// ========== 数值 ==========

/** dp 转 px（四舍五入） */
fun Int.dp(): Int = ViewUtil.dpToPx(this)

/**
 * Same rounding as Int.dp(), but as a property on Float.
 */
val Float.dp: Int
    get() = ViewUtil.floatDpToPx(this)

/** 颜色资源 id 转颜色值 */
val Int.color: Int
    get() = ViewUtil.getColor(Utils.getApp(), this)
