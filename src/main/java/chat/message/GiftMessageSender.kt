/*
 * Sends gift, custom and hint messages through the Tencent IM V2TIM message manager, or inserts
 * them into local storage only. Gift sending builds a GiftMsg, wraps it in a Msg, then embeds that
 * JSON as a string inside a CallModel, and sends the CallModel's bytes as a custom message. Every
 * network send goes through buildOfflinePushInfo, which reads the message's elements and
 * localCustomInt to choose the push text. Group sends have push disabled. Local inserts report
 * through the same ResultCallback shape as real sends, using onSuccess and onFail.
 */
package chat.message

import android.text.TextUtils
import app.chat.family.IMLog
import app.ui.ext.StringUtils
import app.ui.ext.runOnMainThread
import app.util.GsonHelper
import app.util.LogUtil
import app.util.UserConfig
import app.util.CommonUtil
import app.util.parseIntOrZero
import app.util.parseLongSafely
import chat.ui.FailResultCallback
import chat.ui.ResultCallback
import com.tencent.imsdk.v2.MessageUtils
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo
import com.tencent.imsdk.v2.V2TIMSendCallback
import com.jaltavel.baselibrary.bean.FamilyGiftUser
import com.jaltavel.baselibrary.bean.Gift
import com.jaltavel.baselibrary.bean.GiftMsg
import com.jaltavel.baselibrary.bean.Gold
import com.jaltavel.baselibrary.bean.InteractiveGift
import com.jaltavel.baselibrary.bean.Msg
import zyxd.fish.chat.data.bean.CallModel
import zyxd.fish.chat.data.bean.MsgBean
import zyxd.fish.chat.data.bean.MsgCustomInfoBean
import zyxd.fish.chat.data.bean.MsgLocalBean
import zyxd.fish.chat.data.bean.OfflineMessageBean
import zyxd.fish.chat.data.bean.OfflineMessageContainerBean

/**
 * 礼物消息发送器
 */
object GiftMessageSender: SendManager() {

    /**
     * 构建离线推送信息
     */
    private fun buildOfflinePushInfo(message: V2TIMMessage): V2TIMOfflinePushInfo {
        val containerBean = OfflineMessageContainerBean()
        val entity = OfflineMessageBean()
        entity.faceUrl = UserConfig.mAvatar
        // The first matching case wins, so a message with a sound element is labelled as voice
        // even if it has other parts. localCustomInt is consulted only when there is no sound,
        // image or text element. sendGiftMessage sets it to 7 before sending, so the gift push
        // text becomes [礼物].
        val desc = when {
            message.soundElem != null -> "[语音]"
            message.imageElem != null -> "[图片]"
            message.textElem != null -> StringUtils.orDefault(message.textElem?.text, "对方发来消息")
            message.localCustomInt == 7 -> "[礼物]"
            message.localCustomInt == 53 -> "[动画表情]"
            else -> "对方发来消息"
        }
        entity.content = desc
        entity.sender = UserConfig.mUserId.toString()
        entity.nickname = UserConfig.mNick
        entity.sendTime = System.currentTimeMillis()
        containerBean.entity = entity
        val info = V2TIMOfflinePushInfo()
        // ext carries the whole container, nulls included, as JSON bytes, so the receiver gets the
        // sender id, nickname, avatar and send time. desc repeats the same label as the visible
        // push text.
        info.ext = GsonHelper.toJsonWithNulls(containerBean).toByteArray()
        info.desc = desc
        // The channel, sound and category settings are the same for every message this object
        // sends.
        info.setAndroidOPPOChannelID("fish_chat_push")
        info.setAndroidSound("message_voice")
        info.setIOSSound("message_voice")
        info.setAndroidHuaWeiCategory("IM")
        info.setAndroidVIVOCategory("IM")
        return info
    }

