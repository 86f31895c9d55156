/*
 * Finds one local log file by date and uploads it from a background thread. The log directory is
 * files/zyxd/log. The public loadLogFileUpload either consumes a one-shot report flag from
 * CacheData, or, when ifReport is false, uses the given day offset directly. The private overload
 * turns the offset into a yyyyMMdd string and picks the first file whose name contains it.
 * uploadLogFile then sends that file to a server folder named by today's date and the current user
 * ID.
 */
package zyxd.ycm.live.utils

import android.app.Activity
import app.ui.ext.runOnIoThread
import app.util.AppHelper
import app.util.LogUtil
import zyxd.ycm.live.data.CacheData
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class LogReportHelper(val activity: Activity) {
    companion object {
        const val TAG = "LogReportHelper"
    }
    /**
     * The same yyyyMMdd pattern is used both to match local file names and to name the server
     * folder.
     */
    private val dateFormat =
        SimpleDateFormat("yyyyMMdd", Locale.SIMPLIFIED_CHINESE)


    /**
     * 根据日期生成日志文件-服务器存储路径
     */
    private fun uploadLogFile(file: File?) {
        file ?: return
        runOnIoThread {
            try {
                // The folder date is the upload day, not the log's day. With days = 1, yesterday's
                // file still goes under today's folder.
                val day = AppHelper.formatNow(dateFormat)
                val folder = "client/log/$day/${CacheData.mUserId}/"
                // 上传监听
                val listener = object : UploadListener {
                    override fun uploadProgress(progress: Long, total: Long) {}
                    override fun uploadSuccess(fileName: String, time: Int) {
                        LogUtil.debug(TAG, "上传成功fileName：${fileName}")

                        val domain = DataUtil.getSourceDomain(activity)
                        // The URL is domain + folder + userId_fileName. It is only logged and is
                        // not returned to any caller.
                        val url = "$domain$folder${CacheData.mUserId}_$fileName"
                        LogUtil.verbose(TAG, "上传成功url：${url}")
                    }

                    override fun uploadFail(errMsg: String) {}
                }
                LogUtil.verbose(TAG, "开始上传日志文件：${file.name}")
                // Any exception thrown while starting the upload is printed by the catch below and
                // then swallowed.
                UploadUtils.upload(
                    folder, file.name, file.absolutePath, 3, listener, activity, CacheData.mUserId
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    fun loadLogFileUpload(days: Int, ifReport: Boolean = true) {
        if (ifReport) {
            // The flag is cleared before the upload starts, so each time it is set the report goes
            // out once. In this branch days is ignored and 0, meaning today, is always used.
            if (CacheData.reportLogData) {
                CacheData.reportLogData = false
                loadLogFileUpload(0)
            }
        } else {
            // When ifReport is false, the CacheData flag is neither read nor changed.
            loadLogFileUpload(days)
        }
    }
    /**
     * 上传日志
     */
    private fun loadLogFileUpload(days: Int) {
        val logPath = activity.filesDir.absolutePath + "/zyxd/log"
        val logDir = File(logPath)
        // A missing log folder, or a path that is not a directory, ends the call without uploading
        // anything.
        if (!logDir.isDirectory || !logDir.exists()) return
        val c = Calendar.getInstance()
        // Calendar.add rolls back across month and year boundaries, so days = 1 on the first of a
        // month still gives the last day of the previous month.
        c.add(Calendar.DAY_OF_MONTH, -days)
        val day = AppHelper.formatTime(c.timeInMillis, dateFormat)
        val files = logDir.listFiles()
        files?.forEach {
            val name = it.name
            // This is a substring test. The first matching file in listFiles order is uploaded,
            // and the return inside the inline forEach leaves the whole method, so at most one
            // file is sent per call.
            if (name.contains(day)) {
                uploadLogFile(it)
                return
            }
        }
    }
}
