/*
 * Recalls chat messages for a chat activity, either by asking the backend to force-recall a
 * message or by revoking it through the IM SDK. When a message is pinned and a nonzero target user
 * id is given, both paths first ask the backend to recall the pin and continue only after that
 * succeeds. Backend requests are registered through the activity's addDisposable, and the safe
 * call means no request is even built once clearActivity has run. Outcomes are shown through
 * ErrorToast.
 */
package chat.message

import app.util.CommonUtil
import app.util.ErrorToast
import app.util.LogUtil
import app.util.UserConfig
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import com.jaltavel.baselibrary.bean.ForceRecallRequest
import com.jaltavel.baselibrary.bean.RecallPinMessageRequest
import app.api.ApiCallback
import com.jaltavel.baselibrary.utils.http.RequestManagerNew
import zyxd.fish.chat.base.BaseChatActivity
import zyxd.fish.chat.data.bean.MsgBean

/**
 * <p>文件描述：<p>
 * 消息撤回相关
 *
 */
class MessageRecallHelper(private var activity: BaseChatActivity?) {

    /**
     * The request carries this user's id, the sender id parsed as a Long, and the message
     * sequence.
     */
    fun forceRecall(msg: MsgBean, targetUserId: Long) {
        val forceRecall =
            ForceRecallRequest(UserConfig.mUserId, CommonUtil.parseLong(msg.imMessage.sender), msg.messageSeq)
        // Deferred so it can run either directly or from the pin-recall success callback. Code 0
        // shows success; any other code shows the server's message.
        val rec = {
            getActivity()?.addDisposable(
                RequestManagerNew.familyMessageForceRecall(forceRecall, object : ApiCallback() {
                    override fun onFail(msg: String, code: Int, extra: Int) {
                        super.onFail(msg, code, extra)
                        ErrorToast.showError(msg)
                    }

                    override fun onSuccess(any: Any?, msg: String, code: Int, extra: Int) {
                        super.onSuccess(any, msg, code, extra)
                        if (code == 0) {
                            ErrorToast.showError("操作成功")
                        } else {
                            ErrorToast.showError(msg)
                        }
                    }
                })
            )
        }

        // 先撤回置顶的消息
        if (msg.msgCustomInfoBean.isTop && targetUserId != 0L) {
            // A pin-recall failure shows its message and stops; the force recall runs only after
            // the pin is removed.
            recallPinned(msg, targetUserId, object :ApiCallback(){
                override fun onFail(msg: String, code: Int, extra: Int) {
                    ErrorToast.showError(msg)
                }

                override fun onSuccess(any: Any?, desc: String?, code: Int, extra: Int) {
                    rec()
                }

            })
        }else{
            // Unpinned messages, or a target id of 0, go straight to the force recall.
            rec()
        }
    }

    /**
     * After this, forceRecall and recallPinned issue no backend requests, while an unpinned revoke
     * still calls the SDK.
     */
    fun clearActivity() {
        this.activity = null
    }

    fun getActivity(): BaseChatActivity? {
        return this.activity
    }


    fun revoke(msg: MsgBean, targetUserId: Long) {
        val callback = object :V2TIMCallback{
            override fun onError(code: Int, desc: String) {
                // Code 6017 shows a generic failure; every other error code shows the two-minute
                // limit text.
                if (code == 6017) {
                    ErrorToast.showError("撤回消息失败")
                } else {
                    ErrorToast.showError("超过2分钟的消息无法撤回")
                }
            }

            override fun onSuccess() {
                ErrorToast.showError("撤回消息成功")
            }

        }
        // 先撤回置顶的消息
        if (msg.msgCustomInfoBean.isTop && targetUserId != 0L) {
            // Only onSuccess is overridden here, so when the pin recall fails the message is not
            // revoked.
            recallPinned(msg, targetUserId, object :ApiCallback(){
                override fun onSuccess(any: Any?, desc: String?, code: Int, extra: Int) {
                    super.onSuccess(any, desc, code, extra)
                    V2TIMManager.getMessageManager()
                        .revokeMessage(msg.imMessage, callback)
                }
            })
        }else{
            V2TIMManager.getMessageManager()
                .revokeMessage(msg.imMessage, callback)
        }
    }

    /**
     * Sends targetUserId with the isTop flag. A nonzero code in a success response is passed to
     * back as a failure, so callers see onSuccess only for code 0. With no activity, nothing is
     * sent and back is never called.
     */
    fun recallPinned(msg: MsgBean, targetUserId: Long, back: ApiCallback?) {
        val recallPinMessageRequest =
            RecallPinMessageRequest(targetUserId, msg.msgCustomInfoBean.isTop)
        activity?.addDisposable(
            RequestManagerNew.familyPinedMessageForceRecall(
                recallPinMessageRequest,
                object : ApiCallback() {
                    override fun onFail(msg: String, code: Int, extra: Int) {
                        super.onFail(msg, code, extra)
                        back?.onFail(msg, code, extra)
                    }

                    override fun onSuccess(any: Any?, msg: String, code: Int, extra: Int) {
                        super.onSuccess(any, msg, code, extra)
                        if (code == 0) {
                            LogUtil.print("MessageLoadHelper", "撤回置顶消息成功")
                            back?.onSuccess(any, msg, code, extra)
                        } else {
                            LogUtil.print("MessageLoadHelper", "撤回置顶消息失败")
                            back?.onFail(msg, code, extra)
                        }
                    }
                })
        )
    }

}
