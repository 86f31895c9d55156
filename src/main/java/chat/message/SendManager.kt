/*
 * Sends chat messages for one-to-one and family group chats through server requests and the IM
 * SDK, and sends an anti-cheat report for each message. sendMessage2 chooses the family path or
 * the one-to-one path by whether groupId is empty. It also wraps the caller's IMRequestBack2 in a
 * callback that shows errors, posts hints and starts follow-up messages. Requests run on the IO
 * scheduler, deliver results on the Android main thread and are held in a CompositeDisposable.
 * dispose() clears that container, and the send methods replace it once it is disposed. Subclasses
 * supply dispatchSend, which sends the follow-up SilkBag message, and insertLocalC2CMessage.
 */
package chat.message

import android.text.TextUtils
import app.cache.AntiCheatTokenManager
import app.chat.family.IMLog
import app.ui.ext.StringUtils
import app.util.AppHelper
import app.util.ErrorToast
import app.util.GsonHelper
import app.util.LogUtil
import app.util.UserConfig
import chat.ui.FailResultCallback
import chat.ui.ImRequestCenter
import chat.ui.ResultCallback
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.jaltavel.baselibrary.bean.FamilyMentionInfo
import com.jaltavel.baselibrary.bean.HttpResult
import com.jaltavel.baselibrary.bean.ImPageInfo
import com.jaltavel.baselibrary.bean.LiveAct
import com.jaltavel.baselibrary.bean.SendFamilyMessageRequest
import com.jaltavel.baselibrary.bean.SendImMessageRequest
import com.jaltavel.baselibrary.bean.SendImMessageRequestYIDUN
import com.jaltavel.baselibrary.callback.IMRequestBack2
import com.jaltavel.baselibrary.utils.http.RequestManagerNew
import com.jaltavel.baselibrary.utils.http.RetrofitHelper
import io.reactivex.disposables.CompositeDisposable
import org.greenrobot.eventbus.EventBus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import zyxd.fish.chat.data.bean.MsgBean
import zyxd.fish.chat.data.bean.MsgCustomInfoBean
import zyxd.fish.chat.data.bean.MsgSendCloakingEvent
import zyxd.fish.chat.data.bean.MsgSendDealErrorEvent
import zyxd.fish.chat.data.bean.QA
import zyxd.fish.chat.data.bean.SendBadBean
import zyxd.fish.chat.data.bean.SendLocalMessageCallback

abstract class SendManager {

    /**
     * Holds every in-flight send subscription. It is a var because a disposed CompositeDisposable
     * disposes anything added later, so the send methods swap in a fresh one.
     */
    private var disposables = CompositeDisposable()

    companion object {
        // Shared by all instances through the companion. It is incremented for each reply carrying
        // a LiveAct and then passed to ChatHintSender.sendHints, so the first such reply passes 1.
        var sequence = 0

        // Returns null for null or empty content, so callers must handle a missing bean. Otherwise
        // it wraps an SDK text message in a MsgBean.
        fun createTextMsg(
            content: String?,
            isMySend: Boolean = false
        ): MsgBean? {
            if (content == null || TextUtils.isEmpty(content)) return null
            val tempMsg = V2TIMManager.getMessageManager().createTextMessage(content)
            return MsgBean.createMsg(tempMsg, isMySend)
        }

        // Builds a group text message with mentions. User ids go to the SDK's at-signed message,
        // while display names are kept only in the bean's custom info, in the same order as
        // mentionList.
        fun createMentionMsg(
            content: String?,
            mentionList: List<FamilyMentionInfo>?,
            isMySend: Boolean
        ): MsgBean? {
            if (content == null || TextUtils.isEmpty(content)) return null

            val baseTextMsg = V2TIMManager.getMessageManager().createTextMessage(content)
            // A null mentionList yields null ids, which are passed unchanged to
            // createAtSignedGroupMessage.
            val userIds = if (mentionList != null) {
                ArrayList(mentionList.map { it.userId })
            } else {
                null
            }

            val nameList = if (mentionList != null) {
                ArrayList(mentionList.map {
                    // A missing name becomes an empty string so each position still matches the
                    // user id list. For example, two mentions where the second has no name give
                    // [name1, ""].
                    it.name ?: ""
                })
            } else {
                null
            }

            val atMsg =
                V2TIMManager.getMessageManager().createAtSignedGroupMessage(baseTextMsg, userIds)
            val msgBean = MsgBean.createMsg(atMsg, isMySend)
            // With no mention list, the bean's existing atUserNameList is left as it was.
            if (nameList != null) {
                msgBean.msgCustomInfoBean.atUserNameList = nameList
            }
            return msgBean
        }
    }