    /**
 * 发送礼物消息（内部方法）
 */
private fun sendGiftMessage(
    gold: Gold,
    gift: Gift?,
    type: Int,
    userId: String?,
    groupId: String?,
    name: String?,
    avatar: String?,
    isAllGroup: Boolean,
    familyGiftUserList: MutableList<FamilyGiftUser>?,
    resultCallback: ResultCallback?
) {
    // A null gift ends the call with no callback at all, so a caller waiting on resultCallback
    // gets neither success nor failure.
    if (gift == null) return

    val myAvatar = UserConfig.mAvatar
    val nickName = UserConfig.mNick
    val myUserId = UserConfig.mUserId.toString()
    val myLevel = UserConfig.mUserLv
    val myAvatarLevel = UserConfig.mUserAvatarLv

    // 1. 构建互动礼物模型
    val interactiveGiftModel = if (!gold.giftHintText.isNullOrEmpty() &&
        !gold.giftProgressText.isNullOrEmpty() &&
        !gold.giftEffectUrl.isNullOrEmpty()
    ) {
        // The interactive model is built only when the hint text, the progress text and the effect
        // URL are all non-empty; otherwise the field is null. A missing progress colour falls back
        // to #FF6C59.
        InteractiveGift(
            hintText = StringUtils.orEmpty(gold.giftHintText),
            progressText = StringUtils.orEmpty(gold.giftProgressText),
            progressBarColor = gold.giftProgressColor ?: "#FF6C59",
            giftImageUrl = StringUtils.orEmpty(gold.giftEffectUrl)
        )
    } else null

    // 2. 构建礼物消息实体
    val giftEntity = GiftMsg(
        name = gift.a,
        url = StringUtils.orEmpty(gift.c),
        giftType = type,
        touid = myUserId,
        fromuid = myAvatar,
        groupId = groupId,
        family_gift_name = userId,
        fromnickname = nickName,
        show = gift.e,
        statictis = StringUtils.orEmpty(gift.f),
        fromlevel = myLevel,
        fromviplv = myAvatarLevel,
        jump = StringUtils.orEmpty(gift.g),
        isReceived = 0,
        currentItemId = 1,
        numbers = gold.e.toString(),
        giftRace = StringUtils.orEmpty(name),
        icon = StringUtils.orEmpty(gold.m),
        unlockedBackground = StringUtils.orEmpty(gift.h),
        isFullMoHoGift = gift.isMoHoo,
        MoHooId = gift.moHooId,
        isPropGift = gift.isProp,
        totalSend = StringUtils.orEmpty(avatar),
        isAllGroup = isAllGroup,
        familyGiftUserList = familyGiftUserList,
        interactiveGiftModel = interactiveGiftModel
    )

    // 3. 构建消息体，序列化为JSON字符串
    val messageDataObj = Msg(msgType = 3, data = giftEntity)
    // The gift payload becomes a JSON string here and is then stored as a string field of
    // CallModel. The final message body is therefore JSON holding escaped JSON, which a reader
    // must decode twice.
    val messageDataJson = GsonHelper.toJsonWithNulls(messageDataObj)

    // 4. 构建CallModel，序列化为JSON字符串
    val chatGift = CallModel().apply {
        this.requestUser = StringUtils.orEmpty(userId)
        this.groupId = StringUtils.orEmpty(groupId)
        // businessID chatGift, callType 0, duration 0 and action 8 are fixed for every gift
        // message. A null userId or groupId becomes an empty string.
        this.businessID = "chatGift"
        this.duration = 0
        this.videoGift = messageDataJson
        this.callType = 0
        this.action = 8
        this.roomId = myUserId.parseIntOrZero()
    }
    val chatMessageBackBean = GsonHelper.toJsonWithNulls(chatGift)

    LogUtil.i("上报礼物状态：发送收到礼物：$chatMessageBackBean")

    // 5. 创建自定义消息
    val messageDataNew = V2TIMManager.getMessageManager()
        .createCustomMessage(chatMessageBackBean.toByteArray())

    // 6. 创建并设置cloudCustomData
    val baseBean: MsgCustomInfoBean = MsgBean.createInfoBean().apply {
        // The cloudCustomData travels with the message and carries the intimacy value taken from
        // gold.f plus the receiving user id.
        intimacy = gold.f
        setIncomeUserId(userId.parseLongSafely())
    }
    val cloudCustomData = GsonHelper.toJsonWithNulls(baseBean)
    LogUtil.e("自定义的消息体内容：$cloudCustomData")
    messageDataNew?.cloudCustomData = cloudCustomData
    // This must be set before sendMessageWithCallback, because buildOfflinePushInfo reads
    // localCustomInt to pick the gift label for the push.
    messageDataNew?.localCustomInt = 7

    // 7. 发送消息
    sendMessageWithCallback(messageDataNew, userId, groupId,resultCallback)
}

    /**
     * 发送自定义消息（通用）
     * @param jsonData JSON字符串数据
     * @param userid 目标用户id
     * @param groupId 群组id
     * @param resultCallback 结果回调
     */
    fun sendCustomMessage(jsonData: String?, userid: String?, groupId: String?, resultCallback: ResultCallback?) {
        // Null or empty JSON returns without sending and without calling back. Otherwise the text
        // is sent as raw custom-message bytes, with only the default info bean as cloudCustomData
        // and no localCustomInt set.
        if (jsonData.isNullOrEmpty()) return
        val messageManager = V2TIMManager.getMessageManager()
        val msg = messageManager.createCustomMessage(jsonData.toByteArray())
        val baseBean: MsgCustomInfoBean = MsgBean.createInfoBean()
        val cloudCustomData = GsonHelper.toJsonWithNulls(baseBean)
        msg.cloudCustomData = cloudCustomData
        sendMessageWithCallback(msg, userid, groupId,resultCallback)
    }

