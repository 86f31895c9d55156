/*
 * Binds each long-press menu entry: it shows the option's title and applies the theme from the
 * item's resourceId with the flag 1.
 */
package app.chat.message

import android.widget.TextView
import app.util.ViewHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import zyxd.fish.chat.R
import zyxd.fish.chat.data.bean.MessageOptionItem

class MessageOptionAdapter : BaseQuickAdapter<MessageOptionItem, BaseViewHolder>(R.layout.ydd_chat_item_long_click_menu_layout) {

    override fun convert(holder: BaseViewHolder, item: MessageOptionItem) {
        // A row with no tv_name view is left unbound.
        val tvName = holder.getViewOrNull<TextView>(R.id.tv_name) ?: return
        tvName.text = item.option.title
        ViewHelper.applyTheme(tvName, item.resourceId, 1)
    }
}
