/*
 * Builds local hint messages for a C2C chat and posts them on the default EventBus rather than
 * sending them through the IM server. sendHints evaluates the intimacy, remaining-chat,
 * free-video-coin and ad hints for one page load. The intimacy and ad hints are remembered in
 * CacheStore flags keyed by the current user and the chat partner, so each fires once per pair.
 * Most hints are custom messages whose localCustomData holds a MsgLocalBean of type 55 with a
 * caller-chosen mark. The intimacy hint instead goes through GiftMessageSender.dispatchSend and is
 * posted only from its success callback.
 */
package chat.message

import app.chat.family.IMLog
import app.util.AppHelper
import app.util.CacheStore
import app.util.GsonHelper
import app.util.UserConfig
import chat.ui.FailResultCallback
import com.tencent.imsdk.message.Message
import com.tencent.imsdk.v2.MessageUtils
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.jaltavel.baselibrary.bean.ImPageInfo
import com.jaltavel.baselibrary.bean.LiveAct
import org.greenrobot.eventbus.EventBus
import id.ChatConfigStore
import zyxd.fish.chat.data.bean.MsgLocalBean

/**
 * 聊天提示消息发送器
 * 封装亲密度达标提示、剩余聊天次数提示、广告提示等本地提示消息
 */
object ChatHintSender {

    /**
     * Null messages, which buildHintMessage returns on failure, are dropped silently; subscribers
     * on the default EventBus receive the rest.
     */
    private fun sendToChat(message: V2TIMMessage?) {
        if (message == null) return
        EventBus.getDefault().post(message)
    }

