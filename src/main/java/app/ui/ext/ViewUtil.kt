/*
 * A singleton of static helpers used by the extension files for app-context access, colour lookup,
 * dp conversion, visibility, selection, text styling, click listeners and animations. Its one
 * piece of shared state is the weak map of per-view last-click times. Debounced click handlers
 * read that map through getLastClickTime and write it through setLastClickTime. Colour, size and
 * text helpers build spans on a SpannableString and then assign it to the TextView.
 */
package app.ui.ext

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Application
import android.content.Context
import android.graphics.Color
import android.graphics.Outline
import android.graphics.Typeface
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.util.AppConstants
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.Utils
import java.util.WeakHashMap

/**
 * 视图工具：显隐、文字、颜色、点击、dp 换算。
 */
object ViewUtil {

    /**
     * Weak keys let a destroyed view's entry be dropped once the view is garbage-collected.
     * WeakHashMap is not synchronized, so it is read and written from click handlers.
     */
    private val lastClickTimes = WeakHashMap<View, Long>()

    // ---------- context / 资源 ----------
    @JvmStatic
    val appContext: Context
        get() = Utils.getApp()

    @JvmStatic
    fun getApp(): Application = Utils.getApp()

    @JvmStatic
    fun getContext(): Context = Utils.getApp()

    /**
     * Uses the application context, so theme-specific colour overrides of an Activity are not
     * applied.
     */
    @JvmStatic
    fun getColor(colorRes: Int): Int = ContextCompat.getColor(Utils.getApp(), colorRes)

    @JvmStatic
    fun getColor(context: Context, colorRes: Int): Int = ContextCompat.getColor(context, colorRes)

    // ---------- dp 换算（四舍五入到整像素） ----------
    @JvmStatic
    fun dp(value: Int): Int = dpToPx(value)

    @JvmStatic
    fun dp2px(value: Int): Int = dpToPx(value)

    /**
     * Adding 0.5 before truncating rounds positive values. At density 2.75, 3 dp gives 8.25, plus
     * 0.5 is 8.75, which truncates to 8, and 5 dp gives 14.25, which truncates to 14. Negative
     * values truncate toward zero, so -3 dp gives -7.
     */
    @JvmStatic
    fun dpToPx(value: Int): Int = (value * Utils.getApp().resources.displayMetrics.density + 0.5f).toInt()

    /**
     * Uses the same rounding as dpToPx, applied to a fractional dp value.
     */
    @JvmStatic
    fun floatDpToPx(value: Float): Int = (value * Utils.getApp().resources.displayMetrics.density + 0.5f).toInt()

    // ---------- 显隐 ----------
    @JvmStatic
    fun show(view: View?) {
        view?.visibility = View.VISIBLE
    }

    @JvmStatic
    fun visible(view: View?) {
        view?.visibility = View.VISIBLE
    }

    @JvmStatic
    fun hide(view: View?) {
        view?.visibility = View.GONE
    }

    @JvmStatic
    fun hideView(view: View?) {
        view?.visibility = View.GONE
    }

    /**
     * The generic type lets Java callers pass any View subtype, including null.
     */
    @JvmStatic
    fun <T : View?> gone(view: T) {
        view?.visibility = View.GONE
    }

