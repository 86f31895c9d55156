/*
 * Wraps one Tencent IM V2TIMMessage and parses its custom payloads into typed beans on first read.
 * Instances come only from createMsg, which can stamp the message's cloudCustomData with the
 * current user's profile built by createInfoBean. Each payload getter reads the custom data string
 * through CallInfoParser, picks a bean type by a marker substring, and stores the result in a
 * private field that later reads reuse. msgCustomInfoBean holds the sender profile that
 * checkFamilyData, checkOutTime and updateHistoryMessage compare, expire or overwrite in place.
 */
package zyxd.fish.chat.data.bean

import android.text.TextUtils
import com.blankj.utilcode.util.ActivityUtils
import com.tencent.imsdk.v2.V2TIMMessage
import com.jaltavel.baselibrary.bean.EmoteHotImgData
import com.jaltavel.baselibrary.bean.GetRedResponse
import com.jaltavel.baselibrary.bean.GiftMsg
import com.jaltavel.baselibrary.bean.MoreFunctionData
import app.util.AppConstants
import app.util.AppHelper
import app.util.GsonHelper
import app.util.UserConfig
import app.ui.ext.StringUtils
import app.schedule.UserSession
import app.chat.family.ChatNavigator
import id.CallInfoParser
import im.MessageTypeUtils
import org.json.JSONObject
import zyxd.fish.chat.ui.FamilyChatActivity

/**
 * The constructor is private, so createMsg is the only way to build an instance; family is fixed
 * for the instance's life and gates isMentionMsg.
 */
class MsgBean private constructor(var imMessage: V2TIMMessage, private val family: Boolean) {

    /**
     * These fields cache the getters below. Null means either not parsed yet or not matched, so a
     * getter whose payload is absent or fails to parse tries again on every read.
     */
    private var customInfoBean: MsgCustomInfoBean? = null
    private var mCustomGiveProp: CustomGiveProp? = null
    private var giveVipBean: GiveVipBean? = null
    private var mSweetSpace: SweetSpace? = null
    private var mEmoteHotImgData: EmoteHotImgData? = null
    private var mMoreFunctionData: MoreFunctionData? = null
    private var mGetRedResponse: GetRedResponse? = null

    //礼物消息
    private var mGiftMsg: GiftMsg? = null

    private var callBean: CallBean? = null

    private var localBean: MsgLocalBean? = null

    // 同城
    private var mSameCityBean: SameCityBean? = null
    private var mCardBean: CardBean? = null
    private var mQuestionBean: QuestionBean? = null
    private var mFateAngelBean: FateAngelBean? = null

    //对比数据
    fun checkFamilyData(bean: MsgCustomInfoBean?): Boolean {
        // Returns true when bean is null or when every listed field of bean equals the cached
        // profile, and false at the first difference; role is not among the compared fields.
        if (bean == null) {
            return true
        }
        // Reading msgCustomInfoBean here parses or creates the cached profile if it was not loaded
        // yet, so the comparison never runs against null.
        msgCustomInfoBean.run {
            if (bean.isSvip != isSvip
                || bean.isVip != isVip
                || bean.hideLev != hideLev
                || bean.qipao != qipao
                || bean.headbox != headbox
                || bean.treasure != treasure
                || bean.familyIdentityIcon != familyIdentityIcon
                || bean.charm != charm
                || bean.age != age
                || bean.sex != sex
                || bean.nickName != nickName) {
                return false
            }
        }
        return true
    }

    /**
     * Recomputes the expiry flag on the cached profile and returns true only when that flag
     * changed. The profile's own timeout is checked first and compared with realTime directly; a
     * timeout of 0 skips that check.
     */
    fun checkOutTime(realTime: Long): Boolean {
        val infoBean = msgCustomInfoBean
        val newOutTime = realTime > infoBean.timeout
        // If timeout is set but the flag did not change, control falls through to the
        // fateAngelBean check, which can still flip the same isOutTime flag.
        if (newOutTime != infoBean.isOutTime && infoBean.timeout != 0L) {
            infoBean.isOutTime = newOutTime
            return true
        }
        fateAngelBean?.body?.let { bean ->
            if (bean.expireTime != 0) {
                // The difference is integer-divided by 1000 before the comparison: startTime
                // 1_000_000 and realTime 1_061_000 give 61, which is greater than an expireTime of
                // 60, so the flag becomes true; realTime 1_060_999 gives 60 and leaves it false.
                val secondDuration = (realTime - bean.startTime) / 1000
                val newOutTime1 = secondDuration > bean.expireTime
                if (newOutTime1 != infoBean.isOutTime) {
                    infoBean.isOutTime = newOutTime1
                    return true
                }
            }
        }
        return false
    }

