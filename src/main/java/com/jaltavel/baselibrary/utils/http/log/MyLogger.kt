package com.jaltavel.baselibrary.utils.http.log

import app.util.LogUtil
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Sends the lines of the HTTP logging interceptor to the app log.
 */
class MyLogger : HttpLoggingInterceptor.Logger {
    override fun log(message: String) {
        LogUtil.log("http", message)
    }
}
