/*
 * Formats epoch times with SimpleDateFormat in the default locale. It also reads the device model,
 * package name, app label and version info, with the version getters falling back to an empty
 * string or 0 when the package lookup fails.
 */
package app.util

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 日期格式化与应用/设备信息。
 */
object DateUtil {

    @JvmStatic
    fun format(millis: Long, pattern: String): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(Date(millis))

    /** 当前时间，yyyy-MM-dd HH:mm:ss */
    @JvmStatic
    fun getCurrentTime(): String = format(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss")

    /** 时间戳（秒或毫秒）格式化为 yyyy-MM-dd */
    @JvmStatic
    fun formatDate(time: Long): String {
        // The normalised value is multiplied by 1000, so it must be in seconds whichever unit time
        // arrived in.
        val seconds = with(DateUtils) { time.normalizeTimestamp() }
        return format(seconds * 1000L, "yyyy-MM-dd")
    }

    @JvmStatic
    fun getDeviceModel(): String = Build.MODEL

    /**
     * context is not used; the channel comes from RomUtils.
     */
    @JvmStatic
    fun getChannel(context: Context): String = RomUtils.getChannel()

    @JvmStatic
    fun getPackageName(context: Context): String = context.packageName

    @JvmStatic
    fun getAppName(context: Context): String =
        context.applicationInfo.loadLabel(context.packageManager).toString()

    @JvmStatic
    fun getVersionName(context: Context): String = try {
        // A missing package and a null versionName both yield an empty string.
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    } catch (e: PackageManager.NameNotFoundException) {
        ""
    }

    @JvmStatic
    @Suppress("DEPRECATION")
    fun getVersionCode(context: Context): Int = try {
        // Reads the deprecated int versionCode field, which is why the deprecation warning is
        // suppressed above.
        context.packageManager.getPackageInfo(context.packageName, 0).versionCode
    } catch (e: PackageManager.NameNotFoundException) {
        0
    }
}
