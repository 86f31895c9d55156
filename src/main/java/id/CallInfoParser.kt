package id

import android.text.TextUtils
import app.util.GsonHelper
import com.tencent.imsdk.v2.V2TIMMessage
import zyxd.fish.chat.data.bean.CallBean
import zyxd.fish.chat.data.bean.MsgLocalBean
import zyxd.fish.chat.data.bean.TipsBean

/**
 * Reads the payload of custom IM messages: the custom element's data as text, and the beans the
 * chat and conversation pages parse out of it.
 */
object CallInfoParser {

    /** The custom element's data as text; "" when the message has no custom element. */
    @JvmStatic
    fun extractCustomData(message: V2TIMMessage?): String {
        val data = message?.customElem?.data ?: return ""
        return String(data)
    }

    /** The custom data of a custom message, null for any other message. */
    @JvmStatic
    fun parse(message: V2TIMMessage?): String? {
        if (message == null || message.elemType != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) return null
        val data = extractCustomData(message)
        return if (TextUtils.isEmpty(data)) null else data
    }

    /** The call record carried by a call message's custom data, null for other payloads. */
    @JvmStatic
    fun parseCallBean(customData: String?): CallBean? {
        if (customData.isNullOrEmpty() || !customData.contains("calledType")) return null
        return try {
            GsonHelper.fromJsonLenient(customData, CallBean::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    @JvmStatic
    fun parseTipsBean(customData: String?): TipsBean? {
        if (customData.isNullOrEmpty()) return null
        return try {
            GsonHelper.fromJsonLenient(customData, TipsBean::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    @JvmStatic
    fun parseTipsBean(message: V2TIMMessage?): TipsBean? = parseTipsBean(parse(message))

    /** The bean of a message inserted on this device, kept in its local custom data. */
    @JvmStatic
    fun parseLocalMsgBean(message: V2TIMMessage?): MsgLocalBean? =
        parseLocal(message?.localCustomData)

    /** The same bean carried in the custom element's data (local messages built as custom messages). */
    @JvmStatic
    fun parseLocalMsgBeanFallback(message: V2TIMMessage?): MsgLocalBean? =
        parseLocal(parse(message))

    private fun parseLocal(json: String?): MsgLocalBean? {
        if (json.isNullOrEmpty() || !json.contains("msgType")) return null
        return try {
            GsonHelper.fromJsonLenient(json, MsgLocalBean::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
