package com.jaltavel.baselibrary.utils.http.interceptor

import okhttp3.Interceptor
import okhttp3.Response
import app.util.AppHelper
import app.util.LogUtil
import app.util.PreferenceDelegate
import app.util.RomUtils

/**
 * 添加请求头 的拦截器
 * 请求头中会有 token、版本、渠道、系统版本和设备型号等内容
 */
class HeaderInterceptor :Interceptor {


    /**
     * Read through the delegate from the "user_token" preference on each access; when nothing is
     * stored, an empty "token" header is sent.
     */
    private var token: String by PreferenceDelegate("user_token", "")


    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val builder = request.newBuilder()
        // addHeader appends a value, while header replaces any existing one. Re-setting the method
        // with the same body keeps the request unchanged apart from its headers.
        builder.addHeader("Content-type", "application/json; charset=utf-8")
                .header("token", token)
                .header("version", AppHelper.getAppVersionName())
                .header("channel", RomUtils.getChannel())
                .header("osVersion", android.os.Build.VERSION.RELEASE)
                .header("deviceType", android.os.Build.MODEL)
                .method(request.method(), request.body())

        //添加cookie，仅收藏、文章和todo相关请求需要添加
        var domain =request.url().host() // 域名
        val url = request.url().toString()
        LogUtil.log("网络请求token$url")
        // Matching is by substring on the full URL including the query, so any URL containing
        // "article" anywhere gets the cookie.
        if (domain.isNotEmpty() &&
                (url.contains("lg/collect")
                || url.contains("lg/uncollect") || url.contains("article")|| url.contains("lg/todo"))) {//部分url不需要添加cookie
            var cookie: String = ""
            // The preference key is the host name itself, and the value is used verbatim as the
            // Cookie header.
            val spDomain: String by PreferenceDelegate(domain, "")

            if (spDomain.isNotEmpty()) {
                cookie = spDomain
            }
            //添加cookie
            if (cookie.isNotEmpty()) {
                builder.addHeader("Cookie", cookie)
            }
        }


        val newRequest = builder.build()
        return chain.proceed(newRequest)
    }

}
