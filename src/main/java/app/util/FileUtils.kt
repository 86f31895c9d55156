/*
 * Small file helpers: deleting a file given as a File or a path, reading a text asset into one
 * string, and writing a Base64 payload to a file named by the current time. toFile feeds
 * deleteFileByPath, which feeds deleteFile. readAsset and saveBase64ToFile stand alone, and both
 * handle failure by printing the stack trace instead of throwing.
 */
package app.util

import android.content.Context
import android.util.Base64
import app.ui.ext.runOnMainThread
import java.io.BufferedReader
import java.io.File
import java.io.FileOutputStream
import java.io.InputStreamReader
import java.text.SimpleDateFormat
import java.util.Locale

object FileUtils {

    /**
     * Shared formatter for saved file names. It gives twelve digits at minute precision, from the
     * year through to the minute, and the suffix goes after them.
     */
    private val timestampFormat = SimpleDateFormat("yyyyMMddHHmm", Locale.SIMPLIFIED_CHINESE)

    private fun Long.formatTime(format: SimpleDateFormat): String = format.format(java.util.Date(this))

    // true for null or a string made only of whitespace
    private fun isSpace(s: String?): Boolean {
        if (s == null) return true
        for (i in s.indices) {
            if (!Character.isWhitespace(s[i])) return false
        }
        return true
    }

    /**
     * 删除文件
     */
    fun deleteFile(file: File?): Boolean {
        // Returns true when the file is already gone, or when it is a regular file that delete()
        // removed. Returns false for null, for an existing directory (isFile is false there) and
        // when deletion fails.
        return file != null && (!file.exists() || file.isFile && file.delete())

    }

    /**
     * 根据文件路径删除文件
     */
    fun deleteFileByPath(srcFilePath: String): Boolean = deleteFile(toFile(srcFilePath))

    /**
     * 字符串转文件
     */
    fun toFile(filePath: String): File? = if (isSpace(filePath)) null else File(filePath)

    /**
     * Line breaks are dropped, because readLine strips terminators and the lines are appended
     * directly: an asset holding "a\nb" comes back as "ab". Any exception, such as a missing
     * asset, gives an empty string.
     */
    fun readAsset(context: Context, fileName: String): String {
        var content: String
        try {
            val inputReader =
                InputStreamReader(context.assets.open(fileName))
            val bufReader = BufferedReader(inputReader)
            var line: String? = ""

            val Result = StringBuilder()
            while (bufReader.readLine().also { line = it } != null)
                Result.append(line)
            bufReader.close()
            content = Result.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }

        return content
    }

    fun saveBase64ToFile(base64: String, suffix: String, callback: (File) -> Unit) {
        // Decoding and writing run on an IO thread (runOnMainThread hands them to RxTasks.runOnIo).
        // The callback fires only after a successful write and flush; on failure it is never called.
        runOnMainThread {
            try {
                val bytes = Base64.decode(base64, Base64.DEFAULT)
                // The directory is created on first use, and mkdirs also creates any missing
                // parent directories.
                val filePath = "${ActivityTracker.getTopActivity()?.filesDir?.absolutePath}/zyxd/files"
                val file = File(filePath).apply {
                    if (!exists()) mkdirs()
                }
                // The name is the formatted current time followed by the caller's suffix as given,
                // so the suffix must carry its own dot if one is wanted.
                val saved = "$filePath/${System.currentTimeMillis().formatTime(timestampFormat)}$suffix"
                File(saved).also { it ->
                    FileOutputStream(it).use { fos ->
                        fos.write(bytes)
                        fos.flush()
                        // The callback runs inside use, before the stream is closed, on the same
                        // thread that did the write.
                        callback.invoke(it)
                    }
                }
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
    }
}
