/*
 * Shows a guard invitation row (view type 28) with a description, a gold price and confirm and
 * cancel buttons. The convert method binds the time first and then parses a tips bean from the IM
 * message; if parsing gives null, only the time is bound. Confirm sends request 9 through
 * ImRequestCenter, and DeleteMessageCallback removes the row's message when a V2TIMMessage comes
 * back. Cancel sends request 32 for the peer. Its callback deletes the message and sends a custom
 * "chatguard" JSON message, and a successful send is posted on EventBus.
 */
package app.chat.message

import android.view.View
import android.widget.TextView
import app.chat.family.ChatNavigator
import chat.message.GiftMessageSender
import chat.ui.FailResultCallback
import chat.ui.ImRequestCenter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tencent.imsdk.v2.MessageUtils
import com.tencent.imsdk.v2.V2TIMMessage
import com.jaltavel.baselibrary.callback.IMRequestBack2
import org.greenrobot.eventbus.EventBus
import id.CallInfoParser
import id.ChatConfigStore
import org.json.JSONObject
import zyxd.fish.chat.R
import zyxd.fish.chat.data.bean.MsgBean

open class ChatGuardAdapter : ChatMessageProvider() {

    override val itemViewType: Int = 28
    override val layoutId: Int = R.layout.ydd_holder_item_guard_become

    override fun convert(helper: BaseViewHolder, item: MsgBean) {
        val v2TIMMessage = item.imMessage
        val chatTimeTv = helper.getViewOrNull<TextView>(R.id.chatTimeTv)
        bindTimeView(
            chatTimeTv, helper.absoluteAdapterPosition, v2TIMMessage
        )
        val tipsBean = CallInfoParser.parseTipsBean(v2TIMMessage) ?: return
        val replaceStr = ChatConfigStore.texts[itemViewType]
        // The configured prefix for this view type comes before the day count: for example,
        // viewDays 7 gives prefix + "7天不离不弃！".
        val msg = replaceStr + tipsBean.viewDays + "天不离不弃！"
        helper.setText(R.id.chatGuardDesc, msg)

        // For example, viewGold 520 is shown as "(520金币)".
        val viewGold = "(" + tipsBean.viewGold + "金币)"
        helper.setText(R.id.chatGuardMoney, viewGold)

        helper.getView<View>(R.id.chatGuardSure).setOnClickListener { onGuardSureClick(item, it) }

        // The peer id is read at bind time and captured by the cancel listener.
        val userID = v2TIMMessage.userID
        helper.getView<View>(R.id.chatGuardCancel).setOnClickListener {
            onGuardCancelClick(userID, item, it)
        }
    }

    private fun onGuardSureClick(data: MsgBean, view: View?) {
        notifyGuardMessage(data)
    }


    private fun onGuardCancelClick(userId: String?, data: MsgBean, view: View?) {
        val imRequestCenter = ImRequestCenter
        // onBack ignores its result, message, code and tag. Whatever the request returns, the
        // message is deleted and the guard request is sent.
        imRequestCenter.requestWithTagCallback(32, userId, object : IMRequestBack2 {
            override fun onBack(any: Any?, message: String?, requestCode: Int, tag: Int) {
                MessageUtils.deleteMessages(data)
                sendGuardRequest(userId)
            }
        })
    }

    private fun notifyGuardMessage(msg: MsgBean) {
        val imRequestCenter = ImRequestCenter
        val requestCenterRequestCode = 9
        val callback = DeleteMessageCallback(msg)
        // The parameters are ordered as message, page info (added only when it is non-null), then
        // userID. The list therefore has 2 or 3 elements, and the index of userID depends on
        // whether page info exists.
        val param = mutableListOf<Any>()
        param.add(msg.imMessage)
        ChatNavigator.getPageInfo()?.let {
            param.add(it)
        }
        param.add(msg.imMessage.userID)
        imRequestCenter.requestWithObject(requestCenterRequestCode, param, callback)
    }

    private fun sendGuardRequest(toId: String?) {
        // A null peer id returns without building or sending anything.
        if (toId == null) return
        val json = JSONObject()
        json.put("businessID", "chatguard")
        json.put("requestUser", toId)
        json.put("action", 24)

        GiftMessageSender.sendCustomMessage(json.toString(), toId, null, MessageSendCallback())
    }

    /**
     * On success the sent message is posted to the default EventBus. On failure the call goes to
     * the interface's default onFail.
     */
    class MessageSendCallback : FailResultCallback {

        override fun onFail(code: Int, desc: String?) {
            super<FailResultCallback>.onFail(code, desc)
        }

        override fun onSuccess(message: V2TIMMessage) {
            EventBus.getDefault().post(message)
        }
    }

    /**
     * 请求返回消息后删除对应的message
     */
    class DeleteMessageCallback(private val bean: MsgBean) : IMRequestBack2 {
        /**
         * A null result, or a result that is not a V2TIMMessage, leaves the message in place.
         */
        override fun onBack(any: Any?, message: String?, requestCode: Int, tag: Int) {
            if (any == null) return
            if (any !is V2TIMMessage) return
            MessageUtils.deleteMessages(bean)
        }
    }
}
