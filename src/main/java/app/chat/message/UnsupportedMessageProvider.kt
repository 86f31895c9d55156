/*
 * Fallback for view type 2: a text bubble that shows the message's extInfo as text, or a fixed
 * prompt when that text is empty.
 */
package app.chat.message

import android.widget.TextView
import app.ui.ext.StringUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import zyxd.fish.chat.R
import zyxd.fish.chat.data.bean.MsgBean

class UnsupportedMessageProvider : ChatMessageProvider() {
    private val viewType = 2

    override val itemViewType: Int
        get() = viewType

    override fun convertMessage(helper: BaseViewHolder, item: MsgBean) {
        val message = item.imMessage
        val baseHolder = createMessageLayout(helper).apply {
            bindMessage(item)
            setLayoutRes(R.layout.ydd_holder_item_chat_text)
        }

        val timeTv = baseHolder.findViewById<TextView>(R.id.chatTimeTv)
        bindTimeView(timeTv, helper.absoluteAdapterPosition, message)

        val chatTextView = baseHolder.findViewById<TextView>(R.id.chatTextTv)
        val model = item.msgCustomInfoBean
        val text: CharSequence = StringUtils.toText(model.extInfo)

        // An empty extInfo shows a fixed notice saying the current version can't display this
        // message and asking the user to upgrade.
        if (text.isEmpty()) {
            chatTextView?.setText("对方给您发送了新消息，当前版本暂不支持，请升级最新版本查看")
        } else {
            chatTextView?.setText(text)
        }
    }
}
