/*
 * Presents a bottom sheet listing gift quantities, each with an optional caption. The caller fills
 * the list from beans or from a "num:desc" string and can preselect a quantity. Tapping a row
 * reports its number to OnNumSelectListener and closes the sheet. Every dismissal then calls the
 * listener's onDismiss. The adapter keeps one selected position and tints that row.
 */
package app.dialog

import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseBottomSheet
import app.cache.LayoutManagers
import app.ui.ext.ViewUtil
import app.ui.ext.handle
import app.ui.ext.or
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltavel.baselibrary.bean.GiftNumBean
import com.jaltavel.baselibrary.widget.round.RoundFrameLayout
import zyxd.fish.chat.R

/**
 * highlightEnabled picks the selected row's tint: main_color when true, color_FFB86A when false.
 */
class GiftNumDialog(context: Context, private val highlightEnabled: Boolean = true) : BaseBottomSheet(context, R.layout.ydd_layout_dialog_gift_num) {

    private var numListener: OnNumSelectListener? = null

    private val adapter = GiftNumAdapter()

    init {
        initCommon()
        val numListView = findViewById<RecyclerView>(R.id.numListView)
        numListView?.layoutManager = LayoutManagers.createVerticalLinearLayoutManager(context)
        numListView?.adapter = adapter
        adapter.setOnItemClickListener(::onGiftItemClick)
    }

    override fun getGravity(): Int {
        return 0
    }

    override fun onDismissed() {
        super.onDismissed()
        // Runs on every dismissal, including the one after a row is picked, so onNumSelected is
        // followed by onDismiss.
        numListener?.onDismiss()
    }

    private fun onGiftItemClick(adapt: BaseQuickAdapter<*, *>, v: View, position: Int) {
        val item = adapter.getItem(position)
        // The new selection is not redrawn, since the sheet is dismissed right after.
        adapter.setSelectedPosition(position)
        numListener?.onNumSelected(item.num)
        dismiss()
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        super.onSlide(bottomSheet, slideOffset)
        // Applied on each slide callback, so the content view stays transparent while the sheet is
        // dragged.
        getContentView()?.setBackgroundColor(Color.TRANSPARENT)
    }

    fun setGiftList(gifts: List<GiftNumBean>?) {
        adapter.setList(gifts?.toMutableList())
    }

    /**
     * Fills the list from a gift's number list, comma-separated "num:desc" entries
     * ("1:一心一意,10:十全十美"); an entry without ":" is a bare number.
     */
    fun setNumList(numList: String?) {
        // Entries whose number part does not parse are dropped. For example, "1:a, x, 10" gives
        // (1,"a") and (10,""). limit = 2 keeps any further ":" inside the caption. A null input
        // passes null to setGiftList.
        val gifts = numList?.split(",")?.mapNotNull { entry ->
            val parts = entry.trim().split(":", limit = 2)
            val num = parts[0].trim().toIntOrNull() ?: return@mapNotNull null
            GiftNumBean(num, parts.getOrNull(1)?.trim() ?: "")
        }
        setGiftList(gifts)
    }

    fun isHighlightEnabled(): Boolean {
        return highlightEnabled
    }

    fun setOnNumSelectListener(listener: OnNumSelectListener) {
        numListener = listener
    }

    fun selectByNum(num: Int) {
        try {
            // When no row has this number, indexOf(null) returns -1, so no row is highlighted.
            val matchGift = adapter.data.firstOrNull { it.num == num }
            val selectPosition = adapter.data.indexOf(matchGift)
            adapter.setSelectedPosition(selectPosition)
            adapter.notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    inner class GiftNumAdapter : BaseQuickAdapter<GiftNumBean, BaseViewHolder>(R.layout.ydd_holder_item_dialog_gift_num) {

        /**
         * Defaults to 0, so the first row is highlighted until another position is set.
         */
        private var selectedPosition = 0

        override fun convert(holder: BaseViewHolder, item: GiftNumBean) {
            val giftNumLayout = holder.getView<RoundFrameLayout>(R.id.giftNumLayout)
            // The else branch restores the transparent background and white text, because recycled
            // holders may still carry the highlight from another row.
            if (holder.absoluteAdapterPosition == selectedPosition) {
                val highlightColor = this@GiftNumDialog.isHighlightEnabled().handle {
                    ViewUtil.getColor(R.color.main_color)
                }.or {
                    ViewUtil.getColor(R.color.color_FFB86A)
                }
                giftNumLayout.delegate.setBackgroundColor(highlightColor)
                holder.setTextColor(R.id.giftNumTextTv, highlightColor)
            } else {
                giftNumLayout.delegate.setBackgroundColor(ViewUtil.getColor(R.color.transparent))
                holder.setTextColor(R.id.giftNumTextTv, Color.WHITE)
            }
            holder.setText(R.id.giftNumTv, item.num.toString())
            holder.setText(R.id.giftNumTextTv, item.desc)
        }

        fun setSelectedPosition(position: Int) {
            selectedPosition = position
        }
    }

    interface OnNumSelectListener {
        fun onNumSelected(num: Int)

        fun onDismiss()
    }

}
