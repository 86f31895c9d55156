/*
 * Skips UtilsFileProvider's attachInfo setup and logs instead while AppSettings.isInterceptInit is
 * true; otherwise it initializes normally through the parent class.
 */
package zyxd.ycm.live.utils

import android.content.Context
import android.content.pm.ProviderInfo
import app.util.LogUtil
import com.blankj.utilcode.util.UtilsFileProvider
import config.AppSettings

class UtilsFileProvider2 : UtilsFileProvider() {
    override fun attachInfo(context: Context, info: ProviderInfo) {
        if (AppSettings.isInterceptInit) {
            LogUtil.w("拦截初始化")
        } else {
            super.attachInfo(context, info)
        }
    }
}
