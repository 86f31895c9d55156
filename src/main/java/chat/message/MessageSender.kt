/*
 * Queues outgoing chat messages and drains them on one background thread. enqueue adds a
 * SendMessageBean and calls ensureSending, which starts the thread if it is not alive and asks
 * ImRequestCenter to log in again when IM is not logged in. For each polled item the thread calls
 * buildAndSend, which hands the message to GiftMessageSender.sendMessage2 with a
 * MessageBuildCallback. That callback writes custom data onto the V2TIMMessage and, only when its
 * code is 0, sends it with a SendResultCallback. Outcomes reach listeners as SendMessageCallback
 * events on the default EventBus.
 */
package chat.message

import chat.ui.FailResultCallback
import chat.ui.ImRequestCenter
import chat.ui.ResultCallback
import com.tencent.imsdk.message.Message
import com.tencent.imsdk.message.TextElement
import com.tencent.imsdk.v2.MessageUtils
import com.tencent.imsdk.v2.V2TIMMessage
import com.jaltavel.baselibrary.bean.ImPageInfo
import com.jaltavel.baselibrary.bean.LiveAct
import com.jaltavel.baselibrary.callback.IMRequestBack2
import org.greenrobot.eventbus.EventBus
import im.ImLoginStatus
import app.util.AppHelper
import app.util.ErrorToast
import app.util.GsonHelper
import app.util.LogUtil
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.UUID
import zyxd.fish.chat.data.bean.MsgBean
import zyxd.fish.chat.data.bean.MsgCustomInfoBean
import zyxd.fish.chat.data.bean.SendMessageBean
import zyxd.fish.chat.data.bean.SendMessageCallback

/**
 * 消息发送管理器
 *
 * 负责发送队列管理和发送线程控制。
 */
object MessageSender {

    /**
     * Filled by enqueue on the caller's thread and drained by the send thread, so the queue is a thread-safe one
     * (the send thread must see what other threads add).
     */
    private val pendingQueue = ConcurrentLinkedQueue<SendMessageBean>()
    /**
     * Assigned only inside the synchronized block of startSendThread; a thread that was never
     * started or has died counts as not alive, so ensureSending will try to start a new one.
     */
    private var sendThread: Thread? = null

    /**
     * 生成唯一消息ID
     */
    private fun generateUuid(): String {
        return UUID.randomUUID()?.toString() ?: ""
    }

    /**
     * 判断发送线程是否处于活跃状态
     */
    private fun isSendThreadAlive(): Boolean {
        return sendThread?.isAlive == true
    }

    /**
     * 构建并发送消息
     *
     * @param msgBean 消息体
     * @param userId 接收方Id
     * @param pageInfo 页面信息
     * @param content 内容
     * @param msgType 消息类型
     * @param conversationId 会话ID
     * @param groupId 群组ID
     */
    private fun buildAndSend(
        msgBean: MsgBean?,
        userId: Long,
        pageInfo: ImPageInfo?,
        content: String?,
        msgType: Int,
        conversationId: String?,
        groupId: Long
    ) {
        // The same uuid goes both to sendMessage2 and into MessageBuildCallback, which stores it
        // in the message's custom info.
        val uuid = generateUuid()
        val imMessage = msgBean?.imMessage


        // A missing msgBean, a missing custom info or a null isTop all default to false.
        var isTop = msgBean?.msgCustomInfoBean?.isTop
        if (isTop == null) isTop = false

        // 将附加信息类打包为客户JSON封装为消息体
        val info = MessageBuildCallback(
            msgBean, groupId, isTop, uuid, imMessage, userId, conversationId, content
        )

        GiftMessageSender.sendMessage2(
            pageInfo, userId.toString(), content, msgBean,
            msgType, uuid, isTop, info, SendAckCallback(msgBean),
            conversationId, groupId
        )
    }

