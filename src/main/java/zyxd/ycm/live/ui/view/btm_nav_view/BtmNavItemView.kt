package zyxd.ycm.live.ui.view.btm_nav_view

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * One tab of the bottom navigation: icon over label, with an unread badge at the icon's corner.
 * The checked icon and selected colour show while the tab is selected, the unchecked icon and
 * unselected colour otherwise. [animAsset] is the tab's click animation (none in this build).
 * [iconOnly] tabs (the video tab in square mode) show the icon without the label.
 */
@SuppressLint("ViewConstructor")
class BtmNavItemView(
    context: Context,
    val tabId: Int,
    label: String,
    val animAsset: String?,
    private val checkedIcon: Int,
    private val uncheckedIcon: Int,
    val normalIcon: Int,
    iconOnly: Boolean,
    private val selectedColor: Int,
    private val unselectedColor: Int
) : LinearLayout(context) {
    private val iconView = ImageView(context)
    private val labelView = TextView(context)
    private val badgeView = TextView(context)
    var isTabSelected = false
        private set

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        val density = resources.displayMetrics.density
        val iconBox = FrameLayout(context)
        val iconSize = (26 * density).toInt()
        iconBox.addView(iconView, FrameLayout.LayoutParams(iconSize, iconSize, Gravity.CENTER))
        badgeView.textSize = 9f
        badgeView.setTextColor(0xFFFFFFFF.toInt())
        badgeView.setBackgroundColor(0xFFFF2B4D.toInt())
        badgeView.gravity = Gravity.CENTER
        badgeView.visibility = View.GONE
        iconBox.addView(badgeView, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
        addView(iconBox, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        labelView.text = label
        labelView.textSize = 11f
        labelView.visibility = if (iconOnly) View.GONE else View.VISIBLE
        addView(labelView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        setTabSelected(false)
    }

    fun setTabSelected(selected: Boolean) {
        isTabSelected = selected
        iconView.setImageResource(if (selected) checkedIcon else uncheckedIcon)
        labelView.setTextColor(if (selected) selectedColor else unselectedColor)
    }

    /** Counts above 99 show as "99+"; 0 or less hides the badge. */
    fun setUnreadCount(count: Int) {
        if (count <= 0) {
            badgeView.visibility = View.GONE
            return
        }
        badgeView.text = if (count > 99) "99+" else count.toString()
        badgeView.visibility = View.VISIBLE
    }
}
