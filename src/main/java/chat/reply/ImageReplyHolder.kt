/*
 * Builds the quoted-image views: a one-line "[图片]" summary in the chat bubble, coloured for dark
 * or light mode, and an input-bar preview with the sender name and the picture. The preview loads
 * a local file when one exists and otherwise falls back to the first URL in the message's image
 * list.
 */
package chat.reply

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.jaltavel.baselibrary.widget.round.RoundTextView
import app.ui.ext.ImageLoadCallback
import app.ui.ext.ImageLoader
import app.ui.ext.StringUtils
import app.ui.ext.ViewUtil
import java.io.File
import quote.ReplyViewFactory
import config.AppSettings
import zyxd.fish.chat.R
import zyxd.fish.chat.data.bean.MsgBean

class ImageReplyHolder : ReplyViewFactory {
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
        // With no replayData, the summary keeps the layout's default text. A revoked quote shows a
        // fixed notice instead of the nickname and label.
        quoteMessage.msgCustomInfoBean.replayData?.let {
            val info = if (it.isRevoked) {
                "回复消息已撤回"
            } else {
                "${quoteMessage.msgCustomInfoBean.replayData?.nickName ?: ""}: [图片]"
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
        content?.run {
            ViewUtil.setCornerRadius(this, 6f)
        }
        /** 本地图片(文件路径)  */
        val path: String? = quoteMessage.imMessage.imageElem?.path
        /** 优先使用本地路径加载  */
        if (path != null && StringUtils.isNotEmpty(path) && File(path).exists()) {
            // The bitmap is decoded with the application context, and BitmapSetCallback puts it on
            // the view.
            ImageLoader.loadBitmap(ViewUtil.appContext, path, BitmapSetCallback(content))
        } else {
            /** 网络图片（URL地址）  */
            val url: String? = quoteMessage.imMessage.imageElem?.imageList?.getOrNull(0)?.url
            content?.let { ImageLoader.load(it, url) }
        }
        return view
    }

    /**
     * The callback sets the bitmap only when both the bitmap and the target view are non-null.
     */
    class BitmapSetCallback(private val imageView: ImageView?) : ImageLoadCallback {
        override fun onSuccess(bitmap: Bitmap?) {
            if (bitmap != null && imageView != null) {
                imageView.setImageBitmap(bitmap)
            }
        }
    }
}
