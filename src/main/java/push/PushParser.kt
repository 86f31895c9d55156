package push

import android.content.Intent
import android.text.TextUtils
import app.util.GsonHelper
import app.util.LogUtil
import zyxd.fish.chat.data.bean.OfflineMessageBean
import zyxd.fish.chat.data.bean.OfflineMessageContainerBean

/**
 * Reads the offline push a launch intent carries: the vendor push puts the message's push "ext"
 * (the OfflineMessageContainerBean JSON that SendManager/GiftMessageSender attach) in the "ext" extra.
 */
object PushParser {

    @JvmStatic
    fun parseOfflineMessage(intent: Intent?): OfflineMessageBean? {
        val ext = intent?.extras?.getString("ext")
        if (TextUtils.isEmpty(ext)) return null
        return try {
            GsonHelper.fromJson(ext, OfflineMessageContainerBean::class.java)?.entity
        } catch (e: Exception) {
            LogUtil.log("离线推送解析失败：$e")
            null
        }
    }
}