    /**
     * Sends a gift into a chat. Without gold.sendGiftUserList, it sends one message addressed by
     * userid and groupId. With a list, it sends one message per listed user into groupId only,
     * because userId is empty. Each of those messages carries just that user, with its name and
     * avatar.
     */
    fun sendGiftToFamily(
        gold: Gold,
        gift: Gift?,
        type: Int,
        userid: String?,
        groupId: String?,
        name: String?,
        resultCallback: ResultCallback?
    ) {
        if (gift == null) return

        val familyGiftUserList = gold.sendGiftUserList
        if (familyGiftUserList.isNullOrEmpty()) {
            // 没有家族送礼用户列表时直接发送一条礼物消息
            sendGiftMessage(
                gold = gold,
                gift = gift,
                type = type,
                userId = userid,
                groupId = groupId,
                name = name,
                avatar = "",
                isAllGroup = false,
                familyGiftUserList = null,
                resultCallback=resultCallback
            )
        } else {
            // Inside the runOnMainThread block, each send is preceded by a 200 ms sleep, so three
            // users take about 600 ms before the last message reaches the SDK. isAllGroup is true
            // for every message once the list has two or more users, and resultCallback fires once
            // per message.
            runOnMainThread {
                for (index in familyGiftUserList.indices) {
                    Thread.sleep(200)
                    val giftUser = familyGiftUserList[index]
                    sendGiftMessage(
                        gold = gold,
                        gift = gift,
                        type = type,
                        userId = "",
                        groupId = groupId,
                        name = giftUser.name,
                        avatar = giftUser.avatar,
                        isAllGroup = familyGiftUserList.size > 1,
                        familyGiftUserList = mutableListOf(giftUser),
                        resultCallback=resultCallback
                    )
                }
            }
        }
    }

