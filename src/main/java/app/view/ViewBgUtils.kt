package app.view

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.TextView

/**
 * Small setters for a view's look (background, tint, text colour, image) used by adapters and
 * pages that switch an item between its selected and plain states.
 */
object ViewBgUtils {

    fun setBackgroundRes(view: View?, resId: Int) {
        view?.setBackgroundResource(resId)
    }

    fun setBackgroundTint(view: View?, color: Int) {
        view?.backgroundTintList = ColorStateList.valueOf(color)
    }

    fun setTextColor(view: TextView?, color: Int) {
        view?.setTextColor(color)
    }

    fun setImage(view: ImageView?, resId: Int) {
        view?.setImageResource(resId)
    }
}
