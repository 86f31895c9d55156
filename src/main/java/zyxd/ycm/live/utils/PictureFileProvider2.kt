/*
 * Extends the picture library's file provider so that its attachInfo setup is skipped, with a
 * warning log, whenever AppSettings.shouldBlockInit() returns true.
 */
package zyxd.ycm.live.utils

import android.content.Context
import android.content.pm.ProviderInfo
import com.luck.picture.lib.basic.PictureFileProvider
import app.util.LogUtil
import config.AppSettings

class PictureFileProvider2 : PictureFileProvider() {

    override fun attachInfo(context: Context, info: ProviderInfo) {
        if (AppSettings.shouldBlockInit()) {
            LogUtil.warn("拦截初始化")
            return
        }
        super.attachInfo(context, info)
    }
}
