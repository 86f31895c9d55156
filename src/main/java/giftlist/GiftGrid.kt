/*
 * Renders a mixed list of gift, VIP gift and backpack items as a four-column grid built entirely
 * in code. The grid keeps its own copy of the list. Selection is not stored here: it is read from
 * and written to each item's select flag, and the flagged item gets a pink border. All cells are
 * rebound after any change. A tap first moves the selection to the tapped item, then hands that
 * item to the listener.
 */
package giftlist

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.ImageLoader2
import com.jaltavel.baselibrary.bean.Gift
import com.jaltavel.baselibrary.bean.GiftBackpacker
import com.jaltavel.baselibrary.bean.GiftVip

/**
 * One page of gift cells, four to a row. A cell shows a [Gift], a [GiftVip] or a backpack
 * [GiftBackpacker] item: image, name, and the price (gifts: the product of the "count:multiple"
 * discount; VIP: its price text) or the owned count (backpack, with a dot while unread).
 * A tap selects the cell and reports its item to the [OnGiftClickListener].
 */
class GiftGrid @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    interface OnGiftClickListener {
        fun onGiftClick(data: Any?)
    }

    /**
     * Holds Gift, GiftVip and GiftBackpacker objects side by side. An item of any other type binds
     * with no image, name or price, and can never be selected.
     */
    private val items = ArrayList<Any>()
    private var listener: OnGiftClickListener? = null

    /** Dark text on a light panel (the user-info dialog) instead of white text on the dark panel. */
    var lightStyle = false

    init {
        layoutManager = GridLayoutManager(context, 4)
        adapter = CellAdapter()
        overScrollMode = View.OVER_SCROLL_NEVER
    }

    fun setOnGiftClickListener(listener: OnGiftClickListener?) {
        this.listener = listener
    }

    /** Shows [list]; the selection is the items' own select flag, [select] picks one. */
    fun setItems(list: List<Any>) {
        // The list is copied into items, so later changes to the caller's list are not seen.
        items.clear()
        items.addAll(list)
        adapter?.notifyDataSetChanged()
    }

    /**
     * Returns the live list. Changes made through it show only after refresh().
     */
    fun getItems(): MutableList<Any> = items

    /**
     * Returns -1 when no item is flagged; if several are flagged, the first wins.
     */
    fun getSelectedPosition(): Int = items.indexOfFirst { isSelected(it) }

    fun getSelectedItem(): Any? = items.firstOrNull { isSelected(it) }

    /** Selects the item at [position] (a position outside the list clears the selection). */
    fun select(position: Int) {
        // Every item is written, so at most one stays selected. For example, select(-1) clears
        // them all.
        items.forEachIndexed { index, item -> setSelected(item, index == position) }
        adapter?.notifyDataSetChanged()
    }

    fun refresh() {
        adapter?.notifyDataSetChanged()
    }

    private fun isSelected(item: Any): Boolean = when (item) {
        is Gift -> item.isSelect()
        is GiftVip -> item.isSelect()
        is GiftBackpacker -> item.isSelect()
        else -> false
    }

    private fun setSelected(item: Any, selected: Boolean) {
        when (item) {
            is Gift -> item.setSelect(selected)
            is GiftVip -> item.setSelect(selected)
            is GiftBackpacker -> item.setSelect(selected)
        }
    }

    /**
     * Converts dp to pixels with truncation, for the sizes of the cells built below.
     */
    private fun dp(value: Int): Int = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), resources.displayMetrics
    ).toInt()

    /**
     * The URL is f, then the middle field, then ".png?", then g, joined. A null or empty f gives
     * no URL, and backpack items never get one here.
     */
    private fun imageUrl(item: Any): String? = when (item) {
        is Gift -> if (item.f.isNullOrEmpty()) null else item.f + item.a + ".png?" + item.g
        is GiftVip -> if (item.f.isNullOrEmpty()) null else item.f + item.d + ".png?" + item.g
        else -> null
    }

    private fun name(item: Any): String? = when (item) {
        is Gift -> item.c
        is GiftVip -> item.b
        is GiftBackpacker -> item.e
        else -> null
    }

    private fun priceText(item: Any): String = when (item) {
        is Gift -> {
            // For "10:3" the two parts multiply to 30金币. A part that is not a number counts as 0,
            // so "x:3" gives 0金币.
            val parts = item.b.split(":")
            val price = if (parts.size == 2) {
                (parts[0].trim().toIntOrNull() ?: 0) * (parts[1].trim().toIntOrNull() ?: 0)
            } else {
                // Without exactly one colon, the whole text is parsed: "52" gives 52金币 and "1:2:3"
                // gives 0金币.
                item.b.trim().toIntOrNull() ?: 0
            }
            "${price}金币"
        }
        is GiftVip -> item.c ?: ""
        is GiftBackpacker -> "x${item.b}"
        else -> ""
    }

    /**
     * Keeps the four views built in onCreateViewHolder so that binding needs no view lookups.
     */
    private class CellHolder(
        view: View,
        val imageIv: ImageView,
        val dotView: View,
        val nameTv: TextView,
        val priceTv: TextView
    ) : ViewHolder(view)

    private inner class CellAdapter : Adapter<CellHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CellHolder {
            // Each cell is a 52dp image with an 8dp dot in its top end corner, followed by a
            // single line of name and a single line of price.
            val cell = LinearLayout(parent.context).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER_HORIZONTAL
                setPadding(dp(2), dp(6), dp(2), dp(6))
                layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            }
            val imageBox = FrameLayout(parent.context)
            val imageIv = ImageView(parent.context).apply { scaleType = ImageView.ScaleType.FIT_CENTER }
            imageBox.addView(imageIv, FrameLayout.LayoutParams(dp(52), dp(52)))
            val dotView = View(parent.context).apply {
                background = GradientDrawable().apply {
                    shape = GradientDrawable.OVAL
                    setColor(Color.parseColor("#FF3B30"))
                }
            }
            imageBox.addView(dotView, FrameLayout.LayoutParams(dp(8), dp(8), Gravity.TOP or Gravity.END))
            cell.addView(imageBox, LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
            val nameTv = TextView(parent.context).apply {
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                maxLines = 1
                ellipsize = TextUtils.TruncateAt.END
                gravity = Gravity.CENTER
            }
            cell.addView(nameTv, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
            val priceTv = TextView(parent.context).apply {
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
                setTextColor(Color.parseColor("#999999"))
                maxLines = 1
                gravity = Gravity.CENTER
            }
            cell.addView(priceTv, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
            return CellHolder(cell, imageIv, dotView, nameTv, priceTv)
        }

        override fun onBindViewHolder(holder: CellHolder, position: Int) {
            val item = items[position]
            val url = imageUrl(item)
            // Without a URL the image is cleared, so a recycled cell does not keep the previous
            // item's picture.
            if (url == null) {
                holder.imageIv.setImageDrawable(null)
            } else {
                ImageLoader2.loadImage(holder.imageIv, url)
            }
            holder.nameTv.text = name(item)
            holder.nameTv.setTextColor(if (lightStyle) Color.parseColor("#333333") else Color.WHITE)
            holder.priceTv.text = priceText(item)
            // The dot shows only for a GiftBackpacker whose c is true.
            holder.dotView.visibility = if (item is GiftBackpacker && item.c) View.VISIBLE else View.GONE
            // The selection border is set or cleared on every bind, because cells are reused
            // between items.
            holder.itemView.background = if (isSelected(item)) {
                GradientDrawable().apply {
                    cornerRadius = dp(8).toFloat()
                    setStroke(dp(1), Color.parseColor("#FF429B"))
                }
            } else {
                null
            }
            holder.itemView.setOnClickListener {
                // The position is read at tap time, not captured at bind time, because items may
                // have moved since. NO_POSITION comes back while the cell is being removed or the
                // list is waiting for layout.
                val clicked = holder.bindingAdapterPosition
                if (clicked == NO_POSITION) return@setOnClickListener
                // select rebinds all cells before the listener receives the item.
                select(clicked)
                listener?.onGiftClick(items[clicked])
            }
        }

        override fun getItemCount(): Int = items.size
    }
}
