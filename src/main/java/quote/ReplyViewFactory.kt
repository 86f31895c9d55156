package quote

import android.content.Context
import android.view.View
import android.view.ViewGroup
import zyxd.fish.chat.data.bean.MsgBean

/** Builds the quoted-message views of a reply: the one inside the message bubble and the one above the input. */
interface ReplyViewFactory {
    fun createReplyView(context: Context, parent: ViewGroup, quoteMessage: MsgBean): View

    fun createInputReplyView(context: Context, parent: ViewGroup, quoteMessage: MsgBean): View
}
