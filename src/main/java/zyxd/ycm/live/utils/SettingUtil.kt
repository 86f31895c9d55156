package zyxd.ycm.live.utils

import android.app.Activity
import app.util.ErrorToast
import app.util.LogUtil
import com.luck.picture.lib.entity.LocalMedia

/**
 * Shared handling of server error codes and of picker results.
 */
object SettingUtil {
    /**
     * A Huawei phone on Android 10 (Q): the picker's compression is off there (its scoped storage
     * breaks the compressed copy).
     */
    fun isHuaweiQ(): Boolean = app.util.RomUtils.isHuawei() && android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.Q

    /**
     * Code 5 means the coin balance is too low for the action: the recharge dialog opens. Any other
     * non-zero code shows the server message (ErrorToast skips empty and "success" texts). subCode
     * is the server's message code; it is only logged.
     */
    fun dealWithError(code: Int, subCode: Int, activity: Activity?, msg: String?) {
        LogUtil.log("请求错误处理：code=$code subCode=$subCode msg=$msg page=${activity?.localClassName}")
        when (code) {
            0 -> return
            5 -> DialogUtil.showRechargeDialog()
            else -> ErrorToast.showError(msg)
        }
    }

    /**
     * Handed every reply code, success included; only non-zero codes are handled.
     */
    fun dealWithErrorReqToast(code: Int, activity: Activity?, msg: String?) {
        if (code != 0) {
            dealWithError(code, 0, activity, msg)
        }
    }

    /**
     * Error handling for replies that carry no message code.
     */
    fun dealError(code: Int, activity: Activity?, msg: String?) {
        dealWithError(code, 0, activity, msg)
    }

    /**
     * Local paths of the picked media (compressed, cropped, sandbox copy, then original); empty
     * when nothing was picked.
     */
    fun getPicPath(list: List<LocalMedia>?): List<String> {
        return AppUtil.getPhotoLocalPath(list) ?: ArrayList()
    }
}