    /**
     * Cancels requests already started, so their callbacks no longer run. The next send call
     * creates a new container, so the manager can still send afterwards.
     */
    fun dispose() {
        disposables.dispose()
    }

    /**
     * sendSilkBagMessage calls this with a serialized bag, the chat user id in the groupId slot,
     * signId 47 and isIm true.
     */
    abstract fun dispatchSend(
        msgString: String?,
        groupId: String?,
        signId: Int,
        isIm: Boolean,
        resultCallback: ResultCallback?
    )

    abstract fun insertLocalC2CMessage(
        extra: String?,
        userID: String,
        msgType: Int,
        isSender: Boolean,
        resultCallback: ResultCallback?
    )

    /**
     * Writes the bean's custom info as JSON into the SDK message's cloud custom data, using a
     * blank MsgCustomInfoBean when the bean is null. It then inserts that message into the group
     * locally. On success a SendLocalMessageCallback marked true is posted on EventBus; a failure
     * is ignored.
     */
    fun attachCustomData(msgBean: MsgBean?, groupId: String) {
        val customInfoBean = msgBean?.msgCustomInfoBean ?: MsgCustomInfoBean()
        val customData = GsonHelper.toJson(customInfoBean)
        msgBean?.imMessage?.setCloudCustomData(customData)

        GiftMessageSender.insertGroupMessage(
            msgBean?.imMessage, groupId,
            object : ResultCallback {
                override fun onSuccess(message: V2TIMMessage?) {
                    val sendResult = SendLocalMessageCallback(msgBean, true)
                    EventBus.getDefault().post(sendResult)
                }

                override fun onFail(code: Int, desc: String?) {
                    // no-op
                }
            })
    }

    /**
     * Builds resultBack and then starts one server request and, when enabled, one anti-cheat
     * report. familyId and the family business key are used only when groupId is non-empty.
     */
    fun sendMessage2(
        info: ImPageInfo?,
        chatUserId: String,
        msgString: String?,
        msgBean: MsgBean?,
        signId: Int,
        uuid: String,
        isIm: Boolean,
        respondBack: IMRequestBack2,
        failCallback: FailResultCallback?,
        groupId: String?,
        familyId: Long
    ) {
        // A null msgString stops here, before any request or report is made.
        if (msgString == null) return

        val resultBack = object : IMRequestBack2 {
            override fun onBack(data: Any?, msg: String?, code: Int, tag: Int) {
                IMLog.logError("返回的信息：" + code + "_" + tag + "_" + data)
                // Any non-zero code, including -1 from a network error, shows msg as an error
                // toast and sends a failure hint for the message.
                if (code != 0) {
                    ErrorToast.showError(msg)
                    ChatHintSender.sendWithCallback(msgBean?.imMessage,chatUserId,failCallback)
                }
                // Code 5 is checked before the data type. A code-5 reply therefore never reaches
                // respondBack and triggers ImRequestCenter.sendRequest(10) instead.
                if (code == 5) {
                    IMLog.logError("发送消息--余额不足--code= $code")
                    ImRequestCenter.sendRequest(10)
                } else if (data is LiveAct) {
                    sequence++
                    respondBack.onBack(data, msg, code, tag)
                    ChatHintSender.sendBlockedHint(info, chatUserId)
                    ChatHintSender.sendHints(info,data,chatUserId,sequence)

                    // A QA event is posted only when the reply's q exists and its a flag is true.
                    data.q?.takeIf { it.a }?.let {
                        EventBus.getDefault().post(QA(data.q))
                    }

                    sendSilkBagMessage(chatUserId, data)

                    // A non-empty v clears t1 on the page info. For code-0 replies the result
                    // handler has already posted a cloaking event for the same v.
                    if (TextUtils.isEmpty(data.v).not()) {
                        info?.t1 = 0
                    }
                } else {
                    // Family sends still pass non-LiveAct replies to respondBack, such as an error
                    // with null data. One-to-one sends without LiveAct data get no callback.
                    if (StringUtils.isNotEmpty(groupId)) {
                        respondBack.onBack(data, msg, code, tag)
                    }
                }
            }
        }

        val senderId = AppHelper.getCachedUserId()
        // The parsed receiver id is used only by the one-to-one request.
        val receiverId = AppHelper.parseLongSafely(chatUserId)
        if (StringUtils.isNotEmpty(groupId)) {
            sendFamilyMessage(
                msgBean,
                groupId,
                SendFamilyMessageRequest(
                    senderId,
                    uuid,
                    msgString,
                    signId,
                    familyId,
                    isIm
                ),
                resultBack
            )
            // The report starts right after the family request is started rather than after its
            // reply, with familyId as the target id.
            sendYiDunMessage(
                familyId.toString(),
                msgString,
                signId,
                uuid,
                "YOUR_FAMILY_CHAT_BUSINESS_ID",
                true
            )
        } else {
            sendImMessage(
                SendImMessageRequest(
                senderId,
                receiverId,
                uuid,
                msgString,
                signId,
                ""), resultBack
            )
            // For one-to-one chats, the report's target is the chat user id and isIm is passed as
            // false.
            sendYiDunMessage(
                chatUserId,
                msgString,
                signId,
                uuid,
                "YOUR_CHAT_BUSINESS_ID",
                false
            )
        }
    }

