/*
 * Shows every adapter item as a card in a looping stack, with the card at index current on top. A
 * horizontal drag swipes that card away or lets it spring back. layoutCards turns the drag
 * distance dragX into a position value for each card and passes it to the PageTransformer; only
 * the top card is also moved by dragX itself. settle animates dragX to the edge or back to 0.
 * After a swipe, current advances by one and reorder restacks the children so the new top card is
 * drawn above the rest.
 */
package com.jaltavel.baselibrary.widget.stack_layout

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import kotlin.math.abs
import kotlin.math.min

/**
 * 卡片堆叠布局：每个条目一张卡片，第一张在最上面，其余按 [PageTransformer] 叠在后面。
 * 左右拖动最上面的卡片超过三分之一宽度即滑走，它排到最后（循环），下一张到最上面；不够则弹回。
 * 卡片的位置值：最上面 0，后面依次 1、2…，正被滑走的是 (-1, 0)，滑走后为 -1。
 */
class StackLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    abstract class Adapter {
        abstract fun getItems(): List<*>?

        fun getItem(position: Int): Any? = getItems()?.get(position)

        /**
         * Items are read again on every call, and a null list counts as empty.
         */
        fun getItemCount(): Int = getItems()?.size ?: 0

        /** [viewType] 为卡片所在条目的位置。 */
        abstract fun onCreateViewHolder(group: ViewGroup?, viewType: Int): ViewHolder

        abstract fun onBindViewHolder(holder: ViewHolder?, position: Int)
    }

    open class ViewHolder(val itemView: View)

    abstract class PageTransformer {
        abstract fun transform(view: View, position: Float, isLoop: Boolean)
    }

    private var adapter: Adapter? = null
    private var transformer: PageTransformer? = null
    private val holders = ArrayList<ViewHolder>()
    /**
     * Holder index of the top card. holders keeps adapter order, and the stack runs current,
     * current + 1 and so on, modulo the count.
     */
    private var current = 0

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var dragging = false
    /**
     * Horizontal distance of the current drag, positive to the right and 0 at rest.
     */
    private var dragX = 0f
    private var animator: ValueAnimator? = null

    fun setAdapter(adapter: Adapter?) {
        this.adapter = adapter
        // Every card is rebuilt: one holder is created and bound for each item, and no views are
        // reused between adapters.
        removeAllViews()
        holders.clear()
        current = 0
        adapter ?: return
        for (position in 0 until adapter.getItemCount()) {
            val holder = adapter.onCreateViewHolder(this, position)
            adapter.onBindViewHolder(holder, position)
            holders.add(holder)
            addView(holder.itemView)
        }
        // reorder sets the drawing order and layoutCards sets the transforms. Before the first
        // layout the width is 0, so the fraction is 0 until onLayout runs layoutCards again.
        reorder()
        layoutCards()
    }

    fun setPageTransformer(transformer: PageTransformer?) {
        this.transformer = transformer
        layoutCards()
    }

    private fun topView(): View? = holders.getOrNull(current)?.itemView

    /** 把卡片按叠放顺序排好，最上面的卡片在最上层。 */
    private fun reorder() {
        val count = holders.size
        for (k in count - 1 downTo 0) {
            // Brings cards to the front from the back of the stack forward, so the last one
            // brought, the top card, ends up drawn above all. Example with 3 cards and current 1:
            // holders 0, then 2, then 1.
            bringChildToFront(holders[(current + k) % count].itemView)
        }
    }

    /** 按当前拖动距离给每张卡片定位置值。 */
    private fun layoutCards() {
        val count = holders.size
        if (count == 0) return
        // The share of the width dragged, capped at 1. Example: width 300 and dragX −150 give 0.5,
        // so the cards get positions −0.5, 0.5 and 1.5, and each card behind is halfway toward the
        // next slot.
        val fraction = if (width > 0) min(abs(dragX) / width, 1f) else 0f
        for (k in 0 until count) {
            val view = holders[(current + k) % count].itemView
            val position = if (k == 0) -fraction else k - fraction
            transformer?.transform(view, position, count > 1)
            // Only the top card follows the finger; the others move only through the transformer.
            if (k == 0) view.translationX = dragX
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        layoutCards()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                dragging = false
            }
            // Takes over the gesture once a horizontal move passes the touch slop and there is
            // more than one card, so taps and small moves still reach the cards.
            MotionEvent.ACTION_MOVE -> if (!dragging && holders.size > 1 && abs(ev.x - downX) > touchSlop) {
                dragging = true
                parent?.requestDisallowInterceptTouchEvent(true)
            }
        }
        return dragging
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // With one card, or while settle is animating, touches get the default handling and no
        // drag starts.
        if (holders.size <= 1 || animator?.isRunning == true) return super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                dragX = event.x - downX
                layoutCards()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragging = false
                // Swiping away needs a drag of more than a third of the width, which is over 100
                // px in a 300 px layout.
                settle(abs(dragX) > width / 3f)
            }
        }
        return true
    }

    /** 滑走（[away]）或弹回最上面的卡片。 */
    private fun settle(away: Boolean) {
        // Animates to a full width in the drag's direction, or back to 0.
        val target = if (away) (if (dragX < 0) -width else width).toFloat() else 0f
        animator = ValueAnimator.ofFloat(dragX, target).apply {
            duration = 200
            addUpdateListener {
                dragX = it.animatedValue as Float
                layoutCards()
            }
            addListener(object : android.animation.AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: android.animation.Animator) {
                    if (away && holders.isNotEmpty()) {
                        // The leaving card gets position −1 and its translation is reset before
                        // current moves on, so it rejoins the back of the stack without an offset.
                        // reorder then sends it to the bottom.
                        topView()?.let { transformer?.transform(it, -1f, true) }
                        topView()?.translationX = 0f
                        current = (current + 1) % holders.size
                        reorder()
                    }
                    // Reset in both outcomes so the next layoutCards lays the stack out at rest.
                    dragX = 0f
                    layoutCards()
                }
            })
            start()
        }
    }
}
