/*
 * Routes custom IM messages to app reactions by testing the string that CallInfoParser extracts
 * for substrings. handleCustomMessage first hands every non-null message to CustomMessageParser,
 * then tests markers in a fixed order. Most branches return after a match, so that order decides
 * which handler wins when a payload holds several markers. Branches before the recency gate handle
 * messages of any age, while those after it need a timestamp within 15 seconds of the device
 * clock. Most matches parse the payload with GsonHelper and post the bean or an event on the
 * default EventBus; some instead feed SystemMessageManager or CacheHelper.
 */
package chat.message

import android.text.TextUtils
import app.chat.family.ChatNavigator
import app.util.AppConstants
import app.util.AppHelper
import app.util.CacheHelper
import app.util.GsonHelper
import app.util.LogUtil
import app.util.UserConfig
import org.greenrobot.eventbus.EventBus
import com.blankj.utilcode.util.ActivityUtils
import com.tencent.imsdk.message.CustomElement
import com.tencent.imsdk.message.MessageBaseElement
import com.tencent.imsdk.message.TextElement
import com.tencent.imsdk.v2.MessageUtils
import com.tencent.imsdk.v2.V2TIMMessage
import com.jaltavel.baselibrary.bean.CallInterrupt
import com.jaltavel.baselibrary.bean.CallWindow
import com.jaltavel.baselibrary.bean.CommonProp
import com.jaltavel.baselibrary.bean.DeleteGroupMemberBean
import com.jaltavel.baselibrary.bean.DynamicLikePush
import com.jaltavel.baselibrary.bean.FamilyJoin
import com.jaltavel.baselibrary.bean.FloatingScreen
import com.jaltavel.baselibrary.bean.GetMedalBean
import com.jaltavel.baselibrary.bean.GiftMsg
import com.jaltavel.baselibrary.bean.GlobalPopupWindowMessage
import com.jaltavel.baselibrary.bean.IntimacyWarmUpMessage
import com.jaltavel.baselibrary.bean.LevCharmLevUpgrade
import com.jaltavel.baselibrary.bean.LogReportEvent
import com.jaltavel.baselibrary.bean.SystemMsg
import com.jaltavel.baselibrary.bean.SystemMsgDataBody
import com.jaltavel.baselibrary.bean.TaskRedPacket
import com.jaltavel.baselibrary.bean.VideoMatchBean
import com.jaltavel.baselibrary.bean.VideoMatchCancel
import id.CallInfoParser
import org.json.JSONObject
import zyxd.fish.chat.data.bean.FateAngelBean
import zyxd.fish.chat.data.bean.FinishDating
import zyxd.fish.chat.data.bean.RoleUpdateEvent
import zyxd.fish.chat.data.bean.SystemCMDUploadClientLog
import zyxd.fish.chat.data.bean.VideoCardGetEvent
import zyxd.fish.chat.data.bean.WelcomeTipsEvent
import zyxd.fish.chat.data.bean.WishReceiveEvent
import app.cache.CustomMessageParser
import kotlin.math.abs

/**
 * 自定义消息处理器 - 统一处理 CallInfoParser 解析后的自定义消息
 */
object CustomMessageHandler {

    /**
     * 判断消息是否为近期消息（防止处理历史消息）
     * 
     * @param message 消息对象
     * @return 是否为近期消息（15秒内）
     */
    private fun isRecentMessage(message: V2TIMMessage?): Boolean {
        // Both values are in seconds and the gap is taken as an absolute value, so a message up to
        // 15 seconds ahead of the device clock also counts: with now at 1000, a timestamp of 990
        // or 1010 gives a gap of 10 and passes, while 980 gives 20 and fails.
        val nowSec = System.currentTimeMillis() / 1000
        // A null message becomes timestamp 0, which is far from any current clock, so it is
        // reported as not recent.
        val msgTime = message?.timestamp ?: 0L
        return abs(nowSec - msgTime) <= 15L
    }

