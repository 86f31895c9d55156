/*
 * Wraps android.util.Log.println behind many alias methods that differ only in name, level and
 * tag. Every method funnels into out, which falls back to the default tag when none or null is
 * given and logs msg.toString(), so a null message prints as "null". One-argument forms use the
 * fixed tag, two-argument forms take the caller's tag, and imLog uses its own tag. logFull splits
 * long text into pieces so that each stays under the logcat length limit.
 */
package app.util

import android.util.Log

/**
 * 日志工具：按级别输出到 logcat，单参数时使用默认 TAG，双参数时第一个参数作为 TAG。
 */
object LogUtil {
    private const val TAG = "LogUtil"
    // logcat 单条日志的长度上限约 4K，logFull 按此分段输出
    private const val MAX_LEN = 3000

    /**
     * Asks the system whether DEBUG logging is enabled for the default tag. None of the logging
     * methods here checks it, so they print regardless of its answer.
     */
    @JvmStatic
    fun isDebug(): Boolean = Log.isLoggable(TAG, Log.DEBUG)

    private fun out(priority: Int, tag: String?, msg: Any?) {
        // Log.println writes at the given priority. The tag ?: TAG fallback means an explicit null
        // tag uses the default instead of being passed through.
        Log.println(priority, tag ?: TAG, msg.toString())
    }

    // ---------- debug ----------
    @JvmStatic fun d(msg: Any?) = out(Log.DEBUG, TAG, msg)
    /**
     * All the debug aliases resolve to the same out call; choosing one over another changes
     * nothing except whether the caller's tag is used.
     */
    @JvmStatic fun d(tag: String?, msg: Any?) = out(Log.DEBUG, tag, msg)
    @JvmStatic fun debug(msg: Any?) = out(Log.DEBUG, TAG, msg)
    @JvmStatic fun debug(tag: String?, msg: Any?) = out(Log.DEBUG, tag, msg)
    @JvmStatic fun debugTag(tag: String?, msg: Any?) = out(Log.DEBUG, tag, msg)
    @JvmStatic fun debugTagged(tag: String?, msg: Any?) = out(Log.DEBUG, tag, msg)
    @JvmStatic fun debugWithTag(tag: String?, msg: Any?) = out(Log.DEBUG, tag, msg)
    @JvmStatic fun logDebug(msg: Any?) = out(Log.DEBUG, TAG, msg)
    @JvmStatic fun logDebug(tag: String?, msg: Any?) = out(Log.DEBUG, tag, msg)
    @JvmStatic fun log(msg: Any?) = out(Log.DEBUG, TAG, msg)
    @JvmStatic fun log(tag: String?, msg: Any?) = out(Log.DEBUG, tag, msg)
    @JvmStatic fun logTag(tag: String?, msg: Any?) = out(Log.DEBUG, tag, msg)
    @JvmStatic fun logTagged(tag: String?, msg: Any?) = out(Log.DEBUG, tag, msg)
    @JvmStatic fun logWithTag(tag: String?, msg: Any?) = out(Log.DEBUG, tag, msg)
    @JvmStatic fun print(msg: Any?) = out(Log.DEBUG, TAG, msg)
    @JvmStatic fun print(tag: String?, msg: Any?) = out(Log.DEBUG, tag, msg)
    @JvmStatic fun printTag(tag: String?, msg: Any?) = out(Log.DEBUG, tag, msg)
    @JvmStatic fun printWithTag(tag: String?, msg: Any?) = out(Log.DEBUG, tag, msg)
    @JvmStatic fun printResult(msg: Any?) = out(Log.DEBUG, TAG, msg)
    @JvmStatic fun printAuth(msg: Any?) = out(Log.DEBUG, TAG, msg)
    @JvmStatic fun printUser(msg: Any?) = out(Log.DEBUG, TAG, msg)
    @JvmStatic fun printTask(msg: Any?) = out(Log.DEBUG, TAG, msg)
    @JvmStatic fun a(msg: Any?) = out(Log.DEBUG, TAG, msg)
    @JvmStatic fun logMsg(msg: Any?) = out(Log.DEBUG, TAG, msg)
    @JvmStatic fun logMessage(msg: Any?) = out(Log.DEBUG, TAG, msg)
    @JvmStatic fun logLine(msg: Any?) = out(Log.DEBUG, TAG, msg)
    @JvmStatic fun logStep(msg: Any?) = out(Log.DEBUG, TAG, msg)
    @JvmStatic fun logRecord(msg: Any?) = out(Log.DEBUG, TAG, msg)
    @JvmStatic fun logEvent(msg: Any?) = out(Log.DEBUG, TAG, msg)
    @JvmStatic fun logDetail(msg: Any?) = out(Log.DEBUG, TAG, msg)
    @JvmStatic fun record(msg: Any?) = out(Log.DEBUG, TAG, msg)
    /**
     * The only alias that sets a fixed tag other than the default one.
     */
    @JvmStatic fun imLog(msg: Any?) = out(Log.DEBUG, "IMLog", msg)

