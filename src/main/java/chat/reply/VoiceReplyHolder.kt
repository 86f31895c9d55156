/*
 * Builds the quoted-voice views. The bubble summary reads "nickname: 语音消息 N\"", coloured for dark
 * or light mode, with the duration parsed from replayData.content. The input-bar preview takes the
 * duration from soundElem. Both divide any value above 60 by 1000 before showing it.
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
import app.util.AppHelper
import zyxd.fish.chat.R
import zyxd.fish.chat.data.bean.MsgBean

class VoiceReplyHolder : ReplyViewFactory {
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
        quoteMessage.msgCustomInfoBean.replayData?.let {
            val info = if (it.isRevoked) {
                "回复消息已撤回"
            } else {
                // Text that does not parse, and empty text, both give 0.
                var duration: Int = AppHelper.parseIntOrZero(quoteMessage.msgCustomInfoBean.replayData?.content ?: "")
                // Examples: 5000 becomes 5, 45 stays 45, and 61 becomes 0 through integer
                // division.
                if (duration > 60) {
                    duration = duration / 1000
                }
                // Both branches give the same result for positive values; zero and negative values
                // all show as 0.
                if (duration > 0) "${quoteMessage.msgCustomInfoBean.replayData?.nickName ?: ""}: 语音消息 ${duration}\""
                else "${quoteMessage.msgCustomInfoBean.replayData?.nickName ?: ""}: 语音消息 0\""
            }
            tv.text = info
        }
        return view
    }

    override fun createInputReplyView(context: Context, parent: ViewGroup, quoteMessage: MsgBean): View {
        val view = LayoutInflater.from(context).inflate(R.layout.ydd_chat_input_voice_reply_view, parent, false)
        val name = quoteMessage.imMessage.nickName
        view.findViewById<TextView>(R.id.tv_name).text = name
        // A missing soundElem counts as 0.
        var duration = quoteMessage.imMessage.soundElem?.duration ?: 0
        if (duration > 60) {
            duration = duration / 1000
        }
        // When the duration is 0 or less, the number is left out; for example 61 becomes 0, which
        // shows just "语音消息".
        val content = if (duration > 0) "语音消息" + " ${duration}\"" else "语音消息"
        view.findViewById<TextView>(R.id.tv_content).text = content
        return view
    }

}