    /**
     * Text elements yield their content and custom elements yield their byte payload decoded as
     * UTF-8; any other element type, or a custom element with no data, yields an empty string.
     */
    fun getElementText(baseElement: MessageBaseElement): String {
        var text = ""
        if (baseElement is TextElement) {
            text = baseElement.textContent
        } else if (baseElement is CustomElement) {
            val customElement = baseElement.data
            if (customElement != null) {
                val content = String(customElement, Charsets.UTF_8)
                text = content
            }
        }
        return if(TextUtils.isEmpty(text)){
            ""
        }else{
            text
        }
    }

    /**
     * 处理自定义消息
     * 
     * @param timMessage 腾讯IM消息对象（用于获取消息时间戳等信息）
     */
    fun handleCustomMessage(timMessage: V2TIMMessage?) {
        if (timMessage == null) return

        // This parser sees every non-null message, including ones CallInfoParser later rejects,
        // and it runs before any of the branches below.
        CustomMessageParser.parse(MessageUtils.getMessage(timMessage))

        val customData = CallInfoParser.parse(timMessage)
        // A null parse result means the message carries no recognized custom payload, so nothing
        // below runs.
        if (customData == null) {
            return
        } else {
            LogUtil.i(">>>>>>>>>>>>CustomHelper:${customData}")
        }
        val top = ActivityUtils.getTopActivity()
        // 处理邀请视频通话消息
        val className = top?.localClassName ?: ""
        // Incoming-call handling is chosen by the top activity's class name rather than by the
        // payload, and it runs only while AppConstants.inCall is false. This branch does not
        // return, so the payload checks below still run.
        if (className.contains("ActivityCall") || className.contains(
                "AnswerActivity"
            )
        ) {
            if (!AppConstants.inCall) {
                ChatNavigator.handleIncomingCall(timMessage)
            }
        }

        // 处理点击继续视频速配消息
        if (customData.contains("点击继续视频速配")) {
            EventBus.getDefault().post(FinishDating())
        }

        // 处理系统通知消息
        if (customData.contains("SystemNotice")) {
            try {
                val message = MessageUtils.getMessage(timMessage)
                message?.messageBaseElements?.forEach {
                    val text = CustomMessageHandler.getElementText(it)
                    SystemMessageManager.addMsg(text)
                    if (text.contains("家族通知")) {
                        if(isRecentMessage(timMessage)){
                            EventBus.getDefault().post(
                                WelcomeTipsEvent(UserConfig.mUserId)
                            )
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return
        }
        
        // 处理动态点赞推送消息
        if (customData.contains("DYNAMIC_LIKE_PUSH")) {
            try {
                val entity = GsonHelper.fromJson(customData, DynamicLikePush::class.java)
                // The notice text is the liker's name followed by the content, and it fills three
                // of the body's text fields.
                val body = entity.username + entity.content
                // The id is the current millisecond time plus tagUserId, written as text; for
                // example, 1000 plus 7 gives "1007". The second field is the current time in
                // seconds. No return follows, so later checks still see this payload.
                val systemMsg = SystemMsg(
    SystemMsgDataBody(
        0, System.currentTimeMillis() / 1000, (System.currentTimeMillis() + entity.tagUserId).toString(), body, body, null, null, null, null, null, body, null
    )
)

                SystemMessageManager.addMessage(systemMsg)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        
        // 处理礼物消息
        if (customData.contains("chatGift")) {
            // The gift payload is narrowed twice with AppHelper.getGiftValue, first by "videoGift"
            // and then by "data". A null result skips the bean parse, and the branch returns
            // either way.
            val gift = AppHelper.getGiftValue(customData, "videoGift")
            val giftValue = AppHelper.getGiftValue(gift, "data")
            giftValue?.let {
                val bean = GsonHelper.fromJson(it, GiftMsg::class.java)
                // Only whether the current user is among the senders matters; if so, the
                // family-gift-sent flag is set, and nothing here clears it.
                var ownEntry = bean.sendGiftUserList?.firstOrNull { it.userId == UserConfig.mUserId }
                if (ownEntry != null) {
                    CacheHelper.setFamilyGiftSent(true)
                }
            }
            return
        }
        
        // 处理道具获得消息
        if (customData.contains("CommonProp")) {
            // A parse failure is logged, but the "received" log below is written either way and
            // the branch still returns.
            try {
                val entity = GsonHelper.fromJson(customData, CommonProp::class.java)
                EventBus.getDefault().post(entity)
            } catch (e: Exception) {
                LogUtil.e("收到道具获得消息解析失败")
                e.printStackTrace()
            }
            LogUtil.e("收到道具获得消息")
            return
        }
        
        // 处理CustomGiveProp消息
        if (customData.contains("CustomGiveProp")) {
            // Only card-related gift-prop payloads raise the video-card event; other
            // CustomGiveProp payloads are consumed without any event.
            if (customData.contains("视频卡") || customData.contains("体验卡")) {
                EventBus.getDefault().post(VideoCardGetEvent())
            }
            return
        }
        
        // 只处理15秒内到达的消息
        if (!isRecentMessage(timMessage)) {
            return
        }
        
        // 处理自定义tips消息
        if (customData.contains("CustomTips")) {
            try {
                // The wish-list text is checked before the JSON parse, and the event carries the
                // sender's userID parsed to a long.
                if (customData.contains("心愿单")) {
                    val timUserId = AppHelper.parseLongSafely(timMessage.userID)
                    EventBus.getDefault().post(WishReceiveEvent(timUserId))
                    return
                }

                val bean = GsonHelper.fromJson(customData, FateAngelBean::class.java)
                val bottomButton = bean.body?.bottomButtonList?.getOrNull(0)
                val senderTips = bean.body?.senderTips

                // The cases are tried in order. An announcement-update tip wins over a first
                // bottom button pointing to page 101, which wins over a first receiver link
                // pointing to page 103; anything else posts nothing.
                when {
                    senderTips != null && senderTips.startsWith("家族公告更新") -> {
                        EventBus.getDefault().post(
                            RoleUpdateEvent(UserConfig.mUserId)
                        )
                    }
                    bottomButton != null && bottomButton.page == 101 -> {
                        bean.body?.senderTipsHrefList?.getOrNull(0)?.let {
                            EventBus.getDefault().post(
                                WelcomeTipsEvent(it.userId)
                            )
                        }
                    }
                    else -> {
                        bean.body?.receiverTipsHrefList?.getOrNull(0)?.let {
                            if (it.page == 103) {
                                EventBus.getDefault().post(
                                    RoleUpdateEvent(it.userId)
                                )
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                LogUtil.e("收到自定义tips解析失败")
                e.printStackTrace()
            }
            return
        }
        
        // 处理将游客踢出群聊消息
        if (customData.contains("Delete_Group_Member")) {
            try {
                // The group member cache is reset before parsing, so it is cleared even when the
                // payload cannot be parsed.
                CacheHelper.resetGroupMember(null)
                val entity = GsonHelper.fromJson(customData, DeleteGroupMemberBean::class.java)
                // Only the body is posted, and nothing is posted when the body is null.
                entity.body?.let { b ->
                    EventBus.getDefault().post(b)
                }
            } catch (e: Exception) {
                LogUtil.e("收到将游客踢出群聊消息解析失败")
                e.printStackTrace()
            }
            return
        }
        
        // 处理勋章消息
        if (customData.contains("Get_Media")) {
            try {
                val entity = GsonHelper.fromJson(customData, GetMedalBean::class.java)
                EventBus.getDefault().post(entity)
            } catch (e: Exception) {
                LogUtil.e("收到勋章消息解析失败")
                e.printStackTrace()
            }
            return
        }
        
        // 处理通话页面弹窗消息
        if (customData.contains("Call_Window")) {
            try {
                val entity = GsonHelper.fromJson(customData, CallWindow::class.java)
                EventBus.getDefault().post(entity)
            } catch (e: Exception) {
                LogUtil.e("收到通话页面弹窗消息解析失败")
                e.printStackTrace()
            }
            return
        }
        
        // 处理亲密度升级消息
        if (customData.contains("LevCharmLevUpgrade")) {
            try {
                val entity = GsonHelper.fromJson(customData, LevCharmLevUpgrade::class.java)
                EventBus.getDefault().post(entity)
            } catch (e: Exception) {
                LogUtil.e("收到亲密度升级消息解析失败")
                e.printStackTrace()
            }
            return
        }
        
        // 处理心愿单删除消息
        if (customData.contains("WISH-DELETE")) {
            try {
                val jsonObject = JSONObject(customData)
                // optLong gives 0 when tagUserId is missing or not numeric, so the event may carry
                // 0.
                val tagId = jsonObject.optLong("tagUserId")
                EventBus.getDefault().post(WishReceiveEvent(tagId))
            } catch (e: Exception) {
                LogUtil.e("收到心愿单删除解析失败")
                e.printStackTrace()
            }
            return
        }
        
        // 处理全局飘屏消息
        if (customData.contains("floatingScreen")) {
            try {
                val entity = GsonHelper.fromJson(customData, FloatingScreen::class.java)
                EventBus.getDefault().post(entity)
            } catch (e: Exception) {
                LogUtil.e("收到全局飘屏消息解析失败")
                e.printStackTrace()
            }
            LogUtil.e("收到全局飘屏消息")
            return
        }
        
        // 处理视频中断消息
        if (customData.contains("CallInterrupt")) {
            try {
                val entity = GsonHelper.fromJson(customData, CallInterrupt::class.java)
                // As with the kick message, only a non-null body is posted.
                entity.body?.let { b ->
                    EventBus.getDefault().post(b)
                }
            } catch (e: Exception) {
                LogUtil.e("收到视频中断消息解析失败")
                e.printStackTrace()
            }
            LogUtil.e("收到视频中断消息")
            return
        }
        
        // 处理速配消息
        if (customData.contains("QUICK_MATCH_PUSH")) {
            val bean = GsonHelper.fromJson(customData, VideoMatchBean::class.java)
            EventBus.getDefault().post(bean)
            LogUtil.e("收到速配消息")
            return
        }
        
        // 处理取消速配消息
        if (customData.contains("Close_Quick_Match")) {
            // The cancel event carries no data from the payload.
            EventBus.getDefault().post(VideoMatchCancel())
            LogUtil.e("收到速配消息取消")
            return
        }
        
        // 处理入群飘屏消息
        if (customData.contains("FAMILY_DRESS")) {
            val familyJoin = GsonHelper.fromJson(customData, FamilyJoin::class.java)
            EventBus.getDefault().post(familyJoin)
            LogUtil.e("收到入群飘屏")
            return
        }
        
        // 处理亲密度升温的自定义消息
        if (customData.contains("IntimacyWarmUp")) {
            LogUtil.e("收到亲密度升温的自定义消息")
            try {
                val warmUpMessage = GsonHelper.fromJson(customData, IntimacyWarmUpMessage::class.java)
                EventBus.getDefault().post(warmUpMessage)
            } catch (e: Exception) {
                LogUtil.e("收到亲密度升温的消息解析失败")
                e.printStackTrace()
            }
            return
        }
        
        // 处理拉取日志的自定义消息
        if (customData.contains("SystemCMDUploadClientLog")) {
            LogUtil.e("收到拉取日志的自定义消息")
            try {
                val systemMsg = GsonHelper.fromJson(customData, SystemCMDUploadClientLog::class.java)
                // The bean's third component, its third constructor property, is taken as the
                // body, and only its day value is forwarded.
                val body = systemMsg.component3()
                if (body != null) {
                    EventBus.getDefault().post(LogReportEvent(body.day))
                }
            } catch (e: Exception) {
                LogUtil.e("收到拉取日志的消息解析失败")
                e.printStackTrace()
            }
            return
        }
        
        // 处理全局红包的自定义消息
        if (customData.contains("TaskRedPacket")) {
            LogUtil.e("收到全局红包的自定义消息")
            try {
                val taskRedPacket = GsonHelper.fromJson(customData, TaskRedPacket::class.java)
                EventBus.getDefault().post(taskRedPacket)
            } catch (e: Exception) {
                LogUtil.e("收到全局红包的消息解析失败")
                e.printStackTrace()
            }
            return
        }
        
        // 处理全局红包奖励的自定义消息
        if (customData.contains("GlobalPopupWindow")) {
            LogUtil.e("收到全局红包奖励的自定义消息")
            try {
                val taskRedPacket = GsonHelper.fromJson(customData, GlobalPopupWindowMessage::class.java)
                EventBus.getDefault().post(taskRedPacket)
            } catch (e: Exception) {
                LogUtil.e("收到全局红包奖励的消息解析失败")
                e.printStackTrace()
            }
            return
        }

    }
    
}
