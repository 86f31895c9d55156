/*
 * Builds and caches one Retrofit instance and its ApiServiceNew proxy over an OkHttp client with a
 * fixed interceptor chain, a disk cache and 60-second timeouts. getRetrofit creates Retrofit
 * lazily under a lock, reading the base URL from AppHelper.getCachedCode() at that moment; service
 * and createApis both go through it. reset drops both cached objects so the next call rebuilds
 * them and picks up the current base URL.
 */
package com.jaltavel.baselibrary.utils.http

import android.util.Log
import app.util.AppConstants
import app.util.AppGlobals
import app.util.AppHelper
import app.util.LogUtil
import com.jaltavel.baselibrary.utils.http.api.ApiServiceNew
import com.jaltavel.baselibrary.utils.http.interceptor.CacheInterceptor
import com.jaltavel.baselibrary.utils.http.interceptor.HeaderInterceptor
import com.jaltavel.baselibrary.utils.http.interceptor.RequestEncryptInterceptor
import com.jaltavel.baselibrary.utils.http.interceptor.ResponseDecryptInterceptor
import com.jaltavel.baselibrary.utils.http.interceptor.SaveCookieInterceptor
import com.jaltavel.baselibrary.utils.http.log.MyLogger
import okhttp3.Cache
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import okhttp3.logging.HttpLoggingInterceptor
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Retrofit请求管理工具类
 */
object RetrofitHelper {

    /**
     * Volatile so the unlocked first read in getRetrofit sees an instance that another thread has
     * fully built.
     */
    @Volatile
    private var retrofit: Retrofit? = null
    private var apiService: ApiServiceNew? = null

    /**
     * 默认OKhttp配置
     */
    private fun getOkHttpClient(): OkHttpClient {
        Log.e("homenamever", "---111");
        val builder: OkHttpClient.Builder = OkHttpClient().newBuilder()
        Log.e("homenamever", "---222");
        val logInterceptor = HttpLoggingInterceptor(MyLogger())
        // At level NONE this interceptor logs nothing.
        logInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE)
        val cacheFile = File(AppGlobals.context.cacheDir, "cache")
        // 1024 * 1024 * 50 = 52,428,800 bytes, a 50 MiB cap under the app cache directory.
        val cache = Cache(cacheFile, 1024L * 1024 * 50)
        builder.apply {
            addInterceptor(logInterceptor)
            //请求头统一处理Interceptor
            addInterceptor(HeaderInterceptor())
            // Application interceptors run in the order they were added on the way out and in
            // reverse on the way back, so CacheInterceptor handles each response before
            // ResponseDecryptInterceptor does.
            addInterceptor(RequestEncryptInterceptor())
            //返回参数统一解密处理 Interceptor
            addInterceptor(ResponseDecryptInterceptor())
            //cookie 存储器
            addInterceptor(SaveCookieInterceptor())
            //缓存inteceptor
            addInterceptor(CacheInterceptor())
                    .cache(cache)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true)
        }

        return builder.build()
    }

    /**
     * 重置数据
     */
    fun reset() {
        apiService = null
        retrofit = null
        AppConstants.domainUrl = ""
    }

    /**
     * Retrofit创建的ApiService接口
     */
    fun service(): ApiServiceNew {
        synchronized(RetrofitHelper::class.java) {
            // Rebuilds when either reference was cleared, for example after reset; getRetrofit
            // re-enters the same monitor, which JVM locks allow.
            if (apiService == null || retrofit == null) {
                retrofit = null
                apiService = null
                apiService = getRetrofit()!!.create(ApiServiceNew::class.java)
            }
            return apiService as ApiServiceNew
        }
    }

    private fun getRetrofit(): Retrofit? {
        var current = retrofit
        if (current == null) {
            synchronized(RetrofitHelper::class.java) {
                // This second check inside the lock keeps two threads that both saw null from
                // building two instances.
                current = retrofit
                if (current == null) {
                    LogUtil.log("重置网络请求")
                    current = Retrofit.Builder()
                            .baseUrl(AppHelper.getCachedCode())
                            .client(getOkHttpClient())
                            //添加json解析器
                            .addConverterFactory(GsonConverterFactory.create())
                            //添加rxjava转化器
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .build()
                    retrofit = current
                }
            }
        }
        return current
    }

    /**
     * 动态接口
     */
    fun <T> createApis(apis: Class<T>): T {
        // Unlike service(), this caches nothing, so each call creates a new proxy from the shared
        // Retrofit.
        return getRetrofit()!!.create(apis)
    }

    val VERIFY_HOST_NAME_ARRAY: Array<String> =
            arrayOf()

}
