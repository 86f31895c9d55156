package chatutil

import app.util.LogUtil

/**
 * Log lines of the chat page, under one tag.
 */
object ChatLog {
    private const val TAG = "ChatLog"

    @JvmStatic
    fun log(msg: String?) {
        LogUtil.d(TAG, msg)
    }
}
