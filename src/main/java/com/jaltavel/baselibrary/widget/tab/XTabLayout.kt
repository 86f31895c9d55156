/*
 * Horizontally scrolling tab bar driven by a ViewPager. setupWithViewPager fills tabStrip with one
 * FrameLayout per title (title, hidden badge, hidden dot) and registers pageListener. A click sets
 * the pager's item, and onPageSelected comes back into selectTab; onPageScrolled records the
 * position and fraction for dispatchDraw. selectedPosition drives title styling in updateTabs,
 * while scrollPosition and scrollOffset place the indicator. Style setters store a value and then
 * restyle or redraw, so they work before or after setup.
 */
package com.jaltavel.baselibrary.widget.tab

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.jaltavel.baselibrary.R

/**
 * 顶部标签栏：每个标题一个标签（id 为 tv_tab_title 的 TextView），点击切换 ViewPager 页面，
 * 并跟随 ViewPager 滑动移动指示器。指示器为图片（setTabIcon）或圆角色块（颜色/宽/高可设）。
 * 每个标签右上角可显示未读数或红点。
 */
open class XTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    HorizontalScrollView(context, attrs, defStyleAttr) {

    /** 选中状态变化时对每个标签回调：(是否选中, 位置, 标签视图, 选中位置, 标签数)。 */
    var onTabViewChange: ((isSelected: Boolean, position: Int, tab: View?, selectedPosition: Int, count: Int) -> Unit)? = null

