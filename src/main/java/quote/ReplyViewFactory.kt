package quote

import android.content.Context
import android.view.View
import android.view.ViewGroup
import chat.reply.EmoteReplyHolder
import chat.reply.ImageReplyHolder
import chat.reply.TextReplyHolder
import chat.reply.UnsupportedReplyHolder
import chat.reply.VoiceReplyHolder
import zyxd.fish.chat.data.bean.MsgBean

/** Builds the quoted-message views of a reply: the one inside the message bubble and the one above the input. */
interface ReplyViewFactory {
    fun createReplyView(context: Context, parent: ViewGroup, quoteMessage: MsgBean): View

    fun createInputReplyView(context: Context, parent: ViewGroup, quoteMessage: MsgBean): View

    companion object {
        /** The holder for a quoted message of [msgType] (MsgBean.msgType: 1 text, 3 picture, 4 voice, 53 GIF). */
        fun of(msgType: Int): ReplyViewFactory = when (msgType) {
            1 -> TextReplyHolder()
            3 -> ImageReplyHolder()
            4 -> VoiceReplyHolder()
            53 -> EmoteReplyHolder()
            else -> UnsupportedReplyHolder()
        }
    }
}