    // 名片数据
    val cardBean: CardBean?
        get() {
            // Parses only when the custom data contains the Custom_Card marker. Exceptions from
            // extraction or parsing are printed and leave the cache null, so null covers both "not
            // a card" and "unreadable".
            if (mCardBean == null) {
                try {
                    val value = CallInfoParser.extractCustomData(imMessage);
                    if (!TextUtils.isEmpty(value)) {
                        if (value.contains("Custom_Card")) {
                            mCardBean = GsonHelper.fromJsonLenient(
                                value, CardBean::class.java
                            )
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return mCardBean
        }

    val customGiveProp: CustomGiveProp?
        get() {
            // This getter follows the same cached, marker-gated parse as cardBean, keyed on
            // CustomGiveProp.
            if (mCustomGiveProp == null) {
                try {
                    val value = CallInfoParser.extractCustomData(imMessage);
                    if (!TextUtils.isEmpty(value)) {
                        if (value.contains("CustomGiveProp")) {
                            mCustomGiveProp = GsonHelper.fromJsonLenient(
                                value, CustomGiveProp::class.java
                            )
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return mCustomGiveProp
        }

    val emoteHotImgData: EmoteHotImgData?
        get() {
            // Unlike cardBean, this getter parses only the data value pulled out by
            // AppHelper.getGiftValue, not the whole custom string. moreFunctionData reads the same
            // Custom_GIF marker and data value into a different type.
            if (mEmoteHotImgData == null) {
                try {
                    val value = CallInfoParser.extractCustomData(imMessage);
                    if (!TextUtils.isEmpty(value)) {
                        if (value.contains("Custom_GIF")) {
                            val s = AppHelper.getGiftValue(value, "data")
                            mEmoteHotImgData = GsonHelper.fromJsonLenient(s, EmoteHotImgData::class.java)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return mEmoteHotImgData
        }

    val fateAngelBean: FateAngelBean?
        get() {
            // Selects on the expireTime key text rather than on a type tag, so any payload
            // containing that substring is parsed as a FateAngelBean; checkOutTime relies on this
            // getter.
            if (mFateAngelBean == null) {
                try {
                    val value = CallInfoParser.extractCustomData(imMessage);
                    if (!TextUtils.isEmpty(value)) {
                        if (value.contains("expireTime")) {
                            mFateAngelBean = GsonHelper.fromJsonLenient(value, FateAngelBean::class.java)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return mFateAngelBean
        }

    val getRedResponse: GetRedResponse?
        get() {
            // This getter uses the same gated parse, keyed on Custom_Red_Packet.
            if (mGetRedResponse == null) {
                try {
                    val value = CallInfoParser.extractCustomData(imMessage);
                    if (!TextUtils.isEmpty(value)) {
                        if (value.contains("Custom_Red_Packet")) {
                            mGetRedResponse =
                                GsonHelper.fromJsonLenient(value, GetRedResponse::class.java)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return mGetRedResponse
        }

    val giftMsg: GiftMsg?
        get() {
            if (mGiftMsg == null) {
                // Here the extraction sits outside the try, so an exception from CallInfoParser
                // reaches the caller; only the JSON steps below are guarded.
                val value = CallInfoParser.extractCustomData(imMessage)
                if (TextUtils.isEmpty(value)) {
                    return mGiftMsg
                } else if (!value.contains("videoGift")) {
                    return mGiftMsg
                }
                // The payload is unwrapped twice. getGiftValue takes the videoGift part, then its
                // data field is read as a string, and that string is parsed into GiftMsg. A
                // missing data field makes optString return an empty string.
                val s = AppHelper.getGiftValue(value, "videoGift")
                try {
                    val optString = JSONObject(s).optString("data")
                    mGiftMsg = GsonHelper.fromJsonLenient(optString, GiftMsg::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return mGiftMsg
        }

    val giveVip: GiveVipBean?
        get() {
            // This getter is keyed on CustomGiveVip; a miss stays null and is retried on the next
            // read.
            if (giveVipBean == null) {
                try {
                    val value = CallInfoParser.extractCustomData(imMessage);
                    if (!TextUtils.isEmpty(value)) {
                        if (value.contains("CustomGiveVip")) {
                            giveVipBean = GsonHelper.fromJsonLenient(
                                value, GiveVipBean::class.java
                            )
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return giveVipBean
        }

    val imCallBean: CallBean?
        get() {
            // The whole decision is left to CallInfoParser.parseCallBean on the extracted string;
            // a null result is not kept, so the parse repeats on each read.
            if (callBean == null) {
                callBean = CallInfoParser.parseCallBean(
                    CallInfoParser.extractCustomData(imMessage)
                )
            }
            return callBean
        }

    val imMsgLocalBean: MsgLocalBean?
        get() {
            // Tries the primary parser first and the fallback only when that yields null. Once
            // either returns a bean, neither runs again.
            if (localBean == null) {
                localBean = CallInfoParser.parseLocalMsgBean(imMessage)
            }

            if (localBean == null) {
                localBean = CallInfoParser.parseLocalMsgBeanFallback(imMessage)
            }

            return localBean
        }

    val imQuestionBean: QuestionBean?
        get() {
            // There is no marker check here: any non-empty custom data is parsed as a
            // QuestionBean, so a non-null result alone does not show the message is a question.
            if (mQuestionBean == null) {
                val value = CallInfoParser.extractCustomData(imMessage);
                if (!TextUtils.isEmpty(value)) {
                    try {
                        mQuestionBean = GsonHelper.fromJsonLenient(
                            value, QuestionBean::class.java
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            return mQuestionBean
        }

    /**
     * Reads straight from the SDK message, so the value follows any replacement of imMessage,
     * which is a var.
     */
    val messageSeq: Long
        get() = imMessage.seq

    val messageStatus: Int
        get() = imMessage.status

    val moreFunctionData: MoreFunctionData?
        get() {
            if (mMoreFunctionData == null) {
                try {
                    val value = CallInfoParser.extractCustomData(imMessage);
                    if (!TextUtils.isEmpty(value)) {
                        if (value.contains("Custom_GIF")) {
                            val s = AppHelper.getGiftValue(value, "data")
                            mMoreFunctionData =
                                GsonHelper.fromJsonLenient(s, MoreFunctionData::class.java)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return mMoreFunctionData
        }

    var msgCustomInfoBean: MsgCustomInfoBean
        get() {
            // Local custom data is used only when it is non-empty and contains the text age.
            // Otherwise, or when parsing it gives null, the cloud custom data is tried.
            if (customInfoBean == null) {
                val local = imMessage.localCustomData
                if (!local.isNullOrEmpty() && local.contains("age")) {
                    customInfoBean = ChatNavigator.parseCustomInfo(local)
                }
                if (customInfoBean == null) {
                    val strCloud = imMessage.cloudCustomData
                    customInfoBean = ChatNavigator.parseCustomInfo(strCloud)
                }
            }
            // Falls back to an empty MsgCustomInfoBean and caches it, so the getter never returns
            // null and the !! cannot fail. That empty default then stays cached even if cloud data
            // is set later.
            if (customInfoBean == null) {
                customInfoBean = MsgCustomInfoBean()
            }
            return customInfoBean!!
        }
        set(msgCustomInfoBean) {
            // Only the in-memory cache is replaced; imMessage's local and cloud custom data are
            // left unchanged.
            this.customInfoBean = msgCustomInfoBean
        }

    var msgType: Int = 0
        get() {
            // 0 marks "not yet computed", so a message whose type resolves to 0 is looked up again
            // on every read.
            if (field == 0) {
                field = MessageTypeUtils.getMsgType(imMessage)
            }
            return field
        }

    val sameCityBean: SameCityBean?
        get() {
            if (mSameCityBean == null) {
                try {
                    val value = CallInfoParser.extractCustomData(imMessage);
                    if (!TextUtils.isEmpty(value)) {
                        // This getter uses the same gated parse, keyed on SameCity.
                        if (value.contains("SameCity")) {
                            mSameCityBean = GsonHelper.fromJsonLenient(
                                value, SameCityBean::class.java
                            )
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return mSameCityBean
        }

    val sweetSpace: SweetSpace?
        get() {
            if (mSweetSpace == null) {
                try {
                    val value = CallInfoParser.extractCustomData(imMessage);
                    if (!TextUtils.isEmpty(value)) {
                        // This getter uses the same gated parse, keyed on Custom_Intimacy.
                        if (value.contains("Custom_Intimacy")) {
                            mSweetSpace = GsonHelper.fromJsonLenient(
                                value, SweetSpace::class.java
                            )
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return mSweetSpace
        }

    /**
     * isFamily and isFamilyMsg both return the same constructor flag.
     */
    fun isFamily(): Boolean {
        return family
    }

    fun isFamilyMsg(): Boolean {
        return family
    }

    fun isMentionMsg(): Boolean {
        // Only family messages from other senders can be mentions. The current user's id is
        // converted to a string and searched for in the message's @ list, so a message the user
        // sent is never a mention.
        if (family) {
            return if (imMessage.isSelf) {
                false
            } else {
                imMessage.groupAtUserList.contains(UserConfig.mUserId.toString())
            }
        }
        return false
    }

    /**
     * Copies fields from bean onto the cached profile in place, including role, which
     * checkFamilyData does not compare; a null bean changes nothing. Nothing is written back to
     * imMessage, so the update lives only in this MsgBean.
     */
    fun updateHistoryMessage(bean: MsgCustomInfoBean?) {
        if (bean == null) {
            return
        }
        msgCustomInfoBean.run {
            isSvip = bean.isSvip
            isVip = bean.isVip
            hideLev = bean.hideLev
            qipao = bean.qipao
            headbox = bean.headbox
            treasure = bean.treasure
            familyIdentityIcon = bean.familyIdentityIcon
            role = bean.role
            charm = bean.charm
            age = bean.age
            sex = bean.sex
            nickName = bean.nickName
        }
    }

    companion object {

        /**
         * 生成IM 消息自定义数据模型
         */
        fun createInfoBean(): MsgCustomInfoBean {
            // Starts from the logged-in user's globals; age, charm and treasure fall back to 0
            // when UserSession has no current user.
            val bean = MsgCustomInfoBean()
            bean.sendUserId = UserConfig.mUserId
            bean.nickName = UserConfig.mNick
            bean.sex = UserConfig.mSex
            bean.role = UserConfig.mRole
            bean.age = UserSession.currentUser?.c ?: 0
            bean.charm = UserSession.currentUser?.charmLev ?: 0
            bean.treasure = UserSession.currentUser?.v ?: 0
            bean.hideLev = AppConstants.hideLev
            // Takes the first activity in the list whose class name contains FamilyChatActivity,
            // so decoration fields can come from an open family chat page even when it is not on
            // top.
            val familyChatActivity = ActivityUtils.getActivityList().firstOrNull { chatActivity ->
                chatActivity.localClassName.contains(
                    "FamilyChatActivity"
                )
            }
            // 如果默认检查策略找不到，回退到手动检测栈顶
            val activity: FamilyChatActivity? = familyChatActivity as? FamilyChatActivity
                ?: ChatNavigator.currentActivity() as? FamilyChatActivity

            // With no such activity, or with a null pageInfo, familyIdentityIcon, iconCfg,
            // headbox, qipao and the VIP flags keep their MsgCustomInfoBean defaults.
            if (activity != null) {
                val pageInfo = activity.pageInfo
                if (pageInfo != null) {
                    bean.familyIdentityIcon = pageInfo.familyIdentityIcon
                    bean.iconCfg = pageInfo.iconCfg
                    bean.headbox = pageInfo.headbox
                    bean.qipao = pageInfo.qipao
                    bean.isVip = pageInfo.isVip
                    bean.isSvip = pageInfo.isSvip
                }
            }

            return bean
        }

        fun createMsg(imMessage: V2TIMMessage, family: Boolean = false, isModify: Boolean = false): MsgBean {

            // When cloud data exists, reading msgCustomInfoBean parses and caches the stored
            // profile; with isModify true, that cached copy is what later reads return.
            val msgBean = MsgBean(imMessage = imMessage, family = family)
            if (StringUtils.isNotEmpty(imMessage.cloudCustomData)) {
                msgBean.msgCustomInfoBean
            }
            // Unless isModify is true, cloudCustomData is overwritten with a fresh profile
            // serialized with null fields kept. The same object is cached, so the in-memory
            // profile and the outgoing JSON start out equal.
            if (!isModify) {
                val cloudCustomDataInfoBean = createInfoBean()
                val jsonWithNulls = GsonHelper.toJsonWithNulls(cloudCustomDataInfoBean)
                imMessage.cloudCustomData = jsonWithNulls
                msgBean.msgCustomInfoBean = cloudCustomDataInfoBean
            }
            return msgBean
        }
    }
}
