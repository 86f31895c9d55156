/*
 * Renders a type-46 question card whose data is parsed from the message's custom JSON instead of a
 * prepared bean. It binds the icons, title and sender's answer, and shows the hint and result
 * parts only for received messages. The question text is drawn at once without its icon, then
 * drawn again with an inline image once ChatTipBackgroundLoader delivers the drawable.
 */
package app.chat.message

import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.chat.family.CenteredImageSpan
import app.chat.family.ChatTipBackgroundLoader
import app.ui.ext.ViewUtil
import app.util.GsonHelper
import app.util.ImageLoader2
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import id.CallInfoParser
import zyxd.fish.chat.R
import zyxd.fish.chat.adapter.BaseCommonMessageLayout
import zyxd.fish.chat.data.bean.MsgBean
import zyxd.fish.chat.data.bean.QuestionBean2

class QuestionProvider : ChatMessageProvider() {
    private val viewType = 46

    override val itemViewType: Int
        get() = viewType

    override fun convertMessage(helper: BaseViewHolder, item: MsgBean) {
        val message = item.imMessage
        val baseHolder = createMessageLayout(helper).apply {
            bindMessage(item)
            setLayoutRes(R.layout.ydd_holder_item_qa2)
        }

        val timeTv = baseHolder.findViewById<TextView>(R.id.chatTimeTv)
        bindTimeView(timeTv, helper.absoluteAdapterPosition, message)

        val qaLayoutContent = baseHolder.findViewById<View?>(R.id.qaLayout)
        // The bubble faces right for own messages and left for received ones.
        if (message.isSelf) {
            if (qaLayoutContent != null) qaLayoutContent.setBackgroundResource(R.mipmap.ydd_question_qipao_right)
        } else {
            if (qaLayoutContent != null) qaLayoutContent.setBackgroundResource(R.mipmap.ydd_question_qipao_left)
        }

        ViewUtil.setVisible(baseHolder.findViewById<View>(R.id.qaHintIv), !message.isSelf)
        ViewUtil.setVisible(baseHolder.findViewById<View>(R.id.resultLayout), !message.isSelf)

        // A parse exception is printed and ends the bind, as does a null body. The layout, time
        // and visibility set above stay in place.
        val json = CallInfoParser.extractCustomData(message)
        val body = try {
            GsonHelper.fromJsonLenient(json, QuestionBean2::class.java)?.body
        } catch (e: Exception) {
            e.printStackTrace()
            return
        } ?: return

        ImageLoader2.loadImage(baseHolder.findViewById<ImageView>(R.id.item_icon), body.icon)

        val questionTv = baseHolder.findViewById<TextView?>(R.id.item_question)
        // The view is tagged with this body. The async callback redraws only if the tag is still
        // the same object, so a late load cannot overwrite a view recycled for another message.
        questionTv?.setTag(R.id.item_question, body)
        applyQuestionIcon(body, baseHolder, null)
        ChatTipBackgroundLoader.loadBackground(
            body.questionIcon,
            ViewUtil.dpToPx(18),
            enableDynamic = true
        ) { ensured ->
            if (questionTv?.getTag(R.id.item_question) === body) {
                applyQuestionIcon(body, baseHolder, ensured)
            }
        }

        ImageLoader2.loadImage(baseHolder.findViewById<ImageView>(R.id.item_answer_icon), body.answerIcon)

        baseHolder.setText(R.id.item_question_title, body.title)
        baseHolder.setText(R.id.item_answer, body.sendUserAnswer)
    }

    /**
     * With a null drawable the text is just a space and the question. Otherwise the image span
     * covers that leading space, range 0 to 1, sized to the drawable's minimum width and height.
     */
    private fun applyQuestionIcon(body: QuestionBean2.BodyBean, baseHolder: BaseCommonMessageLayout, ensured: Drawable?) {
        val qRoundImgUrl = body.question
        val questionStr = SpannableString(" $qRoundImgUrl")
        ensured?.let { drawable ->
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            val imageSpan = CenteredImageSpan(drawable)
            questionStr.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        baseHolder.setText(R.id.item_question, questionStr)
    }
}