    private fun sendImMessage(request: SendImMessageRequest, back: IMRequestBack2) {
        val TAG = "发送消息--sendImMessageV2"
        LogUtil.print("$TAG$request")

        // Without this, a send after dispose() would add its subscription to a disposed container
        // and the request would be cancelled at once.
        if (disposables.isDisposed()) {
            disposables = CompositeDisposable()
        }

        disposables.add(
            RetrofitHelper.service().sendImMessageV2(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { result ->
                        handleImResult(TAG, back, result)
                    },
                    { throwable ->
                        handleImError(TAG, back, throwable)
                    }
                )
        )
    }

    /**
     * A null result is handled like a code-0 success, and codes 9 and 10 also post
     * MsgSendDealErrorEvent. Every path ends in callback.onBack with tag 0, an empty string for a
     * missing or empty msg, and code 0 when result is null.
     */
    private fun handleImResult(tag: String, callback: IMRequestBack2, result: HttpResult<*>?) {
        LogUtil.printResult("${tag}成功:$result")
        if (result == null || result.code == 0) {
            // The cast requires success data to be a LiveAct or null.
            val data = result?.data as LiveAct?
            data?.let {
                if (TextUtils.isEmpty(it.v).not()) {
                    EventBus.getDefault().post(MsgSendCloakingEvent(it.v))
                }
            }
        } else if (result.code == 9 || result.code == 10) {
            LogUtil.printResult("${tag}成功:error")
            EventBus.getDefault().post(MsgSendDealErrorEvent(result.code, result.msg))
        }

        val resultMsg = result?.msg?.takeIf { StringUtils.isNotEmpty(it) } ?: ""
        callback.onBack(result?.data, resultMsg, result?.code ?: 0, 0)
    }

    /**
     * Network or parsing failures reach the callback as code -1 with null data. resultBack turns
     * these into an error toast and a failure hint.
     */
    private fun handleImError(tag: String, callback: IMRequestBack2, e: Throwable?) {
        LogUtil.print("${tag}${e?.message}_失败")
        callback.onBack(null, "网络异常，请稍后重试！" + e?.message, -1, 0)
    }

    private fun sendFamilyMessage(
        msgBean: MsgBean?,
        groupId: String?,
        request: SendFamilyMessageRequest,
        back: IMRequestBack2
    ) {
        val TAG = "发送群聊消息--sendImMessageFamily"

        if (disposables.isDisposed()) {
            disposables = CompositeDisposable()
        }

        disposables.add(
            RetrofitHelper.service().sendImMessageFamily(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { result ->
                        handleFamilyResult(TAG, groupId, this, msgBean, back, result)
                    },
                    { throwable ->
                        handleFamilyError(TAG, back, throwable)
                    }
                )
        )
    }

