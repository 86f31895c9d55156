package zyxd.fish.chat.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.message.MessageAdapter
import chat.ui.ChatPageCallback
import chat.ui.ImRequestCallback
import chat.ui.MessageActionCallback
import chathandle.IMessageHandle
import com.jaltavel.baselibrary.bean.Gift
import com.jaltavel.baselibrary.bean.GiftMsg
import family.dialog.RedPacketHelper
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import zyxd.fish.chat.data.bean.MessageOptionItem
import zyxd.fish.chat.data.bean.MsgBean

/**
 * 聊天页面的消息列表：下拉加载更早的消息，新消息追加到底部。
 */
class ChatMessageLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    val refreshLayout: SmartRefreshLayout = SmartRefreshLayout(context)
    val recyclerView: RecyclerView = RecyclerView(context)
    var adapter: MessageAdapter? = null
        private set

    private var chatHandler: ChatPageCallback? = null
    private var messageHandler: IMessageHandle? = null

    init {
        recyclerView.layoutManager = LinearLayoutManager(context)
        refreshLayout.addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        refreshLayout.setEnableLoadMore(false)
        // Pulling down asks the page for the page of messages before the first one shown.
        refreshLayout.setOnRefreshListener { chatHandler?.onMoreMessageLoad() }
        addView(refreshLayout, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setOnIChatHandle(handler: ChatPageCallback) {
        chatHandler = handler
    }

    /**
     * Shows the first page of messages and scrolls to the newest one. Pages come newest first, as the IM SDK
     * gives them (the page's user info entry last); the list shows them oldest at the top.
     */
    fun initMessages(messages: List<MsgBean>, handler: IMessageHandle) {
        messageHandler = handler
        val messageAdapter = MessageAdapter(ActionBridge())
        adapter = messageAdapter
        recyclerView.adapter = messageAdapter
        messageAdapter.setList(messages.reversed())
        scrollToBottom()
    }

    /** Puts an older page (newest first, as above) above the messages shown, keeping the first old message in view. */
    fun addHistoryMessages(messages: List<MsgBean>) {
        if (messages.isEmpty()) return
        adapter?.addData(0, messages.reversed())
        recyclerView.scrollToPosition(messages.size - 1)
    }

    fun addMessage(msg: MsgBean) {
        adapter?.addData(msg)
        scrollToBottom()
    }

    /**
     * Redraws the row of [msg] (found by message id), or appends it when it is not in the list
     * yet, as a local message is.
     */
    fun updateMessage(msg: MsgBean?) {
        val messageAdapter = adapter ?: return
        if (msg == null) return
        val index = messageAdapter.data.indexOfFirst { it === msg || it.imMessage.msgID == msg.imMessage.msgID }
        if (index >= 0) {
            messageAdapter.setData(index, msg)
        } else {
            addMessage(msg)
        }
    }

    fun removeMessage(msg: MsgBean?) {
        val messageAdapter = adapter ?: return
        val index = messageAdapter.data.indexOfFirst { it === msg || it.imMessage.msgID == msg?.imMessage?.msgID }
        if (index >= 0) messageAdapter.removeAt(index)
    }

    fun findMessage(msgId: String?): MsgBean? = adapter?.data?.firstOrNull { it.imMessage.msgID == msgId }

    /** The messages that quote message [msgId]. */
    fun findReplyMessages(msgId: String?): List<MsgBean> =
        adapter?.data?.filter { it.msgCustomInfoBean.replayData?.msgId == msgId } ?: emptyList()

    fun getMessage(position: Int): MsgBean? = adapter?.data?.getOrNull(position)

    val lastMessage: MsgBean?
        get() = adapter?.data?.lastOrNull()

    val messageCount: Int
        get() = adapter?.data?.size ?: 0

    fun isAtBottom(): Boolean = !recyclerView.canScrollVertically(1)

    fun scrollToBottom() {
        val count = messageCount
        if (count > 0) recyclerView.scrollToPosition(count - 1)
    }

    fun scrollToPosition(position: Int) {
        recyclerView.scrollToPosition(position)
    }

    fun addScrollListener(listener: RecyclerView.OnScrollListener) {
        recyclerView.addOnScrollListener(listener)
    }

    fun notifyDataChanged() {
        adapter?.notifyDataSetChanged()
    }

    /** Redraws the rows so the senders' online dots are current. */
    fun refreshOnlineState() {
        adapter?.notifyDataSetChanged()
    }

    /** Redraws the rows so their relative send times are current. */
    fun refreshTime() {
        adapter?.notifyDataSetChanged()
    }

    /** Redraws the rows once the page info (the other user, intimacy) has loaded; the messages stay. */
    fun reset() {
        adapter?.notifyDataSetChanged()
    }

    /** Hands the rows' actions to the page. */
    private inner class ActionBridge : MessageActionCallback {
        override fun onMessageOption(bean: MsgBean, item: MessageOptionItem, v: View) {
            messageHandler?.onMessageOptionClick(bean, item, v)
        }

        override fun onGiftSend(gift: Gift, giveType: Int) {
            (chatHandler as? chathandle.IGiftHandle)?.onGiftSelect(gift, giveType)
        }

        override fun onInputText(text: String) {
            chatHandler?.onInputChange(text, text.length)
        }

        override fun isGroupChat(): Boolean = (chatHandler as? ImRequestCallback)?.isGroup() ?: false

        override fun onSendSameGift(gift: GiftMsg?, msgType: Int) {
            (chatHandler as? ImRequestCallback)?.sendGiftMessage(gift, msgType)
        }

        override fun onGiftIconClick(gift: GiftMsg?, msgType: Int) {
            (chatHandler as? ImRequestCallback)?.onGiftMsgSent(gift, msgType)
        }

        override fun onReturnGift(gift: Gift, giftNum: Int) {
            (chatHandler as? chathandle.IGiftHandle)?.onGiftSelect(gift, giftNum)
        }

        override fun onRedPacketClick(uuId: String, item: MsgBean) {
            (chatHandler as? RedPacketHelper.Callback)?.openRedPacket(uuId, item)
        }

        override fun onClockInClick() {
            chatHandler?.onIntimacyClick()
        }
    }
}
