package app.util

import android.app.Activity
import android.content.res.Resources
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.talvevio.ydd.R

/**
 * View helpers: one compound drawable on a TextView, visibility, and the activity's root views.
 * Drawable positions follow TextView's compound order: 0 left, 1 top, 2 right, 3 bottom; setting
 * one position clears the others, and a resource id of 0 clears them all.
 */
object ViewHelper {

    fun setTextDrawable(textView: TextView?, resId: Int, position: Int) {
        val tv = textView ?: return
        val drawable = if (resId == 0) null else ContextCompat.getDrawable(tv.context, resId)
        setLeftIconDrawable(tv, drawable, position)
    }

    fun setLeftIconDrawable(textView: TextView?, drawable: Drawable?, position: Int) {
        val tv = textView ?: return
        drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        tv.setCompoundDrawables(
            if (position == 0) drawable else null,
            if (position == 1) drawable else null,
            if (position == 2) drawable else null,
            if (position == 3) drawable else null
        )
    }

    fun setLeftIcon(textView: TextView?, resId: Int, position: Int) = setTextDrawable(textView, resId, position)
    fun setArrowIcon(textView: TextView?, resId: Int, position: Int) = setTextDrawable(textView, resId, position)
    fun setDrawableLeft(textView: TextView?, resId: Int, position: Int) = setTextDrawable(textView, resId, position)
    fun setDrawableAt(textView: TextView?, resId: Int, position: Int) = setTextDrawable(textView, resId, position)
    fun setRightDrawable(textView: TextView?, resId: Int, position: Int) = setTextDrawable(textView, resId, position)
    fun setDrawableRight(textView: TextView?, resId: Int, position: Int) = setTextDrawable(textView, resId, position)
    fun setTextResource(textView: TextView?, resId: Int, position: Int) = setTextDrawable(textView, resId, position)
    fun setCompoundDrawable(textView: TextView?, resId: Int, position: Int) = setTextDrawable(textView, resId, position)
    fun applyTheme(textView: TextView?, resId: Int, position: Int) = setTextDrawable(textView, resId, position)

    /** Filter button: the icon at the style's position (`shape`). */
    fun setIconStyle(textView: TextView?, resId: Int, shape: Int) = setTextDrawable(textView, resId, shape)

    /** Left icon. */
    fun setDrawable(textView: TextView?, resId: Int) = setTextDrawable(textView, resId, 0)
    fun setDrawableStart(textView: TextView?, resId: Int) = setTextDrawable(textView, resId, 0)
    fun setCompoundLeftIcon(textView: TextView?, resId: Int) = setTextDrawable(textView, resId, 0)
    fun setTextIcon(textView: TextView?, resId: Int) = setTextDrawable(textView, resId, 0)

    fun setBold(textView: TextView?) {
        textView?.typeface = Typeface.DEFAULT_BOLD
    }

    /** Conversation filter icon: state 1 is "no filter", anything else "filtered". */
    fun setFiltrateIcon(imageView: ImageView?, state: Int) {
        imageView?.setImageResource(
            if (state == 1) R.mipmap.ydd_app_ic_message_filtrate_no_ui7
            else R.mipmap.ydd_app_ic_message_filtrate_yes_ui7
        )
    }

    // ---------- visibility: VISIBLE or GONE ----------
    fun setVisible(view: View?, visible: Boolean) {
        view?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setVisibleOrGone(view: View?, visible: Boolean) = setVisible(view, visible)
    fun setViewVisible(view: View?, visible: Boolean) = setVisible(view, visible)
    fun setVisibleIf(view: View?, visible: Boolean) = setVisible(view, visible)
    fun show(view: View?) = setVisible(view, true)
    fun showPopup(view: View?) = setVisible(view, true)
    fun hide(view: View?) = setVisible(view, false)
    fun hideView(view: View?) = setVisible(view, false)
    fun setGone(view: View?) = setVisible(view, false)
    fun hidePopup(view: View?) = setVisible(view, false)

    // ---------- roots and sizes ----------
    /** The window's decor view, for overlays above the whole page. */
    fun getRootView(activity: Activity?): ViewGroup? = activity?.window?.decorView as? ViewGroup

    /** The content frame (android.R.id.content). */
    fun getContentView(activity: Activity?): ViewGroup? = activity?.findViewById(android.R.id.content)

    fun getContentRoot(activity: Activity): ViewGroup = activity.findViewById<ViewGroup>(android.R.id.content)!!

    fun getScreenHeight(): Int = Resources.getSystem().displayMetrics.heightPixels

    /** Height of the navigation bar, 0 without a window or when the system has none. */
    fun getNavigationBarHeight(window: Window?): Int {
        if (window == null) return 0
        val res = window.context.resources
        val id = res.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (id > 0) res.getDimensionPixelSize(id) else 0
    }
}