    /** visible 为 true 时显示，否则 GONE */
    @JvmStatic
    @JvmOverloads
    fun setVisible(view: View?, visible: Boolean = true) {
        // With the default argument, setVisible(view) shows the view.
        view?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    @JvmStatic
    fun setVisibleIf(view: View?, visible: Boolean) = setVisible(view, visible)

    @JvmStatic
    fun setViewVisible(view: View?, visible: Boolean) = setVisible(view, visible)

    @JvmStatic
    fun showOrGone(view: View?, visible: Boolean) = setVisible(view, visible)

    @JvmStatic
    fun updateVisibility(view: View?, visible: Boolean) = setVisible(view, visible)

    /** gone 为 true 时隐藏（GONE），否则显示 */
    @JvmStatic
    @JvmOverloads
    fun setGone(view: View?, gone: Boolean = true) {
        // With the default argument, setGone(view) hides the view.
        view?.visibility = if (gone) View.GONE else View.VISIBLE
    }

    @JvmStatic
    fun setGoneIf(view: View?, gone: Boolean) = setGone(view, gone)

    @JvmStatic
    fun setVisibleAll(views: Array<out View?>) {
        // Only ever sets VISIBLE, and null entries are skipped.
        views.forEach { it?.visibility = View.VISIBLE }
    }

    @JvmStatic
    fun setVisibility(views: Array<out View?>) = setVisibleAll(views)

    /** 推送横幅顶部间隔视图：全局开关打开时显示 */
    @JvmStatic
    fun applyIntervalView(view: View?) {
        // Reads the flag on every call, so calling this again after the flag changes updates the
        // view.
        view?.visibility = if (AppConstants.alwaysShowIntervalView) View.VISIBLE else View.GONE
    }

    // ---------- 选中 ----------
    @JvmStatic
    fun selectViews(views: Array<out View?>) {
        views.forEach { it?.isSelected = true }
    }

    @JvmStatic
    fun deselectViews(views: Array<out View?>, selected: Boolean) {
        // Despite the name, every view gets the given selected value, including true.
        views.forEach { it?.isSelected = selected }
    }

    @JvmStatic
    fun setSelectedIf(view: View?, selected: Boolean) {
        view?.isSelected = selected
    }

    // ---------- 文字 ----------
    @JvmStatic
    fun setText(view: TextView?, text: CharSequence?) {
        view?.text = text
    }

    /** 数字按文字显示 */
    @JvmStatic
    fun setText(view: TextView?, value: Int) {
        // Converts to a String first because TextView.setText(int) would treat the number as a
        // string resource id.
        view?.text = value.toString()
    }

    /** 数字（计数）按文字显示 */
    @JvmStatic
    fun setText(view: TextView?, value: Long) {
        // A Long has no resource-id overload, but it is converted the same way for consistency
        // with the Int overload.
        view?.text = value.toString()
    }

    @JvmStatic
    fun bindText(view: TextView?, text: CharSequence?) {
        view?.text = text
    }

    @JvmStatic
    fun setTextValue(view: TextView?, value: Any?) {
        // Null stays null, and no "" substitute is written.
        view?.text = value?.toString()
    }

    /** 文字为空时隐藏控件，否则显示并设置文字 */
    @JvmStatic
    fun setTextOrGone(view: TextView?, text: CharSequence?) {
        // Null and "" both hide the view.
        if (text.isNullOrEmpty()) {
            // The old text stays in place and is only hidden.
            view?.visibility = View.GONE
        } else {
            view?.visibility = View.VISIBLE
            // Visibility is updated before the text, and a null view makes both steps no-ops.
            view?.text = text
        }
    }

    /** 登录页配对提示：没有文字时不占位 */
    @JvmStatic
    fun adjustPairText(view: TextView?) {
        if (view == null) return
        // Reads the text already on the view, so call this after the text has been set.
        view.visibility = if (view.text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    @JvmStatic
    fun setTextBold(view: TextView?) = setBold(view, true)

    @JvmStatic
    fun setBold(view: TextView?, bold: Boolean) {
        // Replaces the whole typeface, so any custom font on the view becomes the default font.
        view?.typeface = if (bold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
    }

    /** content 中的 highlight 部分使用 color 颜色、sizeSp 字号 */
    @JvmStatic
    fun setHighlightText(view: TextView, content: String, highlight: String?, color: String, sizeSp: Int) {
        val span = SpannableString(content)
        // Only the first occurrence is styled. A null or empty highlight, or one not found, leaves
        // plain text.
        val start = if (highlight.isNullOrEmpty()) -1 else content.indexOf(highlight)
        if (start >= 0) {
            // The !! holds, because start is only 0 or more when highlight is non-empty.
            val end = start + highlight!!.length
            // Color.parseColor accepts strings such as "#RRGGBB" and throws
            // IllegalArgumentException on an unparsable string.
            span.setSpan(ForegroundColorSpan(Color.parseColor(color)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The true flag makes the size count as density-independent pixels.
            span.setSpan(AbsoluteSizeSpan(sizeSp, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        view.text = span
    }

    @JvmStatic
    fun setTextWithColor(view: TextView, content: String, part: String?, color: String, sizeSp: Int) =
        setHighlightText(view, content, part, color, sizeSp)

    /** 前 firstLength 个字符用第一种颜色/字号，其余用第二种 */
    @JvmStatic
    fun setTwoColorText(
        view: TextView, content: String, firstLength: Int,
        firstColor: String, firstSizeSp: Int, secondColor: String, secondSizeSp: Int
    ) {
        val span = SpannableString(content)
        // Clamping keeps both spans in range. For content "Total 99" and firstLength 6, "Total "
        // gets the first style and "99" gets the second. A negative length gives 0, so the whole
        // text takes the second style.
        val split = firstLength.coerceIn(0, content.length)
        span.setSpan(ForegroundColorSpan(Color.parseColor(firstColor)), 0, split, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        span.setSpan(AbsoluteSizeSpan(firstSizeSp, true), 0, split, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        span.setSpan(ForegroundColorSpan(Color.parseColor(secondColor)), split, content.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        span.setSpan(AbsoluteSizeSpan(secondSizeSp, true), split, content.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        view.text = span
    }

    @JvmStatic
    fun addTextChangedListener(view: TextView?, afterChanged: (Editable?) -> Unit) {
        // Adds a watcher each call. Earlier watchers stay attached.
        view?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                afterChanged(s)
            }
        })
    }

    // ---------- 点击 ----------
    @JvmStatic
    fun setOnClick(view: View?, onClick: (View) -> Unit) {
        // Any click listener already set on the view is replaced.
        view?.setOnClickListener { onClick(it) }
    }

    @JvmStatic
    fun click(view: View?, onClick: (View) -> Unit) = setOnClick(view, onClick)

    @JvmStatic
    fun setClick(view: View?, onClick: (View) -> Unit) = setOnClick(view, onClick)

    @JvmStatic
    fun setClickListener(view: View?, onClick: (View) -> Unit) = setOnClick(view, onClick)

    @JvmStatic
    fun setOnClickListeners(views: Array<out View?>, listener: View.OnClickListener?) {
        // Passing a null listener clears the click listener on every view in the array.
        views.forEach { it?.setOnClickListener(listener) }
    }

    @JvmStatic
    fun getLastClickTime(view: View?): Long = if (view == null) 0L else lastClickTimes[view] ?: 0L

    @JvmStatic
    fun setLastClickTime(view: View?, time: Long) {
        // A null view stores nothing.
        if (view != null) lastClickTimes[view] = time
    }

    // ---------- 外观 / 动画 ----------
    /** 按 dp 圆角裁剪视图 */
    @JvmStatic
    fun setCornerRadius(view: View?, radiusDp: Float) {
        if (view == null) return
        // Converted once at call time, so a later density change is not picked up.
        val radius = floatDpToPx(radiusDp).toFloat()
        view.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(v: View, outline: Outline) {
                // Width and height are read each time the outline is requested, so the rounding
                // follows resizes.
                outline.setRoundRect(0, 0, v.width, v.height, radius)
            }
        }
        // Without clipToOutline the outline only affects shadows, and the content is not clipped.
        view.clipToOutline = true
    }

    /** 把占位视图的高度设为状态栏高度 */
    @JvmStatic
    fun setStatusBarHeight(view: View?) {
        if (view == null) return
        // Returns without changes when the view has no layout params yet, for example before it is
        // added to a parent.
        val params = view.layoutParams ?: return
        params.height = BarUtils.getStatusBarHeight()
        // Reassigning the params makes the view request a new layout with the new height.
        view.layoutParams = params
    }

    @JvmStatic
    fun animateAlpha(view: View?, alpha: Float, duration: Long) {
        // Uses ViewPropertyAnimator, and it animates from the current alpha.
        view?.animate()?.alpha(alpha)?.setDuration(duration)?.start()
    }

    /** 透明度往复闪烁 */
    @JvmStatic
    fun startBlink(view: View?) {
        if (view == null) return
        // One cycle goes from 1 down to 0.2 and back to 1 over 1000 ms, then repeats without end.
        val animator = ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0.2f, 1f).apply {
            duration = 1000L
            repeatCount = ValueAnimator.INFINITE
        }
        // Each call adds a new listener and animator, so calling twice on one view runs two
        // animators.
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // The isStarted check avoids restarting an animator that is already running when
                // the view is reattached.
                if (!animator.isStarted) animator.start()
            }

            override fun onViewDetachedFromWindow(v: View) {
                // Cancelling on detach stops the endless animator while the view is off-window.
                // The alpha stays where it was cancelled.
                animator.cancel()
            }
        })
        // A view that is already attached receives no attach callback, so the animation is started
        // here directly.
        if (view.isAttachedToWindow) animator.start()
    }
}
