/*
 * Small static helpers for number parsing, text shortening, the user id and string resources.
 * Others check Activity state, launch pages, and make AppHelper reread two cached switches.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import com.blankj.utilcode.util.SizeUtils
import zyxd.ycm.live.data.CacheData

/**
 * 通用小工具：数值解析、尺寸、页面跳转与状态判断。
 */
object CommonUtil {

    @JvmStatic
    fun dp2px(dp: Float): Int = SizeUtils.dp2px(dp)

    /** 解析失败时为 0 */
    @JvmStatic
    fun parseLong(value: String?): Long = value?.toLongOrNull() ?: 0L

    /** 超过 maxLength 个字时截断并加 "..." */
    @JvmStatic
    fun ellipsize(text: String?, maxLength: Int): String {
        if (text == null) return ""
        // maxLength counts chars: "abcdef" with 5 gives "abcde...", while a string of exactly
        // maxLength comes back unchanged.
        return if (text.length > maxLength) text.substring(0, maxLength) + "..." else text
    }

    /** 当前登录用户 id（字符串） */
    @JvmStatic
    fun getUserId(): String = CacheData.mUserId.toString()

    /**
     * Any Context that is not an Activity, including null or an application context, counts as
     * destroyed.
     */
    @JvmStatic
    fun isActivityDestroyed(context: Context?): Boolean =
        context !is Activity || context.isFinishing || context.isDestroyed

    @JvmStatic
    fun startActivity(context: Context, target: Class<*>, finish: Boolean) {
        context.startActivity(Intent(context, target))
        // The finish flag only takes effect when the context is an Activity; for other contexts it
        // is ignored.
        if (finish && context is Activity) context.finish()
    }

    @JvmStatic
    fun isAppInForeground(): Boolean = AppConstants.inForeground

    @JvmStatic
    fun isMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()

    @JvmStatic
    fun getStringRes(resId: Int): String = AppGlobals.context.getString(resId)

    /** 设置页切换推送开关前调用：AppHelper 缓存的推送开关（global switch）重新读取 */
    @JvmStatic
    fun resetGenderCache() {
        // Call this before the switch changes, so that the next AppHelper read fetches the new
        // value instead of the cached one.
        AppHelper.resetGlobalSwitchFlag()
    }

    /** 设置页切换消息通知开关前调用：AppHelper 缓存的通知开关（user switch）重新读取 */
    @JvmStatic
    fun resetCachedFlagE() {
        AppHelper.resetUserSwitchFlag()
    }
}
