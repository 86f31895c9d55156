/*
 * Time helpers that work in epoch milliseconds against the device clock and default time zone.
 * They check expiry after a number of days, test whether a time falls on the local day, count days
 * left, and format an mm:ss countdown.
 */
package app.util

import android.text.TextUtils
import java.util.Calendar
import java.util.concurrent.TimeUnit

object DateUtils {
    private fun getTodayStartMillis(): Long {
        val todayStart = Calendar.getInstance()
        todayStart[Calendar.HOUR_OF_DAY] = 0
        todayStart[Calendar.SECOND] = 0
        todayStart[Calendar.MINUTE] = 0
        todayStart[Calendar.MILLISECOND] = 0
        return todayStart.timeInMillis
    }


    @JvmStatic
    fun isExpired(timestamp: Long, days: Int = 1): Boolean {
        // The 24L makes the product a Long, so a large day count cannot overflow Int. With days =
        // 1 the span is 86,400,000 ms, and expiry needs the current time to be strictly past
        // timestamp plus that span.
        val milliseconds2 = days * 24L * 3600 * 1000
        val timeMillis = System.currentTimeMillis()
        return timeMillis > timestamp + milliseconds2
    }

    fun formatDaysLeft(timestamp: Long): String {
        val currentTime = System.currentTimeMillis()
        val diff = timestamp - currentTime
        // toDays truncates toward zero, and both signs return the magnitude. So 1.5 days ahead
        // gives "1", and 2.3 days past gives "2".
        val days = TimeUnit.MILLISECONDS.toDays(diff)
        return if (days > 0) "$days"
        else if (days == 0L) "0"
        else "${-days}"
    }

    fun formatCountdown(timestamp: Long): String {
        // The value is treated as seconds, after normalizeTimestamp divides a value with as many
        // digits as the current millisecond time by 1000. Minutes are not capped, so 125 gives
        // "02:05" and 6000 gives "100:00".
        var ms = timestamp.normalizeTimestamp()
        val minutes = ms / 60
        ms %= 60

        val mStr = minutes.toString()
        val minuteStr = if (mStr.length == 1) "0$minutes" else mStr
        val sStr = ms.toString()
        val secondStr = if (sStr.length == 1) "0$ms" else sStr.toString()
        return "$minuteStr:$secondStr"
    }

    fun Long.normalizeTimestamp(): Long {
        val currentMillis = Calendar.getInstance().timeInMillis
        val currentLength = currentMillis.toString().length
        val inputLength = this.toString().length

        return if (!TextUtils.isEmpty(currentMillis.toString()) && currentLength == inputLength) {
            this / 1000  // 转换为秒
        } else {
            this // 保持原样
        }
    }


    fun isToday(timestamp: Long): Boolean {
        val todayStart = getTodayStartMillis()
        // The range starts at local midnight and runs a fixed 86,400,000 ms, with the end
        // excluded, so the next midnight falls outside it.
        return timestamp in todayStart..<todayStart + 24 * 60 * 60 * 1000
    }



    fun isLoginOlderThanTwoDays(): Boolean {
        // 2 * 24 * 3600 * 1000 is 172,800,000 ms, which stays within Int range.
        val timestamp = CacheStore.getLong("key_first_login_time")
        val timeMillis = System.currentTimeMillis()
        return timeMillis > timestamp + 2 * 24 * 3600 * 1000
    }
}
