package app.chat.message

import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.chat.family.TimeFormatUtils
import app.chat.family.WebNavigator
import app.popup.PopupMenu
import chat.message.ChatBubbleResolver
import chat.ui.MessageActionCallback
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltavel.baselibrary.bean.TipsHrefListBean
import com.tencent.imsdk.v2.V2TIMMessage
import zyxd.fish.chat.R
import zyxd.fish.chat.adapter.BaseCommonMessageLayout
import zyxd.fish.chat.data.bean.MessageOptionItem
import zyxd.fish.chat.data.bean.MsgBean
import java.util.Date

/**
 * Base of the chat message rows of MessageAdapter. A provider with layoutId 0 (the default) gets a
 * BaseCommonMessageLayout as its row (createMessageLayout) and picks its content layout there;
 * a provider with its own layoutId binds the holder's views directly. convert hands the row to
 * convertMessage. [listener] receives the row actions (option menu, gifts, red packets ...).
 */
abstract class ChatMessageProvider @JvmOverloads constructor(
    val listener: MessageActionCallback? = null
) : BaseItemProvider<MsgBean>() {

    override val layoutId: Int
        get() = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        if (layoutId != 0) return super.onCreateViewHolder(parent, viewType)
        val layout = BaseCommonMessageLayout(parent.context)
        layout.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return BaseViewHolder(layout)
    }

    override fun convert(helper: BaseViewHolder, item: MsgBean) {
        convertMessage(helper, item)
    }

    open fun convertMessage(helper: BaseViewHolder, item: MsgBean) {
    }

    /** The row's common message frame (rows of providers with layoutId 0). */
    fun createMessageLayout(helper: BaseViewHolder): BaseCommonMessageLayout {
        return helper.itemView as BaseCommonMessageLayout
    }

    /** The long-press menu entries of a message: reply and copy, plus recall for own messages and report for the other's. */
    open fun getOptionItems(item: MsgBean): List<MessageOptionItem> {
        val options = mutableListOf(MessageOptionItem.MessageOptionReply, MessageOptionItem.MessageOptionCopy)
        options.add(if (item.imMessage.isSelf) MessageOptionItem.MessageOptionRecall else MessageOptionItem.MessageOptionReport)
        return options
    }

    /**
     * The time label shows above the first message and above a message sent more than five
     * minutes after the one before it; a message without a time (the local user-info row) shows none.
     */
    fun bindTimeView(timeTv: TextView?, position: Int, message: V2TIMMessage) {
        if (timeTv == null) return
        val previous = getAdapter()?.data?.getOrNull(position - 1)?.imMessage
        val show = message.timestamp > 0 && (previous == null || message.timestamp - previous.timestamp > TIME_GAP_SECONDS)
        timeTv.visibility = if (show) View.VISIBLE else View.GONE
        if (show) timeTv.text = TimeFormatUtils.formatMessageTime(Date(message.timestamp * 1000))
    }

    /** The sender's chat bubble (qipao decoration) as the background of the message text. */
    fun bindBubble(textView: TextView?, item: MsgBean) {
        bindBubbleBackground(textView, item)
    }

    /**
     * Sets the sender's bubble behind [view]. Returns true for the default bubble (no decoration),
     * on which the dark play icons are drawn; decorated bubbles take the white ones.
     */
    fun bindBubbleBackground(view: View?, item: MsgBean): Boolean {
        val qipao = item.msgCustomInfoBean.qipao
        val res = if (item.imMessage.isSelf) {
            ChatBubbleResolver.getRightBubbleRes(qipao, 0)
        } else {
            ChatBubbleResolver.getLeftBubbleRes(qipao, 0)
        }
        view?.setBackgroundResource(res)
        return qipao.isNullOrEmpty()
    }

    /** Long-press on [contentView] opens the message's option menu. */
    fun bindContentView(helper: BaseViewHolder, item: MsgBean, contentView: View?) {
        setupLongClick(helper, item, contentView)
    }

    /** Greeting (accost) messages show the sender's bubble behind their content. */
    fun bindAccostViews(layout: BaseCommonMessageLayout, item: MsgBean) {
        bindBubble(layout.findViewById(R.id.chatTextTv), item)
    }

    /**
     * Long-press on [view] shows the option menu of [item] (getOptionItems) above it; a picked
     * entry goes to the listener's onMessageOption.
     */
    fun setupLongClick(helper: BaseViewHolder, item: MsgBean, view: View?) {
        if (view == null) return
        view.setOnLongClickListener { anchor ->
            val options = getOptionItems(item)
            if (options.isEmpty()) return@setOnLongClickListener false
            PopupMenu(anchor.context, options, object : PopupMenu.PopupListener {
                override fun onPopupShown(popup: PopupWindow) {}
                override fun onPopupDismissed(popup: PopupWindow) {}
                override fun onOptionSelected(option: MessageOptionItem, popup: PopupWindow) {
                    popup.dismiss()
                    listener?.onMessageOption(item, option, anchor)
                }
            }).show(helper.itemView, anchor)
            true
        }
    }

    /**
     * Shows [tips] (HTML) in [tipsTv]; a tap opens the first link of [hrefList] (page, url, user).
     */
    fun setTips(tipsTv: TextView?, hrefList: List<TipsHrefListBean>?, tips: String?) {
        if (tipsTv == null) return
        tipsTv.text = Html.fromHtml(tips ?: "")
        val href = hrefList?.firstOrNull()
        if (href == null) {
            tipsTv.setOnClickListener(null)
            return
        }
        tipsTv.setOnClickListener {
            WebNavigator.navigate(href.page, href.url, href.userId.toString(), href.secondPage)
        }
    }

    companion object {
        private const val TIME_GAP_SECONDS = 5 * 60
    }
}
