package dialog

import com.blankj.utilcode.util.ActivityUtils

/**
 * The notice the gift panel shows when the server refuses a gift send with a message of its own
 * (result code 6): the server's text with one "知道了" button, over the top page.
 */
object GiftTipDialog {

    @JvmStatic
    fun show(msg: String?) {
        val activity = ActivityUtils.getTopActivity() ?: return
        CommonDialog().showDialog(activity, "提示", msg, "知道了", null)
    }
}
