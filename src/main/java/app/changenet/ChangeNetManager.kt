package app.changenet

import android.text.TextUtils
import app.chat.ChannelFeatures
import app.schedule.UserSession
import app.util.ActivityCache
import app.util.AppHelper
import app.util.LogUtil
import app.util.RomUtils
import com.jaltavel.baselibrary.bean.ChangeNetItem
import message.NetStateEvent
import okhttp3.OkHttpClient
import okhttp3.Request
import org.greenrobot.eventbus.EventBus
import zyxd.ycm.live.utils.AppInit
import zyxd.ycm.live.utils.NetHelper
import java.util.concurrent.TimeUnit

/**
 * 网络切换管理: the server lines the app can use (the server-config API address, the saved
 * domain and the default domain), each checked for an answer; switching one makes it the API
 * address and runs the app init again (AppInit posts NetSwitchEvent when it answers).
 */
class ChangeNetManager {

    private val itemList = ArrayList<ChangeNetItem>()
    /** Base URL of each line. */
    private val domains = HashMap<ChangeNetItem, String>()

    @Volatile
    private var stopped = false

    /**
     * Login page: when the last init could not reach the API domain, the page is told to show its
     * switch-line entry (NetStateEvent false).
     */
    fun register() {
        stopped = false
        if (AppInit.domainFail) {
            EventBus.getDefault().post(NetStateEvent(false))
        }
    }

    fun unregister() {
        stop()
    }

    /** Stops reporting the line checks still running. */
    fun stop() {
        stopped = true
    }

    fun getItemList(): List<ChangeNetItem> = ArrayList(itemList)

    /**
     * Checks every line on a worker thread and calls [callback] on the main thread with the
     * results in [getItemList]. A line is usable when its host answers over HTTP at all.
     */
    fun loadItems(callback: () -> Unit) {
        stopped = false
        // Base URLs by domain, the first address seen for a domain kept.
        val candidates = LinkedHashMap<String, String>()
        for (url in listOf(AppHelper.getHuaweiBaseUrl(), UserSession.getConfigCode(), RomUtils.doMain)) {
            val domain = NetHelper.getDomain(url ?: "")
            if (TextUtils.isEmpty(domain) || candidates.containsKey(domain)) continue
            var base = url!!
            if (!base.startsWith("http://") && !base.startsWith("https://")) base = "https://$base"
            if (!base.endsWith("/")) base = "$base/"
            candidates[domain] = base
        }
        Thread {
            val client = OkHttpClient.Builder()
                .connectTimeout(3, TimeUnit.SECONDS)
                .readTimeout(3, TimeUnit.SECONDS)
                .build()
            val result = ArrayList<ChangeNetItem>()
            val resultDomains = HashMap<ChangeNetItem, String>()
            candidates.values.forEachIndexed { index, base ->
                val item = ChangeNetItem()
                item.setName("线路" + (index + 1))
                item.setUseful(isReachable(client, base))
                result.add(item)
                resultDomains[item] = base
            }
            ActivityCache.mainHandler.post {
                if (stopped) return@post
                itemList.clear()
                itemList.addAll(result)
                domains.clear()
                domains.putAll(resultDomains)
                LogUtil.info("网络切换线路：" + resultDomains.values)
                callback()
            }
        }.start()
    }

    /** Makes the line the API address and runs the init again on it. */
    fun switchTo(item: ChangeNetItem) {
        val base = domains[item] ?: return
        LogUtil.info("网络切换到：$base")
        NetHelper.reset(NetHelper.getDomain(base), 1)
        AppHelper.setHuaweiBaseUrl(ActivityCache.getApplication(), base)
        ChannelFeatures.cachedDomain = null
        AppInit.getInstance().resetInit()
    }

    private fun isReachable(client: OkHttpClient, base: String): Boolean {
        return try {
            client.newCall(Request.Builder().url(base).head().build()).execute().close()
            true
        } catch (e: Exception) {
            LogUtil.info("线路不可用：$base $e")
            false
        }
    }
}
