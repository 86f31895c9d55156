/*
 * Loads message history pages from the IM SDK and converts each returned V2TIMMessage into a
 * MsgBean for the chat page. The loader is its own SDK callback. loadHistory and loadGroupHistory
 * store the caller's callback and a start time. onSuccess then converts the page, records its last
 * message as the cursor, and hands the list to a MessageDispatcher and to the stored callback.
 * Because the callback and cursor are single fields, a newer request replaces the callback of an
 * earlier one. loadHistoryFromSeq avoids this shared state and answers its own callback.
 */
package chat.message

import app.chat.family.MessageDispatcher
import app.ui.ext.StringUtils
import app.util.AppHelper
import app.util.GsonHelper
import app.util.LogUtil
import chat.ui.MessageBackCallback
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMMessageListGetOption
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.jaltavel.baselibrary.bean.ImPageInfo
import zyxd.fish.chat.data.bean.MsgBean
import zyxd.fish.chat.data.bean.MsgLocalBean

/**
 * <p>文件描述：<p>
 * 历史消息记录数据提供者
 *
 */
class MessageLoader(val outgoing: Boolean) : V2TIMValueCallback<List<V2TIMMessage>?> {

    /**
     * Replaced by each load call and cleared by clearCallback; results arriving after clearing
     * still reach messageCache but no page.
     */
    private var mCallback: MessageBackCallback? = null
    /**
     * Start time of the latest request, used only for the elapsed-time log.
     */
    private var requestMsgTime = 0L
    /**
     * Paging cursor: the last message of the most recent non-empty page, or whatever
     * setLastMessage stored.
     */
    private var lastMessage: V2TIMMessage? = null
    /**
     * Latched by createLocalMessage and never reset here, so each loader builds at most one
     * virtual message.
     */
    private var localMessageSent = false

    companion object

