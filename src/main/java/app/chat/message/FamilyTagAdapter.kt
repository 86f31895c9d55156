/*
 * Binds a list of IconCfgItem rows by passing each row's whole item view, with its item, to
 * ChatNavigator.bindIconTag. The look of each tag is therefore decided there, not in this adapter.
 */
package app.chat.message

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltavel.baselibrary.bean.IconCfgItem
import app.chat.family.ChatNavigator
import zyxd.fish.chat.R

class FamilyTagAdapter : BaseQuickAdapter<IconCfgItem, BaseViewHolder>(R.layout.ydd_holder_item_family_tag_list) {

    protected fun bindTag(holder: BaseViewHolder, item: IconCfgItem) {
        ChatNavigator.bindIconTag(holder.itemView, item)
    }

    override fun convert(helper: BaseViewHolder, item: IconCfgItem) {
        bindTag(helper, item)
    }
}
