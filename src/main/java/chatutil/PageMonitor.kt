package chatutil

import android.app.Activity
import app.util.LogUtil

/**
 * Logs when a chat page leaves the foreground.
 */
object PageMonitor {

    @JvmStatic
    fun onPagePause(activity: Activity) {
        LogUtil.d("PageMonitor", "page paused: " + activity.javaClass.simpleName)
    }
}
