package app.util

/** 解析为 Int，不是数字时为 0 */
fun String?.parseIntOrZero(): Int = this?.trim()?.toIntOrNull() ?: 0

/** 解析为 Long，不是数字时为 0 */
fun String?.parseLongSafely(): Long = this?.trim()?.toLongOrNull() ?: 0L
