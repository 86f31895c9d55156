/*
 * Renders selectable labels as rounded text buttons, with a pink or purple highlight chosen by the
 * labelType fixed at construction. bindLabel sets the text from item.b, then hands colouring to
 * the matching binder. Selected labels get white text on the accent colour, and unselected ones
 * get grey text on a light grey background.
 */
package app.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talvevio.ydd.R
import com.jaltavel.baselibrary.bean.EditInfoOne
import com.jaltavel.baselibrary.widget.round.RoundTextView
import androidx.core.content.ContextCompat

/**
 * labelType defaults to TYPE_PINK and the data starts as null, so items are supplied later. A
 * labelType other than 1 or 2 gets its text but no colour change, so it keeps whatever colours the
 * recycled view held.
 */
class LabelAdapter(private val labelType: Int = 1) :
    BaseQuickAdapter<Any, BaseViewHolder>(R.layout.ydd_holder_base_common_label, null) {

    companion object {
        /** 粉色标签 */
        const val TYPE_PINK = 1

        /** 紫色标签 */
        const val TYPE_PURPLE = 2
    }

    private fun bindPinkLabel(viewHolder: BaseViewHolder, item: EditInfoOne) {
        val btn = viewHolder.getView<RoundTextView>(R.id.btn)
        when (item.selected) {
            true -> {
                btn.setTextColor(ContextCompat.getColor(context, R.color.ps_color_white))
                btn.delegate.setBackgroundColor(ContextCompat.getColor(context, R.color.color_FF5596))
            }
            false -> {
                btn.setTextColor(ContextCompat.getColor(context, R.color.color_666666))
                btn.delegate.setBackgroundColor(ContextCompat.getColor(context, R.color.color_F2F2F7))
            }
        }
    }

    private fun bindPurpleLabel(viewHolder: BaseViewHolder, item: EditInfoOne) {
        val btn = viewHolder.getView<RoundTextView>(R.id.btn)
        when (item.selected) {
            true -> {
                btn.setTextColor(ContextCompat.getColor(context, R.color.ps_color_white))
                btn.delegate.setBackgroundColor(ContextCompat.getColor(context, R.color.color_7A60FF))
            }
            false -> {
                btn.setTextColor(ContextCompat.getColor(context, R.color.color_666666))
                btn.delegate.setBackgroundColor(ContextCompat.getColor(context, R.color.color_F2F2F7))
            }
        }
    }

    protected fun bindLabel(holder: BaseViewHolder, item: EditInfoOne) {
        holder.setText(R.id.btn, item.b)

        when (labelType) {
            TYPE_PINK -> bindPinkLabel(holder, item)
            TYPE_PURPLE -> bindPurpleLabel(holder, item)
        }
    }

    /**
     * Each item is cast to EditInfoOne, so any other type in the data throws ClassCastException.
     */
    protected override fun convert(viewHolder: BaseViewHolder, item: Any) = bindLabel(viewHolder, item as EditInfoOne)
}
