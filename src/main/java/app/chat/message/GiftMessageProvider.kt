/*
 * Renders gift chat messages. It binds the timestamp, then builds a message layout from the
 * holder, binds the item into it and gives it the gift layout resource, and then fills the gift
 * name, price and count from customGiveProp.body. For the user's own messages the icon goes to the
 * left image, and otherwise to the right one; the other image is hidden.
 */
package app.chat.message

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import app.ui.ext.ViewUtil
import app.util.ImageLoader2
import zyxd.fish.chat.R
import zyxd.fish.chat.data.bean.MsgBean

class GiftMessageProvider : ChatMessageProvider() {
    override val itemViewType: Int
        get() = 62

    override fun convertMessage(helper: BaseViewHolder, item: MsgBean) {
        bindTimeView(
            helper.getViewOrNull(R.id.chatTimeTv),
            helper.absoluteAdapterPosition,
            item.imMessage
        )
        val message = item.imMessage
        val layout = createMessageLayout(helper).apply {
            bindMessage(item)
            setLayoutRes(R.layout.ydd_holder_item_chat_gift)
        }
        // The time is bound again here, on the chatTimeTv found inside the created layout, in
        // addition to the holder's own time view above.
        bindTimeView(
            layout.findViewById<TextView>(R.id.chatTimeTv),
            helper.absoluteAdapterPosition,
            message
        )

        ViewUtil.setTextBold(layout.findViewById<TextView>(R.id.giftNameTv))

        // Without customGiveProp or its body, the name, price, count and icons are not set; only
        // the bold style and the time are applied.
        item.customGiveProp?.let { customMsg ->
            customMsg.body?.let { bodyMsg ->
                layout.setText(R.id.giftNameTv, bodyMsg.title)
                layout.setText(R.id.giftPriceTv, bodyMsg.subTitle)
                layout.setText(R.id.giftNumTv, bodyMsg.titleNumText)

                val leftIcon = layout.findViewById<ImageView>(R.id.giftIconLeftIv)
                val rightIcon = layout.findViewById<ImageView>(R.id.giftIconIv)
                if (message.isSelf) {
                    ImageLoader2.loadImageWithPlaceholder(leftIcon, bodyMsg.icon, 0)
                    ViewUtil.show(leftIcon)
                    ViewUtil.gone(rightIcon)
                } else {
                    ImageLoader2.loadImageWithPlaceholder(rightIcon, bodyMsg.icon, 0)
                    ViewUtil.gone(leftIcon)
                    ViewUtil.show(rightIcon)
                }
            }
        }
    }
}
