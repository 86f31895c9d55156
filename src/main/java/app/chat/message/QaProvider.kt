/*
 * Renders a question card message (type 44) as either an answered result or an unanswered question
 * with tappable options. convertMessage picks the layout from whether the body has an answer.
 * Tapping an option goes to requestAnswer, which sends the chosen answer. On status 0 the callback
 * marks the message, its bean and the option adapter as clicked, so the options stay disabled on
 * this bind and on later ones. Because itemViewType is open to override, branches test for 44 and
 * 56 to pick a layout, icons and request kind.
 */
package app.chat.message

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.cache.LayoutManagers
import app.chat.family.ChatNavigator
import app.ui.ext.ViewUtil
import app.util.AppHelper
import app.util.ClickThrottle
import app.util.ErrorToast
import app.util.ImageLoader2
import app.util.UserConfig
import chat.ui.ImRequestCenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltavel.baselibrary.bean.ImQuestionRequest
import com.jaltavel.baselibrary.bean.TrueWordRequest
import com.jaltavel.baselibrary.callback.IMRequestBack2
import zyxd.fish.chat.R
import zyxd.fish.chat.data.bean.MsgBean
import zyxd.fish.chat.data.bean.QuestionBean

open class QaProvider : ChatMessageProvider() {
    private val viewType = 44

    override val itemViewType: Int
        get() = viewType

    override fun convertMessage(helper: BaseViewHolder, item: MsgBean) {
        val message = item.imMessage
        val baseHolder = createMessageLayout(helper).apply {
            bindMessage(item)
        }

        // Without a question bean or body, the row is left after the base bind, and no question
        // layout is chosen.
        val questionBean = item.imQuestionBean ?: return
        val body = questionBean.body ?: return
        // 通用的解析：处理有回答和无回答的情况
        if (!TextUtils.isEmpty(body.answer)) {
            baseHolder.setLayoutRes(R.layout.ydd_holder_item_qa_result)
            if (itemViewType == 56) {
                // 真心话消息替换左右两侧的图标
                baseHolder.findViewById<ImageView?>(R.id.leftIv)?.let { leftIv ->
                    leftIv.setImageResource(R.mipmap.ydd_chat_truth_icon_left)
                }
                baseHolder.findViewById<ImageView?>(R.id.rightIv)?.let { rightIv ->
                    rightIv.setImageResource(R.mipmap.ydd_chat_truth_icon_right)
                }
            }
        } else {
            if (itemViewType == 44) {
                baseHolder.setLayoutRes(R.layout.ydd_holder_item_qa)
            } else {
                baseHolder.setLayoutRes(R.layout.ydd_holder_item_chat_truth)
            }
        }

        val timeTv = baseHolder.findViewById<TextView>(R.id.chatTimeTv)
        bindTimeView(timeTv, helper.absoluteAdapterPosition, message)

        // Answered rows show "question\nanswer", for example "A?" and "B" become "A?\nB". The left
        // icon shows for received messages and the right icon for own ones. Returning here skips
        // the options list.
        if (!TextUtils.isEmpty(body.answer)) {
            val resultStr = "${body.question}\n${body.answer}"
            baseHolder.setText(R.id.qaContentTv, resultStr)
            ViewUtil.setVisible(baseHolder.findViewById<View>(R.id.leftIv), !message.isSelf)
            ViewUtil.setVisible(baseHolder.findViewById<View>(R.id.rightIv), message.isSelf)
            val bgResource = if (message.isSelf) {
                R.drawable.ydd_chat_msg_bg_default_right
            } else {
                R.drawable.ydd_chat_msg_bg_default_left
            }
            baseHolder.findViewById<View>(R.id.qaContentTv)?.setBackgroundResource(bgResource)
            return
        } else {
            // Only type 44 gets the side bubble; other types keep the truth layout's own
            // background.
            if (itemViewType == 44) {
                val qaLayoutContent = baseHolder.findViewById<View?>(R.id.qaLayout)
                if (message.isSelf) {
                    if (qaLayoutContent != null) qaLayoutContent.setBackgroundResource(R.mipmap.ydd_question_qipao_right)
                } else {
                    if (qaLayoutContent != null) qaLayoutContent.setBackgroundResource(R.mipmap.ydd_question_qipao_left)
                }
            }
        }

        ImageLoader2.loadImage(baseHolder.findViewById<ImageView>(R.id.item_icon), body.questionIcon)
        ImageLoader2.loadImage(baseHolder.findViewById<ImageView>(R.id.item_question_tip_icon), body.tipIcon)
        baseHolder.setText(R.id.item_question, body.question)
        baseHolder.setText(R.id.item_question_tip, body.receiveUserTip)
        // The tip row is hidden when receiveUserTip is null or empty.
        ViewUtil.setVisible(baseHolder.findViewById<View>(R.id.item_question_tip_lin), !body.receiveUserTip.isNullOrEmpty())

        val recyclerView = baseHolder.findViewById<RecyclerView?>(R.id.item_question_list)
        // The clicked state is read from the bean, so a rebound row that was already answered
        // still shows disabled options.
        val clickedFlag = item.msgCustomInfoBean.isClick

        // A fresh adapter is made on every bind. The flag is set before setList so the first row
        // pass already sees it.
        val qaAdapter = QaOptionAdapter()
        qaAdapter.setClicked(clickedFlag)
        if (recyclerView != null) {
            recyclerView.layoutManager = LayoutManagers.createVerticalLinearLayoutManager(recyclerView.context)
            recyclerView.adapter = qaAdapter
        }
        qaAdapter.setList(body.answerOption)
        // Rapid repeat taps are dropped before any request is built.
        qaAdapter.setOnItemClickListener { _, _, position ->
            if (ClickThrottle.isFastClick()) return@setOnItemClickListener
            requestAnswer(item, body, qaAdapter, position)
        }
    }

