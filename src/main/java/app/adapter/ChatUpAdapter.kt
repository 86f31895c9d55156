/*
 * Binds each ChatUpUser2 row of a chat-up list: BaseQuickAdapter inflates ydd_chat_up_layout for a
 * row and calls convert, which hands off to bindChatUp. bindChatUp fills the rounded avatar, the
 * name, an optional location line and a selection icon from the item's fields.
 */
package app.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.util.CornerType
import app.util.ImageLoader2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talvevio.ydd.R
import com.jaltavel.baselibrary.bean.ChatUpUser2

class ChatUpAdapter(data: MutableList<ChatUpUser2>) :
    BaseQuickAdapter<ChatUpUser2, BaseViewHolder>(R.layout.ydd_chat_up_layout, data) {

    override fun convert(holder: BaseViewHolder, item: ChatUpUser2) {
        bindChatUp(holder, item)
    }

    private fun bindChatUp(holder: BaseViewHolder, item: ChatUpUser2) {
        ImageLoader2.loadTopHomeImage(
            holder.getView<ImageView>(R.id.chatup_heard),
            item.c,
            CornerType.ALL,
            6
        )
        holder.getView<TextView>(R.id.chatup_name).text = item.b
        val locationInfoTv = holder.getView<TextView>(R.id.fate_location)
        // Location is hidden with GONE rather than left blank, so an empty d collapses its space.
        // VISIBLE is set again explicitly because a recycled holder may still carry GONE from an
        // earlier item.
        if (!TextUtils.isEmpty(item.d)) {
            locationInfoTv.visibility = View.VISIBLE
            locationInfoTv.text = item.d
        } else {
            locationInfoTv.visibility = View.GONE
        }
        // Only an e of 0 picks the chosen icon; every other value, negatives included, falls to
        // the normal icon. Both branches set a resource, so no recycled view keeps an old icon.
        when (item.e) {
            0 -> {
                holder.getView<ImageView>(R.id.chatup_xuan)
                    .setImageResource(R.mipmap.ydd_lib_fate_item_chose_icon)
            }

            else -> {
                holder.getView<ImageView>(R.id.chatup_xuan)
                    .setImageResource(R.mipmap.ydd_lib_fate_item_chose_normal_icon)
            }
        }
    }

}
