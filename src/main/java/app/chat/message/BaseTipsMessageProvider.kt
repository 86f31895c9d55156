package app.chat.message

import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.ViewGroup
import android.widget.TextView
import app.chat.family.EmojiHelper
import app.chat.family.MentionClickSpan
import app.ui.ext.ViewUtil
import chat.ui.MessageActionCallback
import com.jaltavel.baselibrary.bean.FamilyMentionInfo
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import quote.ReplyViewFactory
import zyxd.fish.chat.R
import zyxd.fish.chat.data.bean.MsgBean

/**
 * Text message row (type 1): the text in the sender's bubble, own messages on the right, with the
 * time label and the send state; a family message's @mentions open the member's card when tapped; a reply shows
 * the message it quotes under the text, drawn by the quoted message's type (ReplyViewFactory.of).
 */
class BaseTipsMessageProvider(callback: MessageActionCallback? = null) : ChatMessageProvider(callback) {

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
        textView?.text = mentionText(message.textElem?.text ?: "", message.groupAtUserList, item.msgCustomInfoBean?.atUserNameList)
        if ((textView?.text as? Spanned)?.let { it.getSpans(0, it.length, MentionClickSpan::class.java).isNotEmpty() } == true) textView?.movementMethod = LinkMovementMethod.getInstance()
        bindBubble(textView, item)
        val replyLayout = layout.findViewById<ViewGroup>(R.id.chatReplyLayout)
        replyLayout?.removeAllViews()
        item.msgCustomInfoBean.replayData?.let { replyLayout?.addView(ReplyViewFactory.of(it.msgType).createReplyView(layout.context, replyLayout, item)) }
        bindContentView(helper, item, textView)
        layout.setSendState(message.status)
    }

    /**
     * The text with its emoji codes as images (EmojiHelper) and each "@name" of a family message's mentions (ids and
     * names in the same order) tappable: MentionClickSpan.
     */
    private fun mentionText(text: String, ids: List<String>?, names: List<String>?): CharSequence {
        val spanned = EmojiHelper.buildEmojiSpannable(text, ViewUtil.floatDpToPx(16f))
        if (ids.isNullOrEmpty() || names.isNullOrEmpty()) return spanned
        ids.forEachIndexed { i, id ->
            val name = names.getOrNull(i) ?: return@forEachIndexed
            val start = text.indexOf("@$name")
            if (start >= 0) spanned.setSpan(MentionClickSpan(FamilyMentionInfo(id, name), true), start, start + name.length + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spanned
    }
}