    /**
     * Protected so subclasses can change its gravity in their own init, which runs after this
     * property is built.
     */
    protected val tabStrip = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    private var viewPager: ViewPager? = null
    /**
     * A single instance, so setupWithViewPager can remove it from the previous pager before adding
     * it to a new one.
     */
    private val pageListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            // position is the page at the left edge and positionOffset is the fraction toward the
            // next page; dispatchDraw turns them into the indicator's place, so only a redraw is
            // needed here.
            scrollPosition = position
            scrollOffset = positionOffset
            invalidate()
        }

        override fun onPageSelected(position: Int) {
            selectTab(position)
        }

        override fun onPageScrollStateChanged(state: Int) {
        }
    }

    private var selectedPosition = 0
    private var scrollPosition = 0
    private var scrollOffset = 0f

    private var textSelectColor = Color.parseColor("#FF222222")
    private var textUnselectColor = Color.parseColor("#FF999999")
    private var textSize = 16f
    private var textScale = 1f

    private var indicatorColor = Color.parseColor("#FF222222")
    /**
     * Kept in pixels; the setters take dp, e.g. 16dp at density 3 is 48px.
     */
    private var indicatorWidth = dp(16f)
    private var indicatorHeight = dp(3f)
    private var indicatorDrawable: Drawable? = null
    private val indicatorPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val indicatorRect = RectF()

    init {
        isHorizontalScrollBarEnabled = false
        // Lets the strip fill at least the view's width, so its gravity decides where a narrow set
        // of tabs sits.
        isFillViewport = true
        setWillNotDraw(false)
        addView(tabStrip, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
    }

    /** 每个标题建一个标签，点击切到对应页，并跟随 [viewPager] 的切换。 */
    fun setupWithViewPager(viewPager: ViewPager?, titles: List<String?>) {
        // Detach from the old pager first, or its swipes would still move this layout's selection
        // and indicator.
        this.viewPager?.removeOnPageChangeListener(pageListener)
        this.viewPager = viewPager
        tabStrip.removeAllViews()
        titles.forEachIndexed { index, title ->
            tabStrip.addView(createTab(title).apply {
                // Uses the pager passed in; with a null pager the click does nothing.
                setOnClickListener { viewPager?.currentItem = index }
            })
        }
        viewPager?.addOnPageChangeListener(pageListener)
        // -1 matches no tab, so the selectTab below always restyles, even when the current item
        // equals the old selection.
        selectedPosition = -1
        scrollPosition = viewPager?.currentItem ?: 0
        scrollOffset = 0f
        selectTab(scrollPosition)
    }

    fun setTextSelectColor(color: Int) {
        textSelectColor = color
        updateTabs()
    }

    fun setTextUnselectColor(color: Int) {
        textUnselectColor = color
        updateTabs()
    }

    /** 选中标签标题的放大倍数。 */
    fun setTextScale(scale: Float) {
        // Applied through scaleX/scaleY, which leave layout sizes alone, so selecting a tab does
        // not shift its neighbours.
        textScale = scale
        updateTabs()
    }

    /** 指示器高度（dp），0 不显示色块指示器。 */
    fun setIndicatorHeight(height: Float) {
        indicatorHeight = dp(height)
        invalidate()
    }

    /** 指示器宽度（dp）。 */
    fun setIndicatorWidth(width: Float) {
        indicatorWidth = dp(width)
        invalidate()
    }

    fun setIndicatorColor(color: Int) {
        indicatorColor = color
        invalidate()
    }

    /** 用图片作选中指示器，0 则用色块。 */
    fun setTabIcon(resId: Int) {
        indicatorDrawable = if (resId == 0) null else ContextCompat.getDrawable(context, resId)
        invalidate()
    }

    /** 在第 [index] 个标签右上角显示未读数，0 隐藏。 */
    fun setUnreadCount(index: Int, count: Int) {
        // Returns quietly when the index has no tab; the badge is found by the tag that createTab
        // gave it.
        val badge = tabStrip.getChildAt(index)?.findViewWithTag<TextView>(TAG_BADGE) ?: return
        // e.g. 5 shows 5 and 120 shows 99+; a zero or negative count hides the badge.
        badge.text = if (count > 99) "99+" else count.toString()
        badge.visibility = if (count > 0) View.VISIBLE else View.GONE
    }

    /** 第 [index] 个标签右上角的红点。 */
    fun showRedDot(index: Int, show: Boolean) {
        val dot = tabStrip.getChildAt(index)?.findViewWithTag<View>(TAG_DOT) ?: return
        dot.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun createTab(title: String?): View {
        // The title is centred with 12dp side padding; the badge and dot are pinned to the top-end
        // corner and tagged so setUnreadCount and showRedDot can find them.
        val tab = FrameLayout(context)
        tab.setPadding(dp(12f).toInt(), 0, dp(12f).toInt(), 0)
        tab.addView(TextView(context).apply {
            id = R.id.tv_tab_title
            text = title
            gravity = Gravity.CENTER
            setTextSize(TypedValue.COMPLEX_UNIT_SP, this@XTabLayout.textSize)
        }, FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER))
        tab.addView(TextView(context).apply {
            tag = TAG_BADGE
            visibility = View.GONE
            gravity = Gravity.CENTER
            minWidth = dp(16f).toInt()
            setPadding(dp(4f).toInt(), 0, dp(4f).toInt(), 0)
            setTextColor(Color.WHITE)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
            background = GradientDrawable().apply {
                setColor(Color.RED)
                cornerRadius = dp(8f)
            }
        }, FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, dp(16f).toInt(), Gravity.TOP or Gravity.END).apply {
            topMargin = dp(4f).toInt()
        })
        tab.addView(View(context).apply {
            tag = TAG_DOT
            visibility = View.GONE
            background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(Color.RED)
            }
        }, FrameLayout.LayoutParams(dp(8f).toInt(), dp(8f).toInt(), Gravity.TOP or Gravity.END).apply {
            topMargin = dp(8f).toInt()
        })
        return tab
    }

    private fun selectTab(position: Int) {
        // Re-selecting the current tab is ignored, which skips the restyle and the rescroll.
        if (position == selectedPosition) return
        selectedPosition = position
        scrollPosition = position
        scrollOffset = 0f
        updateTabs()
        // Posted so the tab's left and width are read after layout. The target centres the tab:
        // e.g. left 300 and width 100 in a 400-wide view scroll to 300 - (400 - 100) / 2 = 150.
        // smoothScrollTo clamps targets that are out of range.
        tabStrip.getChildAt(position)?.let { tab ->
            post { smoothScrollTo(tab.left - (width - tab.width) / 2, 0) }
        }
    }

    private fun updateTabs() {
        val count = tabStrip.childCount
        for (i in 0 until count) {
            val tab = tabStrip.getChildAt(i)
            val selected = i == selectedPosition
            tab.findViewById<TextView>(R.id.tv_tab_title)?.apply {
                setTextColor(if (selected) textSelectColor else textUnselectColor)
                typeface = if (selected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
                scaleX = if (selected) textScale else 1f
                scaleY = if (selected) textScale else 1f
            }
            // Called for every tab on each restyle, not only for the two whose state changed.
            onTabViewChange?.invoke(selected, i, tab, selectedPosition, count)
        }
        invalidate()
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        // No indicator is drawn when there are no tabs or the position is past the last tab.
        val current = tabStrip.getChildAt(scrollPosition) ?: return
        var center = tabStrip.left + (current.left + current.right) / 2f
        val next = tabStrip.getChildAt(scrollPosition + 1)
        // Slides toward the next tab's centre during a swipe, e.g. centres 60 and 180 at offset
        // 0.25 give 90; on the last tab there is no next tab, so the indicator stays put.
        if (next != null && scrollOffset > 0f) {
            center += (tabStrip.left + (next.left + next.right) / 2f - center) * scrollOffset
        }
        val bottom = (height - paddingBottom).toFloat()
        val drawable = indicatorDrawable
        if (drawable != null) {
            // Uses the image's own size, falling back to the bar sizes when it reports none (0 or
            // -1). The image is centred on the indicator point and rests on the bottom padding
            // line.
            val w = drawable.intrinsicWidth.takeIf { it > 0 } ?: indicatorWidth.toInt()
            val h = drawable.intrinsicHeight.takeIf { it > 0 } ?: indicatorHeight.toInt()
            drawable.setBounds((center - w / 2f).toInt(), (bottom - h).toInt(), (center + w / 2f).toInt(), bottom.toInt())
            drawable.draw(canvas)
        } else if (indicatorHeight > 0f) {
            indicatorPaint.color = indicatorColor
            indicatorRect.set(center - indicatorWidth / 2f, bottom - indicatorHeight, center + indicatorWidth / 2f, bottom)
            // A radius of half the height makes both ends fully round.
            canvas.drawRoundRect(indicatorRect, indicatorHeight / 2f, indicatorHeight / 2f, indicatorPaint)
        }
    }

    /**
     * Returns a Float; callers call toInt where views need whole pixels.
     */
    private fun dp(value: Float): Float = value * resources.displayMetrics.density

    private companion object {
        const val TAG_BADGE = "x_tab_badge"
        const val TAG_DOT = "x_tab_dot"
    }
}
