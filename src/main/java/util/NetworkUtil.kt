/*
 * Answers connectivity checks from the ConnectivityManager's active network.
 */
package util

import android.content.Context
import android.net.ConnectivityManager
import app.util.AppGlobals

/**
 * 网络状态检查：无参时使用应用 Context。
 */
object NetworkUtil {

    /**
     * Both checks share this lookup, so a null context from Java callers falls back to the
     * application context.
     */
    private fun manager(context: Context?): ConnectivityManager =
        (context ?: AppGlobals.context).getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /** 当前是否有可用（已连接）的网络 */
    @JvmStatic
    @JvmOverloads
    fun isNetworkAvailable(context: Context? = AppGlobals.context): Boolean =
        manager(context).activeNetworkInfo?.isConnected == true

    /** 当前连接是否为 WiFi */
    @JvmStatic
    fun isWifi(context: Context?): Boolean {
        val info = manager(context).activeNetworkInfo
        // No active network, one that is not yet connected, or a mobile connection all give false.
        return info != null && info.isConnected && info.type == ConnectivityManager.TYPE_WIFI
    }
}
