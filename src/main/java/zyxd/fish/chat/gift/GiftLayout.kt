package zyxd.fish.chat.gift

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.jaltavel.baselibrary.bean.Gift
import com.jaltavel.baselibrary.bean.GiftBackpacker
import com.jaltavel.baselibrary.bean.GiftVip
import giftlist.GiftGrid

/**
 * One tab page of the gift panel: a [GiftGrid] of the tab's items (gifts, VIP items or backpack
 * items) with a hint while it is empty. The selected item is what the panel sends.
 * Backpack items are keyed by their gift id when they have one, else by their prop id.
 */
class GiftLayout<T> @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val grid = GiftGrid(context)
    private val emptyTv = TextView(context)
    private var backpack = false

    init {
        addView(grid, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        emptyTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        emptyTv.setTextColor(Color.parseColor("#999999"))
        emptyTv.gravity = Gravity.CENTER
        emptyTv.visibility = View.GONE
        addView(emptyTv, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** The item the send button sends: the selected one, null when the tab is empty. */
    val selectedDataSend: Any?
        get() = grid.getSelectedItem()

    /** Whether some backpack item is still unread (the backpack tab's red dot). */
    val unreadStatus: Boolean
        get() = backpack && grid.getItems().any { it is GiftBackpacker && it.c }

    /**
     * Shows [list]; the item whose id is [initTabId] is selected, else the one already chosen
     * (items keep their select flag), else the first one.
     * Returns true when this tab holds the [initTabId] item.
     */
    fun setData(
        list: List<*>?,
        isBackpack: Boolean = false,
        initTabId: Long = 0L,
        isUserInfoDialog: Boolean = false
    ): Boolean {
        backpack = isBackpack
        grid.lightStyle = isUserInfoDialog
        val items = list?.filterNotNull() ?: emptyList()
        val found = if (initTabId != 0L) items.indexOfFirst { idOf(it) == initTabId } else -1
        grid.setItems(items)
        if (found >= 0) {
            grid.select(found)
        } else if (grid.getSelectedPosition() < 0) {
            grid.select(0)
        }
        updateEmpty()
        return found >= 0
    }

    /** Selects the item whose id is [id]; false when this tab has no such item. */
    fun selectById(id: Long): Boolean {
        val index = grid.getItems().indexOfFirst { idOf(it) == id }
        if (index < 0) return false
        grid.select(index)
        return true
    }

    fun setOnGiftClick(listener: GiftGrid.OnGiftClickListener) {
        grid.setOnGiftClickListener(listener)
    }

    fun isBackpack(): Boolean = backpack

    fun isEmptyData(): Boolean = grid.getItems().isEmpty()

    /** Marks the backpack item with this key read. */
    fun clearRedDot(id: Long) {
        grid.getItems().forEach {
            if (it is GiftBackpacker && idOf(it) == id) it.c = false
        }
        grid.refresh()
    }

    /** Takes [count] off the backpack item with this key; an item used up leaves the grid. */
    fun reduceCount(id: Long, count: Int) {
        val items = grid.getItems()
        val index = items.indexOfFirst { it is GiftBackpacker && idOf(it) == id }
        if (index < 0) return
        val item = items[index] as GiftBackpacker
        item.b -= count
        if (item.b <= 0) {
            val wasSelected = item.isSelect()
            items.removeAt(index)
            // A used-up selected item hands the selection to the item now in its place.
            if (wasSelected) grid.select(if (index < items.size) index else items.size - 1) else grid.refresh()
        } else {
            grid.refresh()
        }
        updateEmpty()
    }

    private fun idOf(item: Any): Long = when (item) {
        is Gift -> item.a
        is GiftVip -> item.d
        is GiftBackpacker -> item.giftId?.takeIf { it > 0 } ?: item.h
        else -> 0L
    }

    private fun updateEmpty() {
        emptyTv.text = if (backpack) "背包空空如也" else "暂无礼物"
        emptyTv.visibility = if (grid.getItems().isEmpty()) View.VISIBLE else View.GONE
    }
}
