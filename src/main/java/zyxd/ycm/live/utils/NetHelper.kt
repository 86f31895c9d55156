/*
 * Normalises URLs and switches the server domain used by network requests. getDomain strips the
 * scheme and every slash from a URL. reset first clears the cached base URL and the Retrofit
 * client. It then saves either the domain it was given or the default domain, depending on the
 * build environment.
 */
package zyxd.ycm.live.utils

import android.text.TextUtils
import app.chat.ChannelFeatures
import app.util.AppConstants
import app.util.AppHelper
import app.util.LogUtil
import app.schedule.UserSession
import app.util.RomUtils
import com.jaltavel.baselibrary.utils.http.RetrofitHelper

/**
 * 更新服务器地址的辅助类
 */
object NetHelper {

    private const val HEADER_1 = "http://"
    private const val HEADER_2 = "https://"
    fun getDomain(path: String): String {
        if (TextUtils.isEmpty(path)) return ""
        var result = path
        // http开头
        if (result.contains(HEADER_2)) {
            result = result.replace(HEADER_2,"")
        } else if(result.contains(HEADER_1)){
            result = result.replace(HEADER_1,"")
        }
        // 去掉/
        if (result.contains("/")) {
            result = result.replace("/","")
        }
        return result
    }


    fun reset(domain: String?, flag: Int) {
        // Null or empty input does nothing, and nothing is cleared in that case.
        if (TextUtils.isEmpty(domain) || domain == null) return
        // The base URL and the Retrofit client are cleared first, so later requests rebuild
        // against the saved domain.
        AppConstants.baseUrl = ""
        RetrofitHelper.reset()
        AppHelper.setCheckIosFlag(-1)
        com.jaltavel.baselibrary.utils.http.RetrofitHelper.reset()

        LogUtil.info("网络请求， reset,flag:$flag")
        LogUtil.info("网络请求， reset:$domain")

        // Only when buildEnv is 1 is the given domain saved. Otherwise it is ignored and
        // RomUtils.doMain is saved instead. The flag is only logged.
        if (ChannelFeatures.buildEnv == 1) {
            //设置接口地址为缓存的接口
            LogUtil.info("网络请求 cache:$domain")
           UserSession.saveDomain(domain)
        } else {
            //设置接口地址为默认的接口
            LogUtil.info("网络请求 default:" + RomUtils.doMain)
           UserSession.saveDomain(RomUtils.doMain)
        }
    }

}
