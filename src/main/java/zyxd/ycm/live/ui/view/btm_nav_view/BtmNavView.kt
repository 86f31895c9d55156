package zyxd.ycm.live.ui.view.btm_nav_view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import nav.BottomNavListener

/**
 * The main page's bottom navigation bar. Tabs are added in map order, so a tab's position is its
 * index here and in the main pager; tabs are addressed by id ([setSelect], [setUnreadCount]) or by
 * position ([markSelected], [markUnselected]).
 */
class BtmNavView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    private val items = ArrayList<BtmNavItemView>()
    private var listener: BottomNavListener? = null

    init {
        orientation = HORIZONTAL
    }

    /** Lays out the tabs and selects [selectedId] without notifying the listener. */
    fun addNav(tabs: Map<Int, BtmNavItemView>, selectedId: Int) {
        removeAllViews()
        items.clear()
        tabs.values.forEach { item ->
            items.add(item)
            addView(item, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            item.setOnClickListener { onItemClick(item) }
        }
        items.forEach { it.setTabSelected(it.tabId == selectedId) }
    }

    fun setBtmNavViewListener(listener: BottomNavListener?) {
        this.listener = listener
    }

    private fun onItemClick(item: BtmNavItemView) {
        if (item.isTabSelected) {
            listener?.onBottomNavReselected(item.tabId)
            return
        }
        items.forEach { it.setTabSelected(it === item) }
        listener?.onBottomNavSelected(item.tabId)
    }

    /** Selects the tab with this id as a tap would; an unknown id is ignored. */
    fun setSelect(tabId: Int) {
        val item = items.firstOrNull { it.tabId == tabId } ?: return
        onItemClick(item)
    }

    fun markSelected(position: Int) {
        items.getOrNull(position)?.setTabSelected(true)
    }

    fun markUnselected(position: Int) {
        items.getOrNull(position)?.setTabSelected(false)
    }

    fun setUnreadCount(tabId: Int, count: Int) {
        items.firstOrNull { it.tabId == tabId }?.setUnreadCount(count)
    }
}
