/*
 * Encodes the payload of requests whose URL starts with the base server address from
 * AppHelper.getBaseServer(). For methods other than GET and DELETE, the body text is passed
 * through XorCodec.encodeXor and wrapped as JSON in a NetRequest. For GET and DELETE, the query
 * string is encoded and sent as a single data parameter. Requests to other servers, statistics
 * endpoints, multipart bodies, empty bodies and calls where encoding throws go out unchanged.
 * logHeader runs only after a body has been re-encoded.
 */
package com.jaltavel.baselibrary.utils.http.interceptor

import android.text.TextUtils
import com.google.gson.Gson
import com.jaltavel.baselibrary.bean.NetRequest
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import app.util.AppHelper
import app.util.LogUtil
import app.util.XorCodec
import okio.Buffer
import java.nio.charset.Charset

/**
 * 对发往服务器的请求数据加密
 */
class RequestEncryptInterceptor : Interceptor{


    /**
     * 打印请求头
     */
    private fun logHeader( request: Request) {
        // Logging errors are caught here so they can never stop the request from being sent.
        try {
            val headers = request.headers()
            val count = headers.size()
            val headerBuilder = StringBuilder()
            // Each header is written as [name:value], with the token value masked; for example,
            // headers token=abc and version=1.0 log as "[token:***][version:1.0]".
            for (i in 0 until count) {
                // token 不输出到日志
                headerBuilder.append("[").append(headers.name(i))
                        .append(":")
                        .append(if ("token".equals(headers.name(i), ignoreCase = true)) "***" else headers.value(i)).append("]")

            }
            val headerData=headerBuilder.toString()
            if (headerData.isNotEmpty()) {
                LogUtil.log("请求体header--" + headerData)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        var UTF8: Charset = Charset.forName("UTF-8")

        // Lower-cased and trimmed so that the comparisons below use "get", "post", "put" and so
        // on.
        val method = request.method().toLowerCase().trim()
        val httpUrl = request.url()
        val url = (httpUrl.scheme() + "://"
                + httpUrl.host()
                + httpUrl.encodedPath()).trim()

        val host = (httpUrl.scheme() + "://" + httpUrl.host() + "/").trim() // 目前是没有端口的


        val cachedBaseServerAddress = AppHelper.getBaseServer()

        // A plain string prefix check, so the base server value must include the scheme to match.
        if (!url.startsWith(cachedBaseServerAddress)) {//判断是否是对我们服务器的请求
            return chain.proceed(request) //如果不是对我们服务器的请求，不处理

        } else if (url.contains("statistic/reportUserBehavior") ||
                url.contains("statistic/uploadEvent")) {
            return chain.proceed(request) // 事件统计请求不处理
        }
        //非 get、delete 请求加密请求体

        else if (method != "get" && method != "delete") {
            /******************************** process request *******************************************/
            val body = request.body()
            var contentType: MediaType? = null
            if(body != null) {
                contentType = body.contentType()
                if (contentType != null) {
                    // A charset declared in the content type overrides the UTF-8 default used to
                    // read the body text.
                    UTF8 = contentType.charset(UTF8)!!
                    val type = contentType.type().toLowerCase()
                    // 如果是form post方式跳过处理
                        if (type == "multipart") {
                        return chain.proceed(request)
                    }
                }
                try {
                    // The body is copied into a buffer to get its text, and a new body is built
                    // from the result.
                    val okbuffer = Buffer()
                    body.writeTo(okbuffer)
                    LogUtil.log("请求前数据1$okbuffer")
                    var readString: String = okbuffer.readString(UTF8)
                    readString = readString.trim()

                    // A body that is empty or only whitespace is sent as it is.
                    if (TextUtils.isEmpty(readString)) {
                        return chain.proceed(request)
                    }
                    LogUtil.log("请求体字符串数据--" + readString)
                    // 对传递的数据加密
                    val encodeData: ByteArray = XorCodec.encodeXor(readString.toByteArray(Charsets.UTF_8), "YOUR_SECRET_KEY")

                    // The encoded bytes are turned into a UTF-8 string, wrapped in NetRequest and
                    // serialized by Gson; the result replaces the original body text.
                    val text = Gson().toJson(NetRequest(String(encodeData, Charsets.UTF_8)))
                    LogUtil.log("请求加密的 json 数据$text")

                    // The new body keeps the original content type, including a null one.
                    val encryptBody = RequestBody.create(contentType, text)
                    val requestBuilder = request.newBuilder()
                    // Only post, put and patch receive the new body; any other method rebuilds the
                    // original request unchanged.
                    if (method == "post") {
                        requestBuilder.post(encryptBody)

                    } else if (method == "put") {
                        requestBuilder.put(encryptBody)
                    } else if (method == "patch") {
                        requestBuilder.patch(encryptBody)
                    }
                    request = requestBuilder.build()
                    logHeader( request)

                } catch (e: Exception) {
                    LogUtil.log("请求异常--加密异常====》$e")
                    // If reading or encoding throws, the original request is sent instead.
                    return chain.proceed(request)
                }
            }
        }else{
            // GET or DELETE without a query has nothing to encode and passes through.
            if (httpUrl.query() == null) {
                return chain.proceed(request)
            }
            try {
                val queryStr: String? = request!!.url().query()
                val encrypStr = XorCodec.encodeXor(queryStr?.toByteArray(Charsets.UTF_8), "YOUR_SECRET_KEY")

                val encryptUrl = "$url?data=${encrypStr?.let { String(it, Charsets.UTF_8) }}"

                request = request?.newBuilder()!!
                        .url(encryptUrl)
                        .build()
            } catch (e: Exception) {
                e.printStackTrace()
                return chain.proceed(request)
            }

        }
        return chain.proceed(request)
    }

}
