package app.chat.message

import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import zyxd.fish.chat.R
import zyxd.fish.chat.data.bean.MsgBean

/**
 * Text message row (type 1): the text in the sender's bubble, own messages on the right, with the
 * time label and the send state.
 */
class BaseTipsMessageProvider : ChatMessageProvider() {

    override val itemViewType: Int
        get() = 1

    override fun convertMessage(helper: BaseViewHolder, item: MsgBean) {
        val message = item.imMessage
        val layout = createMessageLayout(helper).apply {
            bindMessage(item)
            setLayoutRes(R.layout.ydd_holder_item_chat_text)
        }
        bindTimeView(layout.findViewById(R.id.chatTimeTv), helper.absoluteAdapterPosition, message)
        val textView = layout.findViewById<TextView>(R.id.chatTextTv)
        textView?.text = message.textElem?.text ?: ""
        bindBubble(textView, item)
        layout.setSendState(message.status)
    }
}
