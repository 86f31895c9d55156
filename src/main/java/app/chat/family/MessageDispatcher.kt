/*
 * Walks a batch of chat messages in order and keeps the latest own and latest peer V2TIMMessage
 * across calls, so each income message is timed against the previous message from the other side.
 * A first pass keeps only non-null, successfully sent messages whose type ChatConfigStore
 * supports. A second pass checks the timeout, fires the callback and then updates the stored
 * messages. After clearLastMessages, timing falls back to the current time.
 */
package app.chat.family

import com.tencent.imsdk.v2.V2TIMMessage
import id.ChatConfigStore
import zyxd.fish.chat.data.bean.MsgBean

/**
 * 把一批 MsgBean 按发送方向分发：只处理发送成功且类型受支持的消息，
 * 记录「最后一条自己发的」与「最后一条对方发的」消息，
 * 并把满足超时条件的收益消息通过回调交给调用方处理。
 */
class MessageDispatcher {

    private var lastSelfMessage: V2TIMMessage? = null
    private var lastOtherMessage: V2TIMMessage? = null

    /**
     * @param list 新到的若干 MsgBean
     * @param needOutTime 为 true 时，遇到已超时的消息即停止处理后续消息
     * @param reference 对 income > 0 且 checkOutTime 成立的消息回调
     */
    fun dispatchMessages(
        list: List<MsgBean?>,
        needOutTime: Boolean = false,
        reference: ((MsgBean) -> Unit)? = null
    ) {
        val referenceList: MutableList<MsgBean> = ArrayList()
        for (nmsg in list) {
            if (nmsg == null) continue
            if (nmsg.imMessage.status == V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC) {
                val msgType: Int = nmsg.msgType
                val isSupported = ChatConfigStore.isSupportedType(msgType)
                if (isSupported) {
                    referenceList.add(nmsg)
                }
            }
        }
        for (msg in referenceList) {
            val bean = msg.msgCustomInfoBean
            // With needOutTime, the first out-of-time message ends the whole call: neither it nor
            // any later message is reported or recorded.
            if (bean.isOutTime && needOutTime) {
                return
            }
            // Looked up before the stored messages are updated below, so the reference always
            // comes from an earlier position or an earlier call.
            val outMessage = selectMessage(msg.imMessage)
            if (bean.income > 0) {
                var messageTime = System.currentTimeMillis()
                // The timestamp is in seconds and is converted to milliseconds, e.g. 1700 s
                // becomes 1,700,000 ms for checkOutTime. With no reference message, the current
                // time is used.
                outMessage?.let { messageTime = it.timestamp * 1000 }
                val checkOutTime = msg.checkOutTime(messageTime)
                if (checkOutTime && reference != null) {
                    reference.invoke(msg)
                }
            }
            if (msg.imMessage.isSelf) {
                lastSelfMessage = msg.imMessage
            } else {
                lastOtherMessage = msg.imMessage
            }
        }
    }

    /**
     * 自己发的消息取对方最近一条，否则取自己最近一条，作为计时参考。
     */
    private fun selectMessage(message: V2TIMMessage?): V2TIMMessage? {
        return if (message?.isSelf == true) {
            lastOtherMessage
        } else {
            lastSelfMessage
        }
    }

    /**
     * 重置两条缓存。
     */
    fun clearLastMessages() {
        lastSelfMessage = null
        lastOtherMessage = null
    }
}