    /**
     * Returns null when extra is null or building throws. The raw extra text becomes the custom
     * element payload, while the serialized bean (msgType 55, mark as a string, current time) goes
     * into localCustomData.
     */
    private fun buildHintMessage(extra: String?, chatUserId: String, mark: Int): V2TIMMessage? {
        if (extra == null) return null
        val bean = MsgLocalBean()
        bean.msgType = 55
        bean.extra = extra
        bean.mark = mark.toString()
        bean.timeStamp = System.currentTimeMillis()
        try {
            val localCustomData = GsonHelper.toJsonWithNulls(bean)
            val msg = V2TIMManager.getMessageManager().createCustomMessage(extra.toByteArray())
            val im = MessageUtils.getMessage(msg)
            // Receiver and C2C type are set only when MessageUtils resolves an underlying message;
            // otherwise the message is still returned without them.
            if (im != null) im.setReceiverUserID(chatUserId)
            if (im != null) im.setMessageType(Message.MESSAGE_TYPE_C2C)
            msg.localCustomData = localCustomData
            return msg
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    private fun sendAdHint(userInfo: ImPageInfo, chatUserId: String, subUserId: Int) {
        // Skipped when h is zero or subUserId is below 3, so a subUserId of 2 never gets the ad
        // hint.
        if (userInfo.h == 0) return
        if (subUserId < 3) return
        // The key joins the cached user id, a literal _1 before the partner id, and _ad; for user
        // 100 and partner 200 it reads 100_1200_ad.
        val adKey = "${AppHelper.getCachedUserId()}_1${chatUserId}_ad"
        if (!CacheStore.getBoolean(adKey, false)) {
            // The flag is written before either message is built, so a failed build still counts
            // as shown.
            CacheStore.putBoolean(adKey, true)
            // Texts 17 and 18 go out as two separate hints whose marks equal their index; a null
            // entry makes buildHintMessage return null, dropping that hint.
            var extra = ChatConfigStore.texts[17]
            sendToChat(buildHintMessage(extra, chatUserId, 17))
            extra = ChatConfigStore.texts[18]
            sendToChat(buildHintMessage(extra, chatUserId, 18))
        }
    }

    private fun sendIntimacyHint(userInfo: ImPageInfo, liveAct: LiveAct, chatUserId: String) {
        IMLog.logError("消息加载，解锁亲密度需要亲密度：当前亲密度：${liveAct.e}_要求：${userInfo.r1}")
        // Needs a nonzero intimacy e that reaches r1: with e 30 and r1 50 nothing is sent, while
        // with e 50 the hint goes out once.
        if (liveAct.e == 0L) return
        if (liveAct.e < userInfo.r1) return
        val intimacyKey = "${AppHelper.getCachedUserId()}_${chatUserId}_intimacy"
        val isIntimacyAnnounced =  CacheStore.getBoolean(intimacyKey, false)
        IMLog.logError("消息加载，解锁亲密度需要亲密度：当前亲密度：$isIntimacyAnnounced")
        if (isIntimacyAnnounced) return
        // Set before dispatching, so if the send fails the hint is not retried on a later load.
        CacheStore.putBoolean(intimacyKey, true)
        val content = "恭喜亲密度已达${liveAct.e}°C#解锁视频通话啦，试试拨打视频通话看看ta的样子吧~"
        // Sent as type 15 and posted to the chat only from onSuccess, so nothing appears if
        // dispatch fails.
        GiftMessageSender.dispatchSend(content, chatUserId, 15, true, object : FailResultCallback {
            override fun onSuccess(message: V2TIMMessage?) {
                sendToChat(message)
            }
        })
    }

    private fun sendRemainingChatHint(liveAct: LiveAct, chatUserId: String) {
        IMLog.logError("消息加载，剩余聊天次数提醒：${liveAct.g}")
        // Shown only when mSex equals 1 and g is not negative, so a g of -1 suppresses it; h fills
        // the per-recipient message count in the text.
        if (UserConfig.mSex == 1 && liveAct.g >= 0) {
            IMLog.logError("消息加载，消息初始化【剩余聊天次数提醒】")
            val extra = " 剩余聊天次数：${liveAct.g}，赠送金币只能和每个女嘉宾发${liveAct.h}条消息，充值后无限制聊天,前往充值优惠首充!"
            val msg = buildHintMessage(extra, chatUserId, 0)
            sendToChat(msg)
        }
    }

    private fun sendGiftHint(userInfo: ImPageInfo, liveAct: LiveAct, chatUserId: String, subUserId: Int) {
        // All three conditions must hold: the switch equals 1, i is at least the page info's e,
        // and subUserId is exactly 2.
        if (AppHelper.getVideoHintSwitch() == 1 && liveAct.i >= userInfo.e && subUserId == 2) {
            val extra = "您还有系统赠送的免费视频金币可以使用，试试给她拨打视频看看吧"
            val msg = buildHintMessage(extra, chatUserId, 41)
            sendToChat(msg)
        }
    }

    /**
     * A null page info suppresses every hint. The intimacy hint is posted asynchronously, so it
     * can appear after the hints that follow it here.
     */
    fun sendHints(userInfo: ImPageInfo?, liveAct: LiveAct, chatUserId: String, subUserId: Int) {
        if (userInfo == null) return
        sendIntimacyHint(userInfo, liveAct, chatUserId)
        sendRemainingChatHint(liveAct, chatUserId)
        sendGiftHint(userInfo, liveAct, chatUserId, subUserId)
        sendAdHint(userInfo, chatUserId, subUserId)
    }

    /**
     * Sets local custom data "37", marks the message as sent by this user, and hands it to
     * GiftMessageSender.insertC2CMessage. The caller's callback only hears success. Exceptions are
     * printed and swallowed.
     */
    fun sendWithCallback(message: V2TIMMessage?, chatUserId: String, callback: FailResultCallback?) {
        try {
            message?.localCustomData = "37"
            MessageUtils.getMessage(message)?.isMessageSender = true
            GiftMessageSender.insertC2CMessage(message, chatUserId, object : FailResultCallback {
                override fun onSuccess(message: V2TIMMessage?) {
                    callback?.onSuccess(message)
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Posted with mark 0 only when the page info is present and q is true.
     */
    fun sendBlockedHint(userInfo: ImPageInfo?, chatUserId: String) {
        if (userInfo != null && userInfo.q) {
            val extra = "你已将对方拉黑，对方可以收到你的消息但无法回复你。点击右上角可以“取消拉黑”"
            val msg = buildHintMessage(extra, chatUserId, 0)
            sendToChat(msg)
        }
    }
}
