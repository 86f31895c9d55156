package im

import com.tencent.imsdk.v2.V2TIMMessage
import id.CallInfoParser

/**
 * The chat list's item type of an IM message (MessageAdapter keys its providers by it).
 * Types follow the providers: 1 text, 2 unsupported custom, 3 image, 4 voice, 5 video, 6 call record,
 * 7 gift, 12 revoked, 45 fate angel, 53 GIF / more-function face, 57 same city, 59 sweet space,
 * 61 VIP card gift, 62 prop gift, 64 red packet; a message inserted on this device carries its own
 * type in its local bean (e.g. 11, the user-info card that opens a chat). -1: a family entrance notice
 * (FAMILY_DRESS), shown as a tip by CustomMessageHandler and never as a row.
 */
object MessageTypeUtils {

    @JvmStatic
    fun getMsgType(message: V2TIMMessage?): Int {
        if (message == null) return 0
        if (message.status == V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED) return 12
        val local = CallInfoParser.parseLocalMsgBean(message)
            ?: CallInfoParser.parseLocalMsgBeanFallback(message)
        if (local != null && local.msgType != 0) return local.msgType
        return when (message.elemType) {
            V2TIMMessage.V2TIM_ELEM_TYPE_TEXT -> 1
            V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE -> 3
            V2TIMMessage.V2TIM_ELEM_TYPE_SOUND -> 4
            V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO -> 5
            V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM -> getCustomType(CallInfoParser.extractCustomData(message))
            else -> 0
        }
    }

    private fun getCustomType(data: String): Int = when {
        data.contains("chatGift") -> 7
        data.contains("calledType") -> 6
        data.contains("Custom_GIF") -> 53
        data.contains("CustomGiveProp") -> 62
        data.contains("CustomGiveVip") -> 61
        data.contains("Custom_Red_Packet") -> 64
        data.contains("SameCity") -> 57
        data.contains("Custom_Intimacy") -> 59
        data.contains("expireTime") -> 45
        data.contains("FAMILY_DRESS") -> -1
        else -> 2
    }
}
