/*
 * Proceeds with the request first, then processes successful responses. The whole body is buffered
 * and decoded with XorCodec.decrypt, except for statistics endpoints, whose body is only trimmed.
 * The body is then replaced with the resulting text under the same content type. Non-2xx status
 * codes and exceptions during decoding are passed to ExceptionHandle.handleException with the
 * status code, and the response is returned as received in those cases.
 */
package com.jaltavel.baselibrary.utils.http.interceptor

import com.jaltavel.baselibrary.utils.http.exception.ExceptionHandle
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody
import app.util.LogUtil
import app.util.XorCodec
import java.nio.charset.Charset

/**
 * 对服务器响应数据解密的拦截器
 */
class ResponseDecryptInterceptor : Interceptor{


    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        var response = chain.proceed(request)
        val locationUrl = request.url()

        val url = (locationUrl.scheme() +
                "://" +
                locationUrl.host() +
                locationUrl.encodedPath()).trim()

        LogUtil.logDebug("网络请求：$response")
        if (response.isSuccessful()) {
            val body = response.body()
            if (body != null) {
                try {
                    val responseBody = body.source()
                    // Requesting Long.MAX_VALUE bytes loads the entire body into the source's
                    // buffer before reading.
                    responseBody.request(java.lang.Long.MAX_VALUE)  //缓冲整个响应体
                    val okbuffer = responseBody.buffer()
                    var responseString = ""

                    var UTF8 = Charset.forName("UTF-8")

                    val contentType = body.contentType()
                    if (contentType != null) {
                        UTF8 = contentType.charset(UTF8)
                    }
                    // Reading from a clone leaves the original buffer intact, so the untouched
                    // response returned on an exception still has a readable body.
                    val readString = okbuffer.clone().readString(UTF8)

                    if (url.contains("statistic/reportUserBehavior") ||
                            url.contains("statistic/uploadEvent")) {
                        // Converting to bytes and back with UTF-8 leaves the text as is; the net
                        // effect is only the trim.
                        responseString = String(readString.trim().toByteArray(Charsets.UTF_8), Charsets.UTF_8)

                    } else {
                        val tempString = readString
                        val decryptData = XorCodec.decrypt(tempString.toByteArray(Charsets.UTF_8), "YOUR_SECRET_KEY")
                        responseString = String(decryptData, Charsets.UTF_8)
                    }
                    // The replacement body is trimmed again and keeps the original content type.
                    val decryptBody = ResponseBody.create(contentType, responseString.trim())
                    response = response.newBuilder()
                            .body(decryptBody)
                            .build()
                } catch (e: Exception) {
                    LogUtil.logError("请求异常", "netError解密异常====》$e")
                    ExceptionHandle.handleException(e, response.code())
                    return response
                }

            } else {
                LogUtil.logError("请求异常", "netError响应体为空")
            }
        } else {
            val status = response.code()
            LogUtil.log("请求异常 状态码:$status")

            // A new ConnectException stands for the failure here, together with the actual HTTP
            // status code.
            ExceptionHandle.handleException(java.net.ConnectException(), status)
        }
        return response
    }
}