    /**
     * 发送消息结果回调
     *
     * @param msgBean 需要发送的消息对象
     * @param isSendSuccess true为发送成功
     */
    private fun postSendCallback(msgBean: MsgBean?, isSendSuccess: Boolean) {
        // Subscribers receive the same msgBean instance, whose imMessage the callbacks may already
        // have replaced with the message returned by the IM layer.
        EventBus.getDefault().post(SendMessageCallback(msgBean, isSendSuccess))
    }

    private fun startSendThread() {
        try {
            // Locking on the object stops two concurrent callers from both seeing a dead thread
            // and starting two; when AppHelper.isIntervalPassed(1000) is false nothing starts, and
            // a later ensureSending call has to try again.
            synchronized(this) {
                if (AppHelper.isIntervalPassed(1000) && !isSendThreadAlive()) {
                    sendThread = Thread {
                        // The loop never exits on its own; an exception thrown by buildAndSend
                        // ends the thread, and the next enqueue or ensureSending then sees it dead
                        // and starts another.
                        while (true) {
                            if (pendingQueue.isNotEmpty()) {
                                // poll can return null if clearQueue empties the queue between the
                                // isNotEmpty check and this call; the let then skips the item.
                                pendingQueue.poll()?.let { payload ->
                                    buildAndSend(
                                        payload.imMessage,
                                        payload.userId,
                                        payload.userBaseInfo,
                                        payload.content,
                                        payload.msgType,
                                        payload.groupId,
                                        payload.familyGroupId
                                    )
                                }
                                // The pause runs only after an item was taken, so two items handed
                                // to buildAndSend are at least 200 ms apart.
                                Thread.sleep(200)
                            }
                        }
                    }
                    sendThread?.start()
                }
            }
        } catch (e: Exception) {
            // Only thread creation and start are covered here; exceptions inside the running loop
            // are not caught by this block.
            ErrorToast.showError("消息发送线程创建失败，请重启APP尝试")
            e.printStackTrace()
        }
    }

    /**
     * isBlock true suppresses only the login retry and its toast; the thread check runs either
     * way.
     */
    fun ensureSending(isBlock: Boolean = false) {
        if (!isSendThreadAlive()) {
            startSendThread()
        }
        if (!ImLoginStatus.isLoggedIn() && !isBlock) {
            ImRequestCenter.sendRequest(33)
            ErrorToast.showError("IM 未登录，重新登录中，如多次尝试无效请重启APP尝试。")
        }
    }

    fun clearQueue() {
        // Only items not yet polled are dropped; an item the thread already took still goes
        // through buildAndSend.
        pendingQueue.clear()
        GiftMessageSender.dispose()
    }

    fun enqueue(payload: SendMessageBean) {
        pendingQueue.add(payload)
        ensureSending()
    }

    /**
     * On success it stores the returned message when non-null and posts isSendSuccess false; the
     * event with true comes only from SendResultCallback after the IM send itself.
     */
    private class SendAckCallback(private val msgBean: MsgBean?) : FailResultCallback {
        override fun onSuccess(message: V2TIMMessage?) {
            // 回调成功
            if (message != null) {
                msgBean?.imMessage = message
            }
            MessageSender.postSendCallback(msgBean, false)
        }

        /**
         * Only the FailResultCallback default runs here, so no SendMessageCallback event is posted
         * for this failure.
         */
        override fun onFail(code: Int, desc: String?) {
            super.onFail(code, desc)
        }
    }

