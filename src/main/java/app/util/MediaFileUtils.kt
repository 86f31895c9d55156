/*
 * Stateless helpers for files, bitmaps and custom view sizing. They delete a path, decode base64
 * images, encode JPEG bytes and save them to the gallery through MediaStore, build a format
 * pattern, and compute text height and measured sizes. Each method works on its own, and the
 * object keeps no fields.
 */
package app.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Paint
import android.util.Base64
import android.view.View
import java.io.ByteArrayOutputStream
import java.io.File

/**
 * 文件、位图与自定义 View 测量的小工具。
 */
object MediaFileUtils {

    @JvmStatic
    fun deleteFile(path: String): Boolean {
        val file = File(path)
        // exists() is checked first, so a missing path returns false without trying to delete
        // anything.
        return file.exists() && file.delete()
    }

    /** base64 图片数据（可带 data:image/...;base64, 前缀）解码为位图，失败为 null */
    @JvmStatic
    fun base64ToBitmap(base64Data: String): Bitmap? = try {
        // substringAfter returns the whole string when the marker is absent, so raw base64 and
        // data-URI input both work. For "data:image/png;base64,AAAA", only "AAAA" is decoded.
        val data = base64Data.substringAfter("base64,")
        // Malformed base64 makes decode throw IllegalArgumentException, which the catch turns into
        // null. decodeByteArray returns null by itself for bytes that are not an image.
        val bytes = Base64.decode(data, Base64.DEFAULT)
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    } catch (e: IllegalArgumentException) {
        null
    }

    /** 位图压成 JPEG 字节（微信分享缩略图） */
    @JvmStatic
    fun bitmapToJpegBytes(bitmap: Bitmap): ByteArray {
        val out = ByteArrayOutputStream()
        // Quality 100 keeps maximum JPEG quality, so the array can be large for big bitmaps.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
        return out.toByteArray()
    }

    /**
     * 位图以 JPEG 存入系统相册（Pictures 目录），返回相册条目的 Uri，失败为 null。
     */
    @JvmStatic
    fun saveBitmap(bitmap: Bitmap, context: android.content.Context, fileName: String): android.net.Uri? {
        val values = android.content.ContentValues()
        values.put(android.provider.MediaStore.Images.Media.DISPLAY_NAME, fileName)
        values.put(android.provider.MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        val resolver = context.contentResolver
        // insert returns null when the provider refuses the row, and then nothing is written.
        val uri = resolver.insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return null
        return try {
            // use closes the output stream even when compress throws.
            resolver.openOutputStream(uri)?.use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
            uri
        } catch (e: java.io.IOException) {
            // On a write failure the gallery row created above is deleted, so no empty image entry
            // is left behind.
            resolver.delete(uri, null, null)
            null
        }
    }

    /** String.format 用的小数格式，precision 位小数，如 2 -> "%.2f" */
    @JvmStatic
    fun getDecimalPattern(precision: Int): String = "%.${precision}f"

    /** 文字行高 */
    @JvmStatic
    fun getTextHeight(paint: Paint): Float {
        val metrics = paint.fontMetrics
        // ascent is negative, so descent minus ascent gives the full line height. For example,
        // ascent -28 and descent 7 give 35.
        return metrics.descent - metrics.ascent
    }

    /** onMeasure：EXACTLY 用给定尺寸，AT_MOST 取较小值，否则用默认尺寸 */
    @JvmStatic
    fun measureSize(measureSpec: Int, defaultSize: Int): Int {
        val mode = View.MeasureSpec.getMode(measureSpec)
        val size = View.MeasureSpec.getSize(measureSpec)
        return when (mode) {
            View.MeasureSpec.EXACTLY -> size
            // AT_MOST caps the default at the parent's limit: a default of 200 with a limit of 150
            // gives 150. UNSPECIFIED falls to the default.
            View.MeasureSpec.AT_MOST -> minOf(defaultSize, size)
            else -> defaultSize
        }
    }
}
