/*
 * Reports analytics events. Single events are handed on to AppHelper, while events with a
 * parameter map go straight to MobclickAgent with the app-wide context. init and clear only write
 * a log line.
 */
package app.util

import android.content.Context
import com.umeng.analytics.MobclickAgent

/**
 * 统计事件上报（友盟）：单事件走 AppHelper.trackEvent（附带 num=1），带参数事件直接上报参数表。
 */
object AnalyticsHelper {

    @JvmStatic
    fun init() {
        LogUtil.log("统计初始化")
    }

    /** 登出时清理统计状态 */
    @JvmStatic
    fun clear() {
        LogUtil.log("清理统计数据")
    }

    @JvmStatic
    fun trackEvent(eventId: String) = AppHelper.trackEvent(eventId)

    @JvmStatic
    fun trackEvent(context: Context?, eventId: String) = AppHelper.trackEvent(context, eventId)

    /** 新建事件参数表 */
    @JvmStatic
    fun createParams(): HashMap<String, Any> = HashMap()

    @JvmStatic
    fun trackEventWithParams(eventId: String, params: Map<String, Any>) {
        // Logs the event id and its map before sending; the map is passed on exactly as the caller
        // built it.
        LogUtil.log("统计事件：$eventId $params")
        MobclickAgent.onEventObject(AppGlobals.context, eventId, params)
    }
}