    /**
     * 消息构建和发送回调
     */
    private class MessageBuildCallback(
        private val msgBean: MsgBean?,
        private val groupId: Long,
        private val isTop: Boolean,
        private val uuid: String?,
        private val imMessage: V2TIMMessage?,
        private val userId: Long,
        private val conversationId: String?,
        private val content: String?
    ) : IMRequestBack2 {
        override fun onBack(result: Any?, msg: String?, code: Int, extra: Int) {
            // A result that is not a LiveAct, including null, leaves act null; groupId, isTop and
            // uuid are still written below.
            val act: LiveAct? = if (result is LiveAct) result else null

            // Reuses msgBean's existing custom info when there is one, so fields not set here keep
            // their values; otherwise a fresh object is filled.
            var customInfo = msgBean?.msgCustomInfoBean ?: MsgCustomInfoBean()
            customInfo.apply {
                this.groupId = this@MessageBuildCallback.groupId
                this.isTop = this@MessageBuildCallback.isTop
                this.uuid = this@MessageBuildCallback.uuid
            }

            act?.let { liveAct ->
                val iMessage = imMessage

                customInfo.apply {
                    intimacy = liveAct.e
                    income = liveAct.n
                    incomeUserId = liveAct.m
                    timeout = liveAct.timeout
                    c = liveAct.c
                }

                // When t is true, every element of the underlying Message is replaced by one
                // TextElement holding u, and the original content is kept in violationContent
                // unless u1 is true.
                if (liveAct.t) {
                    if (!liveAct.u1) {
                        customInfo.violationContent = this@MessageBuildCallback.content
                    }

                    val v2MessageEntity: Message? = MessageUtils.getMessage(iMessage)
                    val element = TextElement().apply {
                        textContent = liveAct.u
                    }
                    v2MessageEntity?.messageBaseElements?.clear()
                    v2MessageEntity?.addElement(element)
                }
            }

            // 将自定义信息序列化后写入 imMessage
            val customData = GsonHelper.toJsonWithNulls(customInfo)
            // Serialized after all LiveAct changes, so cloudCustomData matches what is stored on
            // msgBean.
            imMessage?.cloudCustomData = customData

            // 同时设置到 MsgBean
            msgBean?.msgCustomInfoBean = customInfo

            // 发送消息：若@成员为空，则@接收者
            val noAtList = imMessage?.groupAtUserList.isNullOrEmpty()
            // For example, with an empty at list and userId 123, at is "123"; with a non-empty
            // list at stays null.
            var at: String? = null
            if (noAtList) {
                at = userId.toString()
            }
            // Any nonzero code skips the IM send, sets the message status to 3 and posts a failure
            // event.
            if (code == 0) {
                // Captured just before the send so both result paths can log the elapsed time.
                val startTime = System.currentTimeMillis()

                // 發送消息
                GiftMessageSender.sendMessageWithCallback(imMessage, at, conversationId, SendResultCallback(startTime, msgBean))
            } else {
                val iMessage = imMessage
                val v2MessageEntity = MessageUtils.getMessage(iMessage)
                v2MessageEntity?.messageStatus = 3
                MessageSender.postSendCallback(msgBean, false)
            }
        }

        /**
         * 发送结果回调
         */
        private class SendResultCallback(
            private val startTime: Long,
            private val msgBean: MsgBean?
        ) : ResultCallback {
            /**
             * On success it stores the returned message when non-null and posts isSendSuccess
             * true.
             */
            override fun onSuccess(message: V2TIMMessage?) {
                val endTime = System.currentTimeMillis()
                LogUtil.logLine(">>>>>>>>>IM消息发送耗时：" + (endTime - startTime))
                if (message != null) {
                    msgBean?.imMessage = message
                }
                MessageSender.postSendCallback(msgBean, true)
            }

            /**
             * Every failure shows a toast (the fixed text for 10007, otherwise msg) and posts
             * isSendSuccess false.
             */
            override fun onFail(code: Int, msg: String?) {
                val endTime = System.currentTimeMillis()
                LogUtil.logLine(">>>>>>>>>IM消息发送耗时：" + (endTime - startTime))
                // 消息发送失败：10007 当前家族用户已经退出，无法发送消息
                ErrorToast.showError(if ((code == 10007)) "消息发送失败，当前用户已退出家族" else msg)
                MessageSender.postSendCallback(msgBean, false)
            }
        }
    }
}
