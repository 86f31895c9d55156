/*
 * Shows each gift quantity as text. Each bind registers the row as a child click view so the
 * adapter's child click listener receives taps.
 */
package app.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talvevio.ydd.R

/**
 * 礼物数字列表的adapter
 */
class GiftNumAdapter(data: MutableList<Any>) :
    BaseQuickAdapter<Any, BaseViewHolder>(R.layout.ydd_holder_item_gift_num, data) {

    protected fun bindGiftNum(holder: BaseViewHolder, item: Int) {
        holder.setText(R.id.tv_count, item.toString())
        addChildClickViewIds(R.id.gift_num_item)
        bindViewClickListener(holder, R.id.gift_num_item)
    }

    override fun convert(holder: BaseViewHolder, item: Any) {
        // Items must be Int, otherwise the cast throws.
        bindGiftNum(holder, item as Int)
    }

}