    /**
     * Works like handleImResult but also posts the error event for codes 105 and 106. The branches
     * are checked in order, so a code-9 reply whose msgCode is 27 posts the error event and is not
     * inserted locally.
     */
    private fun handleFamilyResult(
        tag: String,
        groupId: String?,
        sendManager: SendManager,
        msgBean: MsgBean?,
        callback: IMRequestBack2,
        result: HttpResult<*>?
    ) {
        LogUtil.printResult("${tag}成功:$result")

        when {
            result == null || result.code == 0 -> {
                val data = result?.data as LiveAct?
                data?.let {
                    if (TextUtils.isEmpty(it.v).not()) {
                        EventBus.getDefault().post(MsgSendCloakingEvent(it.v))
                    }
                }
            }
            result.code == 9 || result.code == 10 || result.code == 105 || result.code == 106 -> {
                LogUtil.printResult("${tag}成功:error")
                EventBus.getDefault().post(MsgSendDealErrorEvent(result.code, result.msg))
            }
            // Message code 27: keep the message locally in the group instead of reporting back
            result.msgCode == 27 -> {
                // The return skips callback.onBack, so resultBack never runs for this reply. With
                // a null groupId, the reply falls through to the normal callback.
                groupId?.let {
                    sendManager.attachCustomData(msgBean, it)
                    return
                }
            }
        }

        val resultMsg = result?.msg?.takeIf { StringUtils.isNotEmpty(it) } ?: ""
        callback.onBack(result?.data, resultMsg, result?.code ?: 0, 0)
    }

    /**
     * Same failure handling as the one-to-one path, giving code -1 with null data.
     */
    private fun handleFamilyError(tag: String, callback: IMRequestBack2, e: Throwable?) {
        LogUtil.print("${tag}${e?.message}_失败")
        callback.onBack(null, "网络异常，请稍后重试！" + e?.message, -1, 0)
    }

    /**
     * Sends a follow-up SilkBag message only when the reply's r is present and its first component
     * is true. The four fields are copied into a SendBadBean, serialized to JSON and passed to
     * dispatchSend. The sent SDK message is then posted on EventBus.
     */
    private fun sendSilkBagMessage(chatUserId: String, liveAct: LiveAct) {
        if (liveAct.r == null) return
        val r = liveAct.r ?: return
        // component1() is the first declared property of r's type.
        if (!r.component1()) return

        val bag = SendBadBean()
        liveAct.r?.let {
            bag.a = it.a
            bag.b = it.b
            bag.c = it.c
            bag.d = it.d
            bag.type = "SilkBag"
        }
        dispatchSend(GsonHelper.toJson(bag),
            chatUserId, 47, true, object : FailResultCallback {
                override fun onSuccess(message: V2TIMMessage?) {
                    EventBus.getDefault().post(message)
                }
            })
    }

    // Reports the sent message to the anti-cheat check, with a device token when enabled
    private fun sendYiDunMessage(
        userId: String,
        message: String?,
        signature: Int,
        uuid: String,
        key: String,
        isIm: Boolean
    ) {
        // This user id is read separately from the one in the main send request.
        val senderId = AppHelper.getCachedUserId()
        val receiverId = AppHelper.parseLongSafely(userId)

        // Nothing is reported unless checkCheatSwitch is on. ydTokenSwitch then chooses between
        // fetching a token for the business key first and sending at once with an empty token.
        if (UserConfig.checkCheatSwitch) {
            if (UserConfig.ydTokenSwitch) {
                // The report is sent from inside the token callback rather than immediately.
                AntiCheatTokenManager.getInstance().getToken(
                    { token  ->
                        sendYiDunRequest(
                            senderId,
                            receiverId,
                            uuid,
                            message,
                            signature,
                            isIm,
                            token
                        )
                    },
                    key
                )
            } else {
                RequestManagerNew.sendImMessageV2ByYiDun(
                    SendImMessageRequestYIDUN(
                        senderId,
                        receiverId,
                        uuid,
                        StringUtils.normalize(message),
                        signature,
                        1,
                        ""
                    ), isIm, null
                )
            }
        }
    }

    /**
     * Sends the same report as the no-token branch but with the fetched token. Its result is not
     * observed because the callback argument is null.
     */
    private fun sendYiDunRequest(
        senderId: Long,
        receiverId: Long,
        uuid: String,
        message: String?,
        signature: Int,
        isIm: Boolean,
        token: String?
    ) {
        RequestManagerNew.sendImMessageV2ByYiDun(
            SendImMessageRequestYIDUN(
                senderId,
                receiverId,
                uuid,
                StringUtils.normalize(message),
                signature,
                1,
                token
            ), isIm, null
        )
    }

}
