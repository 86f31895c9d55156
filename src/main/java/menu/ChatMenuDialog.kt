package menu

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import app.util.AppHelper
import zyxd.ycm.live.data.CacheData

/**
 * The menu of the chat page's top-right icon. The callback gets the chosen entry:
 * 1 = 全部已读 (mark all read), 2 = 会话管理 (conversation management), 3 = SVIP 勿扰模式 (turns
 * disturb mode on, or off when it is on).
 */
class ChatMenuDialog private constructor() {

    fun show(activity: Activity?, callback: (Int) -> Unit) {
        if (activity == null || AppHelper.isActivityInvalid(activity)) return
        val disturbOn = CacheData.isSVip && CacheData.svipDisturbSwitch != 0
        val items = arrayOf("全部已读", "会话管理", if (disturbOn) "关闭勿扰模式" else "开启勿扰模式")
        AlertDialog.Builder(activity)
            .setItems(items) { dialog, which ->
                dialog.dismiss()
                callback(which + 1)
            }
            .show()
    }

    companion object {
        private val instance = ChatMenuDialog()

        @JvmStatic
        fun getInstance(): ChatMenuDialog = instance
    }
}
