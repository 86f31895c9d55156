/*
 * Builds the quoted-text views. The bubble summary reads "nickname: text", coloured for dark or
 * light mode. The input-bar preview shows the sender name and the message text. Both prefer
 * violationContent over the normal text: in the summary this happens when the quoted author is the
 * sender, and in the preview when the message is the user's own.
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

class TextReplyHolder : ReplyViewFactory {
    override fun createReplyView(
        context: Context,
        parent: ViewGroup,
        quoteMessage: MsgBean
    ): View {
        val view =
            LayoutInflater.from(context).inflate(R.layout.ydd_chat_message_text_reply_view, parent, false)
        val tv = view.findViewById<RoundTextView>(R.id.replyInfoTv)
        if (AppSettings.isDarkMode()) {
            tv.delegate.setBackgroundColor(ViewUtil.getColor(R.color.translucent_black_60))
            tv.setTextColor(ViewUtil.getColor(R.color.color_C7C7CC))
        } else {
            tv.delegate.setBackgroundColor(ViewUtil.getColor(R.color.translucent_black_97))
            tv.setTextColor(ViewUtil.getColor(R.color.color_666666))
        }
        quoteMessage.msgCustomInfoBean.replayData?.let{
            val info = if(it.isRevoked){
                "回复消息已撤回"
            }else{
                // Example: isSender true, nickName "A", violationContent "x" gives "A: x". If
                // violationContent is empty, the content is used instead. A null nickname or null
                // content becomes an empty string.
                if(it.isSender){
                    if(!it.violationContent.isNullOrEmpty()){
                        "${it.nickName ?: ""}: ${it.violationContent ?: ""}"
                    }else{
                        "${it.nickName ?: ""}: ${it.content ?: ""}"
                    }
                }else{
                    "${it.nickName ?: ""}: ${it.content ?: ""}"
                }
            }
            tv.text = info
        }
        return view
    }

    override fun createInputReplyView(
        context: Context,
        parent: ViewGroup,
        quoteMessage: MsgBean
    ): View {
        val view =
            LayoutInflater.from(context).inflate(R.layout.ydd_chat_input_text_reply_view,parent, false)
        var name=""
        var content: String? = ""
        val msgCustomInfoBean = quoteMessage.msgCustomInfoBean
        val imMessage = quoteMessage.imMessage
        // For the user's own message, a non-empty violationContent returns early and replaces the
        // normal text.
        if(imMessage.isSelf){
            if(!msgCustomInfoBean.violationContent.isNullOrEmpty()){
                content = msgCustomInfoBean.violationContent ?: ""
                name = quoteMessage.imMessage.nickName
                view.findViewById<TextView>(R.id.tv_name).text = name
                view.findViewById<TextView>(R.id.tv_content).text = content
                return view
            }
        }
        // If textElem is null, content is null and the content view shows no text.
        content = quoteMessage.imMessage.textElem?.text
        name = quoteMessage.imMessage.nickName
        view.findViewById<TextView>(R.id.tv_name).text = name
        view.findViewById<TextView>(R.id.tv_content).text = content
        return view
    }
}
