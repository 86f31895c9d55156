/*
 * Eager singleton created with the companion. track only writes the string to the log under the
 * tag EventTracker, and a null name appears as "null".
 */
package tracking

import app.util.LogUtil

/**
 * 埋点事件上报：不接外部统计服务，事件写入日志。
 */
class EventTracker private constructor() {

    fun track(eventName: String?) {
        LogUtil.log("EventTracker", "埋点事件：$eventName")
    }

    companion object {
        private val tracker = EventTracker()

        @JvmStatic
        fun getInstance(): EventTracker = tracker
    }
}
