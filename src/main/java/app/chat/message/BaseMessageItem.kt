package app.chat.message

import android.text.TextUtils
import android.widget.TextView
import chat.ui.MessageActionCallback
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import id.ChatConfigStore
import zyxd.fish.chat.R
import zyxd.fish.chat.data.bean.MsgBean

/**
 * A centred tip row (the ViewTypeN subclasses give the type). The text is the extra of the
 * message's local bean (hints built by ChatHintSender, the local info card), else the message's
 * text, else the configured text of the row type.
 */
abstract class BaseMessageItem @JvmOverloads constructor(
    listener: MessageActionCallback? = null
) : ChatMessageProvider(listener) {

    override val layoutId: Int
        get() = R.layout.ydd_holder_item_custom_tips_white

    override fun convertMessage(helper: BaseViewHolder, item: MsgBean) {
        bindTimeView(helper.getViewOrNull(R.id.chatTimeTv), helper.absoluteAdapterPosition, item.imMessage)
        val extra = item.imMsgLocalBean?.extra
        val text = when {
            !TextUtils.isEmpty(extra) -> extra
            item.imMessage.textElem != null -> item.imMessage.textElem.text
            else -> ChatConfigStore.texts[itemViewType]
        }
        helper.getViewOrNull<TextView>(R.id.tipsTv)?.text = text ?: ""
    }
}
