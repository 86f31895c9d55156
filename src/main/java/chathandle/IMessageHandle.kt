package chathandle

import android.view.View
import com.tencent.imsdk.relationship.UserInfo
import com.tencent.imsdk.v2.V2TIMMessage
import zyxd.fish.chat.data.bean.MessageOptionItem
import zyxd.fish.chat.data.bean.MsgBean

/**
 * Message side of a chat page: incoming IM messages and revokes, history pages, message menu
 * actions, and the page-specific steps the shared chat page calls (send, read state, chat info).
 */
interface IMessageHandle {

    /** A new IM message arrived (any conversation; the page filters its own). */
    fun onNewMessage(message: V2TIMMessage?)

    /** A message was revoked by operateUser. */
    fun onMessageRevoked(msgId: String?, operateUser: UserInfo?, reason: String?)

    /** An older page of history messages was loaded. */
    fun onMessageBack(list: List<MsgBean>?)

    /** Scroll to the message with this id, loading older pages as needed. */
    fun onLocateMessage(msgId: String)

    fun onMessageOptionClick(msg: MsgBean, menuOption: MessageOptionItem, view: View?)

    /** Sends a built message; content is the text reported with it, msgType the chat message type. */
    fun sendMessage(msg: MsgBean?, content: String?, msgType: Int)

    /** Reloads the chat page info (pinned messages, intimacy, user info). */
    fun loadChatInfoData()

    /** Marks the conversation's messages read. */
    fun updateMsgAllRead()

    /** The user info entry shown at the top of a short history, or null for none. */
    fun createUserInfoData(): MsgBean? = null

    /** Refreshes the views that show the other user's info. */
    fun updateViewByUserInfoChange() {}

    /** Whether the user may send a picture now; pages without limits allow it. */
    fun sendImageCheck(): Boolean = true
}
