/*
 * Fallback for quote types with no dedicated holder. The bubble summary, coloured for dark or
 * light mode, shows a fixed unsupported-type notice. The input preview pairs the same notice with
 * the sender's nickname.
 */
package chat.reply

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jaltavel.baselibrary.widget.round.RoundTextView
import app.ui.ext.ViewUtil
import quote.ReplyViewFactory
import config.AppSettings
import zyxd.fish.chat.R
import zyxd.fish.chat.data.bean.MsgBean

class UnsupportedReplyHolder: ReplyViewFactory {
    override fun createReplyView(context: Context, parent: ViewGroup, quoteMessage: MsgBean): View {
        val view = LayoutInflater.from(context).inflate(R.layout.ydd_chat_message_text_reply_view, parent, false)
        val tv = view.findViewById<RoundTextView>(R.id.replyInfoTv)
        if (AppSettings.isDarkMode()) {
            tv.delegate.setBackgroundColor(ViewUtil.getColor(R.color.translucent_black_60))
            tv.setTextColor(ViewUtil.getColor(R.color.color_C7C7CC))
        } else {
            tv.delegate.setBackgroundColor(ViewUtil.getColor(R.color.translucent_black_97))
            tv.setTextColor(ViewUtil.getColor(R.color.color_666666))
        }
        // The notice is fixed; replayData is never read, so revoked quotes also show it.
        tv.text = "不支持的回复类型"
        return view
    }

    /**
     * This uses the text-reply input layout, so the preview has the same name and content fields
     * as TextReplyHolder.
     */
    override fun createInputReplyView(context: Context, parent: ViewGroup, quoteMessage: MsgBean): View {
        val view = LayoutInflater.from(context).inflate(R.layout.ydd_chat_input_text_reply_view, parent, false)
        val name = quoteMessage.imMessage.nickName
        val content = "不支持的回复类型"
        view.findViewById<TextView>(R.id.tv_name).text = name
        view.findViewById<TextView>(R.id.tv_content).text = content
        return view
    }
}