    /**
     * Serializes a MsgLocalBean of type 11 with the mark and page info; a serialization error is
     * printed and the initial value is returned.
     */
    fun getLocalMessage(chatUserInfo: ImPageInfo?, mark: Long): String {
        val msgLocalBean = MsgLocalBean()
        msgLocalBean.msgType = 11
        var result = ""
        try {
            msgLocalBean.mark = mark.toString()
            msgLocalBean.imUserInfo = chatUserInfo
            result = GsonHelper.toJsonWithNulls(msgLocalBean)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * 加载最近群消息
     */
    fun loadRecentGroupHistory(groupId: String?, callback: MessageBackCallback?) {
        // Pages from the stored cursor in steps of 20 messages.
        loadGroupHistory(groupId, 20, callback, lastMessage)
    }

    /**
     * 加载群聊历史消息（支持游标分页）
     */
    fun loadGroupHistory(
        groupId: String?,
        count: Int,
        callback: MessageBackCallback?,
        lastMsg: V2TIMMessage? = null
    ) {
        mCallback = callback
        requestMsgTime = System.currentTimeMillis()
        // Uses the lastMsg argument rather than the stored cursor; the result arrives in this
        // loader's onSuccess or onError.
        V2TIMManager.getMessageManager().getGroupHistoryMessageList(groupId, count, lastMsg, this)
    }

    /**
     * 加载历史消息（单聊或群聊）
     *
     * @param userId  单聊C2C用户ID
     * @param groupId 群聊GROUP群ID
     * @param callback 消息回调
     * @param count 加载条数，默认20
     * @param getType 获取类型
     */
    fun loadHistory(
        userId: String? = null,
        groupId: String? = null,
        callback: MessageBackCallback?,
        count: Int = 20,
        getType: Int = V2TIMMessageListGetOption.V2TIM_GET_CLOUD_OLDER_MSG
    ) {
        mCallback = callback
        requestMsgTime = System.currentTimeMillis()
        val v2TIMMessageListGetOption = V2TIMMessageListGetOption()
        v2TIMMessageListGetOption.getType = getType
        v2TIMMessageListGetOption.count = count

        // When StringUtils.hasText accepts groupId, the request targets the group and userId is
        // ignored.
        if (StringUtils.hasText(groupId)) {
            v2TIMMessageListGetOption.groupID = groupId  // 群聊
        } else {
            v2TIMMessageListGetOption.userID = userId    // 单聊
        }

        // Always pages from the stored cursor, so successive calls move further back one page at a
        // time; setLastMessage resets it.
        v2TIMMessageListGetOption.lastMsg = lastMessage
        // 通过IM Sdk加载消息列表
        V2TIMManager.getMessageManager().getHistoryMessageList(v2TIMMessageListGetOption, this)
    }

    /**
     * 构建虚拟消息
     */
    fun createLocalMessage(chatUserInfo: ImPageInfo?, mark: Long): MsgBean? {
        // Returns null unless passedIntervalN(1000) reports the interval has passed and no virtual
        // message exists yet. The message gets localCustomInt 11, matching the bean's msgType, and
        // is not handed to the SDK here.
        if (AppHelper.passedIntervalN(1000)) {
            if (localMessageSent) return null
            val msg = V2TIMMessage()
            msg.localCustomData = getLocalMessage(chatUserInfo, mark)
            msg.localCustomInt = 11
            localMessageSent = true
            return MsgBean.createMsg(msg, false, true)
        }
        return null
    }

    /**
     * 根据指定消息seq加载历史消息
     */
    fun loadHistoryFromSeq(groupId: String?, seq: Long, callback: V2TIMValueCallback<List<MsgBean>>?) {
        // A negative seq returns without ever calling the callback.
        if (seq < 0) return
        val v2TIMMessageListGetOption = V2TIMMessageListGetOption()
        v2TIMMessageListGetOption.count = 20
        v2TIMMessageListGetOption.getType = V2TIMMessageListGetOption.V2TIM_GET_CLOUD_OLDER_MSG
        // Fetches up to 20 older cloud messages positioned by sequence number instead of by
        // message object.
        v2TIMMessageListGetOption.lastMsgSeq = seq
        v2TIMMessageListGetOption.groupID = groupId
        V2TIMManager.getMessageManager().getHistoryMessageList(v2TIMMessageListGetOption, object : V2TIMValueCallback<List<V2TIMMessage>?> {
            override fun onError(code: Int, desc: String?) {
                callback?.onError(code, desc)
            }

            override fun onSuccess(v2TimMessages: List<V2TIMMessage>?) {
                // A null list is reported as error code -1.
                if (v2TimMessages == null) {
                    callback?.onError(-1, "")
                    return
                }
                val msgBeans = ArrayList<MsgBean>()
                for (v2TIMMessage in v2TimMessages) {
                    val msgBeanNew = MsgBean.createMsg(v2TIMMessage, outgoing)
                    // Writes each bean's msgType back onto the SDK message's localCustomInt.
                    v2TIMMessage.localCustomInt = msgBeanNew.msgType
                    msgBeans.add(msgBeanNew)
                }
                callback?.onSuccess(msgBeans)
            }
        })
    }

    /**
     * A failed load answers null, while an empty page answers an empty list, so callers can tell
     * them apart.
     */
    override fun onError(code: Int, desc: String?) {
        // 加载失败
        mCallback?.onMessageBack(null)
    }

    override fun onSuccess(v2TIMMessages: List<V2TIMMessage>?) {
        onMessagesLoaded(v2TIMMessages)
    }

    /**
     * Receives every converted page before the stored callback does.
     */
    private val messageCache = MessageDispatcher()

    /**
     * 消息加载完成后处理逻辑（分发到UI）
     */
    private fun onMessagesLoaded(v2TIMMessages: List<V2TIMMessage>?) {
        val msgBeans = ArrayList<MsgBean>()
        if (v2TIMMessages != null && v2TIMMessages.isNotEmpty()) {
            // The cursor moves only on non-empty pages, so after an empty result the next call
            // requests the same position again.
            lastMessage = v2TIMMessages[v2TIMMessages.size - 1]
        }

        v2TIMMessages?.forEach {
            val msgBeanNew = MsgBean.createMsg(it, outgoing, true)
            it.localCustomInt = msgBeanNew.msgType

            msgBeans.add(msgBeanNew)
        }

        messageCache.dispatchMessages(msgBeans)

        val requestEndMsgTime = System.currentTimeMillis()
        // Measured from the latest request start, so overlapping requests share one start time.
        val time = requestEndMsgTime - requestMsgTime
        LogUtil.d("MessageLoadHelper", "聊天记录加载耗时$time  总计：${v2TIMMessages?.size}条")
        mCallback?.onMessageBack(msgBeans)
    }

    fun clearCallback() {
        mCallback = null
    }

    fun setLastMessage(message: V2TIMMessage?) {
        lastMessage = message
    }

}
