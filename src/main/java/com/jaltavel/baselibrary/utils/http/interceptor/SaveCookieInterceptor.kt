/*
 * After the call completes, a login or register response with any Set-Cookie headers has them
 * parsed by CookieStore.parseCookies. The result is stored with CookieStore.saveCookies under the
 * full URL and host.
 */
package com.jaltavel.baselibrary.utils.http.interceptor

import okhttp3.Interceptor
import okhttp3.Response
import app.util.CookieStore

/**
 *  保存登录、注册接口返回的 cookie
 */
class SaveCookieInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)

        val url = request.url().toString()
        val domain = request.url().host()

        if ((url.contains("user/login") || url.contains("user/register"))) {

            // 获取返回的cookie
            if (!response.headers("set-cookie").isEmpty()) {
                val cookies = response.headers("set-cookie")
                val cookie = CookieStore.parseCookies(cookies)

                //保存cookie
                CookieStore.saveCookies(url, domain, cookie)
            }
        }
        return response
    }
}
