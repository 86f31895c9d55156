/*
 * Full-size overlay holding a spinner, image, message and up to two buttons. Every show method
 * goes through showState, which makes the view visible and resets the parts, while showContent and
 * its two aliases hide the whole view with GONE.
 */
package com.jaltavel.baselibrary.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * 列表/页面的占位图：加载中、空数据（可带一两个按钮）、出错（点击重试）。隐藏后显示内容。
 */
class PlaceholderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    private val progressBar = ProgressBar(context)
    private val imageIv = ImageView(context)
    private val infoTv = TextView(context)
    private val buttonTv = TextView(context)
    private val secondButtonTv = TextView(context)
    private var placeholderListener: (() -> Unit)? = null
    /**
     * Off by default, so a tap keeps the placeholder on screen while the retry listener runs.
     */
    private var needHiddenListener = false

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        addView(progressBar)
        addView(imageIv)
        addView(infoTv)
        addView(buttonTv)
        addView(secondButtonTv)
        setOnClickListener {
            // Hiding comes before the listener, so a listener that shows loading again is not
            // undone.
            if (needHiddenListener) showContent()
            placeholderListener?.invoke()
        }
        // Starts hidden; nothing shows until a show method is called.
        showContent()
    }

    /** [listener] runs on a tap on the placeholder (retry). */
    fun setOnPlaceholderListener(listener: () -> Unit) {
        placeholderListener = listener
    }

    /** With [need], a tap on the placeholder hides it before the listener runs. */
    fun setNeedHiddenListener(need: Boolean) {
        needHiddenListener = need
    }

    fun setShowLoading(show: Boolean) {
        if (show) showState(loading = true, info = null) else showContent()
    }

    fun showError(msg: String?) {
        // A null message falls back to the retry text; an empty one hides the text line.
        showState(loading = false, info = msg ?: "加载失败，点击重试")
    }

    @JvmOverloads
    fun showPlaceholder(tip: String? = "暂无数据") {
        showState(loading = false, info = tip)
    }

    fun showEmpty(
        imgRes: Int = 0,
        info: String? = "暂无数据",
        btn: String? = null,
        listener: ((View) -> Unit)? = null,
        secondImgRes: Int = -1,
        secondInfo: String? = null,
        secondListener: ((View) -> Unit)? = null,
        backgroundColor: Int? = null
    ) {
        // showState hides both buttons first, and bindButton then shows each only if it has text.
        showState(loading = false, info = info)
        // With imgRes 0 the image view keeps whatever it showed last.
        if (imgRes != 0) imageIv.setImageResource(imgRes)
        // The colour stays after the placeholder is hidden or switched to another state.
        if (backgroundColor != null) setBackgroundColor(backgroundColor)
        bindButton(buttonTv, btn, listener)
        bindButton(secondButtonTv, secondInfo, secondListener)
        // Only positive ids set the icon; the default -1 and 0 leave any earlier icon in place.
        if (secondImgRes > 0) {
            secondButtonTv.setCompoundDrawablesWithIntrinsicBounds(secondImgRes, 0, 0, 0)
        }
    }

    private fun bindButton(tv: TextView, text: String?, listener: ((View) -> Unit)?) {
        tv.text = text
        tv.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        // A null listener removes the earlier click handler, so a reused button does not run an
        // old action.
        tv.setOnClickListener(if (listener == null) null else View.OnClickListener { listener(it) })
    }

    private fun showState(loading: Boolean, info: String?) {
        visibility = View.VISIBLE
        progressBar.visibility = if (loading) View.VISIBLE else View.GONE
        // The image view is visible in every non-loading state, even when no image was set.
        imageIv.visibility = if (loading) View.GONE else View.VISIBLE
        infoTv.text = info
        infoTv.visibility = if (info.isNullOrEmpty()) View.GONE else View.VISIBLE
        buttonTv.visibility = View.GONE
        secondButtonTv.visibility = View.GONE
    }

    fun showContent() {
        visibility = View.GONE
    }

    fun hidePlaceholder() {
        showContent()
    }

    fun hide() {
        showContent()
    }
}
