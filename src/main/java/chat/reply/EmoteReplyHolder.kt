/*
 * Builds the two views used when an animated-sticker message is quoted: a one-line summary inside
 * the chat bubble and a preview in the input bar. The summary's colours follow
 * AppSettings.isDarkMode. The preview shows the sender name and an image. A network sticker is
 * used when emoteHotImgData has a url; otherwise a dice or finger-guessing picture is taken from
 * moreFunctionData.
 */
package chat.reply

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.jaltavel.baselibrary.widget.round.RoundTextView
import app.ui.ext.ViewUtil
import app.chat.family.EmojiHelper
import quote.ReplyViewFactory
import config.AppSettings
import app.util.ActivityTracker
import app.util.ImageLoader2
import app.util.ImageUtils
import zyxd.fish.chat.R
import zyxd.fish.chat.data.bean.MsgBean

class EmoteReplyHolder : ReplyViewFactory {
    override fun createReplyView(context: Context, parent: ViewGroup, quoteMessage: MsgBean): View {
        val view = LayoutInflater.from(context).inflate(R.layout.ydd_chat_message_text_reply_view, parent, false)
        val tv = view.findViewById<RoundTextView>(R.id.replyInfoTv)
        // Dark mode uses the 60 translucent-black background with C7C7CC text; light mode uses 97
        // with 666666.
        if (AppSettings.isDarkMode()) {
            tv.delegate.setBackgroundColor(ViewUtil.getColor(R.color.translucent_black_60))
            tv.setTextColor(ViewUtil.getColor(R.color.color_C7C7CC))
        } else {
            tv.delegate.setBackgroundColor(ViewUtil.getColor(R.color.translucent_black_97))
            tv.setTextColor(ViewUtil.getColor(R.color.color_666666))
        }
        // The text is set only when replayData exists; otherwise the layout's own text stays.
        quoteMessage.msgCustomInfoBean.replayData?.let {
            // A revoked quote shows a fixed notice. Otherwise the text is the nickname (empty when
            // null) followed by the sticker label.
            var info = if (it.isRevoked) {
                "回复消息已撤回"
            } else {
                "${quoteMessage.msgCustomInfoBean.replayData?.nickName ?: ""}: [动画表情]"
            }
            tv.text = info
        }
        return view
    }

    override fun createInputReplyView(context: Context, parent: ViewGroup, quoteMessage: MsgBean): View {
        val view = LayoutInflater.from(context).inflate(R.layout.ydd_chat_input_image_reply_view, parent, false)
        val name = quoteMessage.imMessage.nickName
        view.findViewById<TextView>(R.id.tv_name).text = name
        val content = view.findViewById<ImageView>(R.id.tv_content)
        // content may be null, so every later use goes through a safe call.
        content?.run {
            ViewUtil.setCornerRadius(this, 6f)
        }

        /** 网络图片  */
        val emoteHotImgData = quoteMessage.emoteHotImgData
        // Type 1 loads through ImageLoader2; any other type loads through ImageUtils, with the
        // current top activity as context.
        if (emoteHotImgData?.url != null) {
            if (emoteHotImgData.type == 1) {
                ImageLoader2.loadImage(content, emoteHotImgData.url)
            } else {
                ImageUtils.loadUrl(ActivityTracker.getTopActivity(), content, emoteHotImgData.url)
            }
        } else {
            /** 掷骰子、划拳  */
            val moreFunctionData = quoteMessage.moreFunctionData
            // Missing data or funcType 0 leaves the image unset. funcType 1 picks a
            // finger-guessing picture and 2 picks a dice picture, both chosen by points. Any other
            // value sets CENTER_CROP but sets no picture.
            if (null != moreFunctionData && (moreFunctionData.funcType != 0)) {
                content?.scaleType = ImageView.ScaleType.CENTER_CROP
                when (moreFunctionData.funcType) {
                    1 -> content?.setImageResource(
                        EmojiHelper.getFingerGuessingResId(moreFunctionData.points)
                    )
                    2 -> content?.setImageResource(
                        EmojiHelper.getDiceResId(moreFunctionData.points)
                    )
                }
            }
        }
        return view
    }
}
