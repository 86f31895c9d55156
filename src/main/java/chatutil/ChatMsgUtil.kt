package chatutil

import app.util.UserConfig
import com.tencent.imsdk.v2.V2TIMMessage
import org.json.JSONObject
import zyxd.fish.chat.data.bean.MsgBean
import zyxd.fish.chat.data.bean.MsgCustomInfoBean

/**
 * Reads chat values out of IM messages.
 */
object ChatMsgUtil {

    /**
     * The custom info of a gift message; its isClick tells whether the gift was already opened.
     */
    @JvmStatic
    fun parseGiftMsg(message: V2TIMMessage): MsgCustomInfoBean =
        MsgBean.createMsg(message).msgCustomInfoBean

    /**
     * The intimacy value the server put into the message's cloud custom data ("intimacy"), or 0
     * when the message carries none or the data is not JSON.
     */
    @JvmStatic
    fun getIntimacy(bean: MsgBean?): Long {
        val data = bean?.imMessage?.cloudCustomData
        if (data.isNullOrEmpty()) return 0L
        return try {
            JSONObject(data).optLong("intimacy", 0L)
        } catch (e: Exception) {
            0L
        }
    }

    /** The signed-in user's avatar URL. */
    @JvmStatic
    fun getSelfAvatar(): String? = UserConfig.mAvatar
}
