package chat.message

import chat.ui.ImMessageListener
import com.tencent.imsdk.relationship.UserInfo
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMUserFullInfo

/**
 * <p>文件描述：<p>
 * 消息接收器
 *
 */
object RecvMessageListener : V2TIMAdvancedMsgListener() {
    /**
     * 消息接收监听器
     * 用于监听IM消息的接收回调，并将接收到的消息分发给注册的监听器
     */
    private var listener: ImMessageListener? = null;

    /**
     * There is a single slot, so a new listener replaces the previous one.
     */
    fun setListener(rListener: ImMessageListener) {
        listener = rListener;
    }

    /**
     * 注册IM腾讯消息监听器
     */
    fun register() {
        // 向视讯IM消息管理器添加高级消息监听器，以便接收消息
        V2TIMManager.getMessageManager().addAdvancedMsgListener(this)
    }

    /**
     * 移除消息监听器并清空绑定的监听器对象
     * 此函数用于在不再需要接收消息时，确保资源被正确释放，避免内存泄漏
     */
    fun unregister() {
        // The listener is cleared before SDK removal. clearListener, by contrast, keeps the SDK
        // registration, so custom messages still reach CustomMessageHandler.
        listener = null
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(this)
    }

    /**
     * 清除监听器的引用。
     * 该方法用于在不再需要使用监听器时，将其引用设置为null，以避免可能的内存泄漏。
     * 不需要参数和返回值。
     */
    fun clearListener() {
        listener = null
    }

    /** Clears the slot only while it still holds this page's listener (a newer page may have set its own). */
    fun clearListener(owner: ImMessageListener) {
        if (listener === owner) listener = null
    }

    /**
     * 当接收到消息被对方撤回时触发
     * @param msgID 被撤回的消息ID
     * @param userInfo 撤回消息的用户信息
     * @param opInfo 撤回操作的相关信息
     */
    override fun onRecvMessageRevoked(msgID: String?, userInfo: V2TIMUserFullInfo?, opInfo: String?) {
        super.onRecvMessageRevoked(msgID, userInfo, opInfo)
        // 创建一个新的UserInfo对象，并从userInfo中复制相关用户信息
        val info = UserInfo()
        if (userInfo != null) {
            info.userID = userInfo.userID
            info.setNickname(userInfo.nickName)
            info.role = userInfo.role
            info.gender = userInfo.gender
        }
        listener?.onMessageRevoked(msgID, info, opInfo)
    }

    /**
     * 处理新消息的接收事件
     * @param msg 新接收的消息对象，包含消息的详细信息
     * 该方法会在接收到新消息时被调用，用于处理新消息
     */
    override fun onRecvNewMessage(msg: V2TIMMessage?) {
        super.onRecvNewMessage(msg)
        // The UI listener is notified first. Custom handling runs even when no listener is set.
        listener?.onNewMessage(msg)
        if (msg?.customElem != null) {// 自定义消息优先处理
            CustomMessageHandler.handleCustomMessage(msg)
        }
    }
}