    private fun requestAnswer(
        item: MsgBean,
        body: QuestionBean.BodyBean,
        qaAdapter: QaOptionAdapter,
        position: Int,
    ) {
        // Once the bean is marked clicked, further taps send nothing.
        if (item.msgCustomInfoBean.isClick) return

        val fromUserId = UserConfig.mUserId
        val toUserId = AppHelper.parseLongSafely(item.imMessage.userID)
        val funnyType = body.funnyType
        val question = body.question
        val questionType = body.questionType
        val answerOption = body.answerOption ?: emptyList()
        // An empty option list or an index at or past its size gives an empty answer string, and
        // the request is still sent.
        val isInvalidOption = answerOption.isEmpty() || position >= answerOption.size
        val answer = if (isInvalidOption) "" else answerOption[position]
        val callback = object : IMRequestBack2 {
            override fun onBack(`object`: Any?, message: String, status: Int, messageType: Int) {
                // The refresh event is posted for every status, before the status is checked.
                AppHelper.postRefreshEvent()
                when (status) {
                    0 -> {
                        ChatNavigator.markMessageClicked(item.imMessage)
                        // the row's bean too, which a redraw of the list reads
                        item.msgCustomInfoBean.isClick = true
                        qaAdapter.setClicked(true)
                        // Redrawing all option rows applies the disabled and grey state at once.
                        qaAdapter.notifyDataSetChanged()
                    }

                    5 -> {
                        ImRequestCenter.sendRequest(10)
                    }

                    else -> {
                        // 错误信息提示
                        ErrorToast.showError(message)
                    }
                }
            }
        }
        // Type 44 sends an ImQuestionRequest carrying funnyType and questionType under code 45.
        // Any other type sends a TrueWordRequest with the fixed value 2 under code 55. Both use
        // the same callback.
        if (itemViewType == 44) {
            val request = ImQuestionRequest(
                fromUserId,
                toUserId,
                funnyType,
                question.orEmpty(),
                answer,
                questionType
            )
            ImRequestCenter.requestWithObject(
                45,
                request,
                callback
            )
        } else {
            val request = TrueWordRequest(
                fromUserId,
                toUserId,
                2,
                question.orEmpty(),
                answer,
            )
            ImRequestCenter.requestWithObject(
                55,
                request,
                callback
            )
        }
    }

    /**
     * One clicked flag covers all options of a card, because an answer to any option locks the
     * whole list.
     */
    class QaOptionAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.ydd_holder_item_msg_qa) {

        private var clicked = false

        fun setClicked(isClicked: Boolean) {
            this.clicked = isClicked
        }

        override fun convert(holder: BaseViewHolder, item: String) {
            holder.setText(R.id.qaItemTv, item)
            // Options of 9 or more characters drop to 12sp. An 8-character option keeps the
            // layout's size.
            if (item.length >= 9) {
                holder.getView<TextView>(R.id.qaItemTv).textSize = 12f
            }
            // While clicked, every option is disabled and greyed out.
            holder.getView<TextView>(R.id.qaItemTv).isEnabled = !this.clicked
            if (this.clicked) {
                holder.setTextColor(R.id.qaItemTv, ViewUtil.getColor(R.color.color_D1D1D6))
            }
        }
    }
}
