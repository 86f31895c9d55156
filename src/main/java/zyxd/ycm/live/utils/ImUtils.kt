/*
 * Builds JSON call-signal payloads and sends strings as custom one-to-one messages through the
 * Tencent IM message manager. Both send methods turn the text into a custom message and fire it at
 * a single user ID. Neither reports the send result to its caller.
 */
package zyxd.ycm.live.utils

import android.text.TextUtils
import app.util.LogUtil
import com.google.gson.Gson
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMSendCallback
import zyxd.fish.chat.data.bean.CallModel

object ImUtils {


    /**
     * Only requestUser, businessID and action are set, so every other CallModel field goes to Gson
     * with whatever default the model gives it.
     */
    fun getMsgCallModel2(requestUser: String, businessID: String, action: Int): String {
        val callModel = CallModel()
        callModel.requestUser = requestUser
        callModel.businessID = businessID
        callModel.action = action
        return Gson().toJson(callModel)
    }


    /**
     * Returns without sending when either the user ID or the content is empty. The online-only
     * flag is passed as true.
     */
    fun sendC2CMsg2(msgContent: String, userId: String) {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(msgContent)) return
        LogUtil.imLog("ImUtils_sendC2CMsg2_chat消息_msgContent参数_${msgContent}")
        // The custom message body is the UTF-8 bytes of msgContent, so the receiver must decode
        // the same text, such as a getMsgCallModel2 JSON string.
        val v2TIMMessage: V2TIMMessage = V2TIMManager.getMessageManager().createCustomMessage(msgContent.toByteArray())

        V2TIMManager.getMessageManager().run {
            sendMessage(v2TIMMessage, userId, "", V2TIMMessage.V2TIM_PRIORITY_DEFAULT, true,
                null, object : V2TIMSendCallback<V2TIMMessage> {
                    override fun onProgress(progress: Int) {}
                    override fun onSuccess(message: V2TIMMessage?) {}
                    // The callbacks are empty, so progress, success and error codes are all
                    // dropped.
                    override fun onError(code: Int, desc: String?) {}
                });
        }

    }

    /**
     * Same as sendC2CMsg2 except that there is no emptiness guard and the online-only flag passed
     * to sendMessage is false.
     */
    fun sendC2CMsg3(msgContent: String, userId: String) {
        LogUtil.imLog("ImUtils_sendC2CMsg3_chat消息_msgContent参数_${msgContent}")

        val v2TIMMessage: V2TIMMessage = V2TIMManager.getMessageManager().createCustomMessage(msgContent.toByteArray())

        V2TIMManager.getMessageManager().run {
            sendMessage(v2TIMMessage, userId, "", V2TIMMessage.V2TIM_PRIORITY_DEFAULT, false,
                null, object : V2TIMSendCallback<V2TIMMessage> {
                    override fun onProgress(progress: Int) {}
                    override fun onSuccess(message: V2TIMMessage?) {}
                    override fun onError(code: Int, desc: String?) {}
                });
        }

    }

    fun loginIm(userId: String, sig: String, avatar: String, nick: String) {
    }

}
