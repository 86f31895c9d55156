/*
 * Binds ChatUpUser rows into ydd_chat_up_girl_layout the same way as the ChatUpUser2 list. convert
 * delegates to bindChatUpGirl, which loads the avatar with a corner radius of 10, sets the name
 * and picks the selection icon.
 */
package app.adapter

import android.widget.ImageView
import android.widget.TextView
import app.util.CornerType
import app.util.ImageLoader2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talvevio.ydd.R
import com.jaltavel.baselibrary.bean.ChatUpUser

class ChatUpGirlAdapter(data: MutableList<ChatUpUser>) :
    BaseQuickAdapter<ChatUpUser, BaseViewHolder>(R.layout.ydd_chat_up_girl_layout, data) {

    override fun convert(holder: BaseViewHolder, item: ChatUpUser) {
        bindChatUpGirl(holder, item)
    }

    private fun bindChatUpGirl(holder: BaseViewHolder, item: ChatUpUser) {
        ImageLoader2.loadTopHomeImage(
            holder.getView<ImageView>(R.id.chatup_heard),
            item.c,
            CornerType.ALL,
            10
        )
        holder.getView<TextView>(R.id.chatup_name).text = item.b
        // Only d == 0 shows the chosen icon and any other value shows the normal one. Both
        // branches set an image, so a recycled row never keeps the previous item's icon.
        when (item.d) {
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
