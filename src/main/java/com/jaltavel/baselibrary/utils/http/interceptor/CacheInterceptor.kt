/*
 * Adjusts caching for OkHttp calls based on network availability. With no network, the request is
 * forced to the cache. The response's Cache-Control is then replaced: online it becomes
 * immediately stale, offline it may be reused while stale. Network state is checked separately
 * before and after proceed, so the two checks can differ if connectivity changes during the call.
 */
package com.jaltavel.baselibrary.utils.http.interceptor

import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response
import app.util.AppGlobals
import util.NetworkUtil

class CacheInterceptor : Interceptor{
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        if (!NetworkUtil.isNetworkAvailable(AppGlobals.context)) {//没有网络的情况下
            request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build()//仅仅使用缓存
        }

        var response = chain.proceed(request)
        if (NetworkUtil.isNetworkAvailable(AppGlobals.context)) {
            //有网络的时候走server
            val maxAge = 0 // read from cache for 0 seconds
            response = response.newBuilder().header("Cache-Control", "public, max-age=" + maxAge)//设置 Cache-Control
                    .removeHeader("Retrofit")
                    .build()
        } else {
            //没有网络的情况下走缓存
            val maxStale = 60 * 60 * 24 * 28 // tolerate 4-weeks stale, 单位s
            // 60 * 60 * 24 * 28 = 2,419,200 seconds, which is 28 days that a stale cached response
            // is accepted.
            response = response.newBuilder().header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)//设置 Cache-Control
                    .removeHeader("nyn")
                    .build()
        }
        return response
    }

}