    /**
     * 插入C2C消息（封装）
     */
    fun insertC2CMessage(msg: V2TIMMessage?, recvId: String, resultCallback: ResultCallback?) {
        // A null message returns without calling back. The message is stored only in local
        // storage, under recvId, with CommonUtil.getUserId() as the sender. An exception thrown
        // while starting the insert is printed and swallowed, and resultCallback is then never
        // called.
        if (msg == null) return
        try {
            V2TIMManager.getMessageManager().insertC2CMessageToLocalStorage(
                msg, recvId, CommonUtil.getUserId(), object : V2TIMSendCallback<V2TIMMessage> {
                    override fun onSuccess(v2TIMMessage: V2TIMMessage?) {
                        LogUtil.logDebug("TMessageSendBase", "本地消息发送成功${v2TIMMessage}")
                        resultCallback?.onSuccess(v2TIMMessage)
                    }
                    override fun onError(code: Int, desc: String?) {
                        LogUtil.logDebug("TMessageSendBase", "本地消息发送失败:$code>$desc")
                        resultCallback?.onFail(code,desc)
                    }
                    override fun onProgress(progress: Int) {}
                }
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 插入群消息到本地存储（封装）
     */
    fun insertGroupMessage(msg: V2TIMMessage?, groupId: String, resultCallback:ResultCallback?) {
        if (msg == null) return
        try {
            // Follows the same flow as insertC2CMessage, but stores the message in the group
            // conversation groupId.
            V2TIMManager.getMessageManager().insertGroupMessageToLocalStorage(
                msg, groupId, CommonUtil.getUserId(), object : V2TIMSendCallback<V2TIMMessage> {
                    override fun onSuccess(v2TIMMessage: V2TIMMessage?) {
                        LogUtil.logDebug("TMessageSendBase", "本地消息发送成功${v2TIMMessage}")
                        resultCallback?.onSuccess(v2TIMMessage)
                    }

                    override fun onError(code: Int, desc: String?) {
                        LogUtil.logDebug("TMessageSendBase", "本地消息发送失败:$code>$desc")
                        resultCallback?.onFail(code,desc)
                    }

                    override fun onProgress(progress: Int) {}
                }
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 发送消息并记录发送日志，群消息不做离线推送
     */
    fun sendMessageWithLog(msg: V2TIMMessage?, userid: String?, groupId: String?, resultCallback: ResultCallback?) {
        if (msg == null) return
        // Works like sendMessageWithCallback, except that success, failure and progress are also
        // logged under the TMessageSendBase tag. A non-empty groupId disables offline push.
        val info = buildOfflinePushInfo(msg)
        if (!TextUtils.isEmpty(groupId)) {
            info.disablePush(true)
        }
        // The priority and onlineUserOnly arguments are fixed at 2 and false for every send from
        // here.
        V2TIMManager.getMessageManager().sendMessage(
            msg, userid, groupId, 2, false, info, object : V2TIMSendCallback<V2TIMMessage> {
                override fun onSuccess(v2TIMMessage: V2TIMMessage?) {
                    LogUtil.logDebug("TMessageSendBase", "消息发送成功${v2TIMMessage}")
                    resultCallback?.onSuccess(v2TIMMessage)
                }

                override fun onError(code: Int, desc: String?) {
                    LogUtil.logDebug("TMessageSendBase", "消息发送失败:$code>$desc")
                    resultCallback?.onFail(code,desc)
                }

                override fun onProgress(progress: Int) {
                    LogUtil.logDebug("TMessageSendBase", "消息发送进度$progress")
                }
            }
        )
    }

    /**
     * Hints and silk bags: msgString is inserted as a local message of type signId into the chat
     * with groupId (the chat user's id for C2C hints); isIm marks it as sent by this user.
     */
    override fun dispatchSend(
        msgString: String?,
        groupId: String?,
        signId: Int,
        isIm: Boolean,
        resultCallback: ResultCallback?
    ) {
        // A null groupId drops the hint. Otherwise groupId is passed as the C2C user id, so this
        // path never writes into a group conversation.
        if (groupId == null) return
        insertLocalC2CMessage(msgString, groupId, signId, isIm, resultCallback)
    }

    /**
     * 将自定义消息作为本地C2C消息插入
     */
    override fun insertLocalC2CMessage(
        extra: String?,
        userID: String,
        msgType: Int,
        isSender: Boolean,
        resultCallback: ResultCallback?
    ) {
        // The message body is extra's bytes. localCustomData holds JSON of a MsgLocalBean with
        // msgType and the current time in milliseconds.
        if (extra == null) return
        val localBean = MsgLocalBean()
        localBean.msgType = msgType
        localBean.extra = extra
        localBean.setTimeStamp(System.currentTimeMillis())
        try {
            val localCustomData = GsonHelper.toJsonWithNulls(localBean)
            val messageManager = V2TIMManager.getMessageManager()
            val msg = messageManager.createCustomMessage(extra.toByteArray())
            msg.localCustomData = localCustomData
            // The sender flag is set on the message returned by MessageUtils before the insert; a
            // null result skips it, and the message is inserted anyway. Exceptions are printed and
            // swallowed, leaving resultCallback uncalled.
            val message = MessageUtils.getMessage(msg)
            message?.setIsMessageSender(isSender)
            insertC2CMessage(msg, userID, resultCallback)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 发送消息，群消息不做离线推送
     */
    fun sendMessageWithCallback(msg: V2TIMMessage?, userid: String?, groupId: String?, resultCallback: ResultCallback?) {
        // Returns silently on a null msg. The callback only relays onSuccess and onFail; progress
        // is ignored.
        if (msg == null) return
        val info = buildOfflinePushInfo(msg)
        if (!TextUtils.isEmpty(groupId)) {
            info.disablePush(true)
        }
        V2TIMManager.getMessageManager().sendMessage(
            msg, userid, groupId, 2, false, info, object : V2TIMSendCallback<V2TIMMessage> {
                override fun onSuccess(v2TIMMessage: V2TIMMessage?) {
                    resultCallback?.onSuccess(v2TIMMessage)
                }

                override fun onError(code: Int, desc: String?) {
                    resultCallback?.onFail(code,desc)
                }

                override fun onProgress(progress: Int) {}
            }
        )
    }

    /**
     * 发送自定义消息，发送成功后将消息投递到事件总线
     */
    fun sendCustomMessageAndPost(userid: String?, groupId: String?, jsonObject: String) {
        // Returns only when both targets are null. The callback overrides only onSuccess, which
        // posts the sent V2TIMMessage itself to the default EventBus.
        if (userid == null && groupId == null) return
        sendCustomMessage(jsonObject, userid, groupId, object : FailResultCallback {
            override fun onSuccess(message: V2TIMMessage?) {
                org.greenrobot.eventbus.EventBus.getDefault().post(message)
            }
        })
    }

}