    /** 长日志分段输出，避免被 logcat 截断 */
    @JvmStatic
    fun logFull(msg: Any?) {
        val text = msg.toString()
        var start = 0
        // Example: 7000 chars print as pieces of 3000, 3000 and 1000; minOf clamps the last end so
        // substring never runs past the text.
        while (start < text.length) {
            val end = minOf(start + MAX_LEN, text.length)
            out(Log.DEBUG, TAG, text.substring(start, end))
            start = end
        }
        // The loop does not run for empty text, so this prints one empty line rather than nothing.
        if (text.isEmpty()) out(Log.DEBUG, TAG, text)
    }

    // ---------- info ----------
    @JvmStatic fun i(msg: Any?) = out(Log.INFO, TAG, msg)
    @JvmStatic fun info(msg: Any?) = out(Log.INFO, TAG, msg)
    @JvmStatic fun info(tag: String?, msg: Any?) = out(Log.INFO, tag, msg)
    @JvmStatic fun logInfo(msg: Any?) = out(Log.INFO, TAG, msg)
    @JvmStatic fun printInfo(msg: Any?) = out(Log.INFO, TAG, msg)

    // ---------- verbose ----------
    @JvmStatic fun verbose(msg: Any?) = out(Log.VERBOSE, TAG, msg)
    @JvmStatic fun verbose(tag: String?, msg: Any?) = out(Log.VERBOSE, tag, msg)
    @JvmStatic fun logVerbose(msg: Any?) = out(Log.VERBOSE, TAG, msg)
    @JvmStatic fun trace(msg: Any?) = out(Log.VERBOSE, TAG, msg)
    @JvmStatic fun logTrace(msg: Any?) = out(Log.VERBOSE, TAG, msg)

    // ---------- warn ----------
    @JvmStatic fun w(msg: Any?) = out(Log.WARN, TAG, msg)
    @JvmStatic fun warn(msg: Any?) = out(Log.WARN, TAG, msg)
    @JvmStatic fun logWarn(msg: Any?) = out(Log.WARN, TAG, msg)

    // ---------- error ----------
    @JvmStatic fun e(msg: Any?) = out(Log.ERROR, TAG, msg)
    /**
     * The error-level forms follow the same pattern as the debug ones: one argument uses the
     * default tag, two arguments use the caller's tag.
     */
    @JvmStatic fun e(tag: String?, msg: Any?) = out(Log.ERROR, tag, msg)
    @JvmStatic fun error(msg: Any?) = out(Log.ERROR, TAG, msg)
    @JvmStatic fun error(tag: String?, msg: Any?) = out(Log.ERROR, tag, msg)
    @JvmStatic fun logError(msg: Any?) = out(Log.ERROR, TAG, msg)
    @JvmStatic fun logError(tag: String?, msg: Any?) = out(Log.ERROR, tag, msg)
}
