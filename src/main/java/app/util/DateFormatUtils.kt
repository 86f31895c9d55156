@file:JvmName("DateFormatUtils")

package app.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** 消息时间显示：yyyy-MM-dd HH:mm（Java 里为 DateFormatUtils.format(date)） */
fun Date.format(): String = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(this)
