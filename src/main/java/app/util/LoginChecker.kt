/*
 * Lets an action go ahead only when the cached login flag is set; otherwise it shows an error
 * toast and returns false.
 */
package app.util

import android.app.Activity
import zyxd.ycm.live.data.CacheData

/**
 * 登录状态检查。
 */
object LoginChecker {

    /** 已登录为 true；未登录时提示并返回 false */
    @JvmStatic
    fun checkLogin(activity: Activity?): Boolean {
        if (CacheData.isLogin) return true
        ErrorToast.showError("请先登录")
        return false
    }
}
