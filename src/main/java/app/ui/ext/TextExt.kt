/*
 * Kotlin extension functions that default nullable strings, format prices and HTML line breaks,
 * and colour keywords inside a string. The highlight extension styles every occurrence of each
 * keyword, and highlightText is a single-keyword shortcut over it.
 */
package app.ui.ext

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import java.math.BigDecimal

// ========== 判空 / 默认值 ==========

fun String?.orDefault(default: String = ""): String = if (this.isNullOrEmpty()) default else this

/**
 * Null and "" are empty. Whitespace is not.
 */
fun CharSequence?.isEmptyText(): Boolean = this.isNullOrEmpty()

fun CharSequence?.isNotEmptyText(): Boolean = !this.isNullOrEmpty()

/** 非空且不全是空白 */
fun CharSequence?.hasText(): Boolean = !this.isNullOrBlank()

fun CharSequence?.isEmptyStr(): Boolean = this.isNullOrEmpty()

fun CharSequence?.isNotEmptyStr(): Boolean = !this.isNullOrEmpty()

fun CharSequence?.isEmptyValue(): Boolean = this.isNullOrEmpty()

/**
 * Behaves the same as orDefault, but the caller must always pass the default.
 */
fun String?.ifNullOrEmpty(default: String): String = if (this.isNullOrEmpty()) default else this

/** null 显示为空串 */
fun Any?.toDisplayText(): String = this?.toString() ?: ""

// ========== 格式 ==========

/** 换行转成 HTML 的 <br/>，null 视为空串 */
fun String?.formatHtml(): String = this.orEmpty().replace("\n", "<br/>")

/** 价格去掉多余的小数零：10.00 -> "10"，10.50 -> "10.5"；不是数字时原样返回 */
fun Any?.formatPrice(): String {
    // A null price shows as "0", not as an empty string.
    val text = this?.toString() ?: return "0"
    return try {
        // Input is trimmed before parsing. toPlainString avoids exponent form: "100.00" strips to
        // 1E+2 but prints "100", and "10.50" prints "10.5".
        BigDecimal(text.trim()).stripTrailingZeros().toPlainString()
    } catch (e: NumberFormatException) {
        // The untrimmed original text is returned when parsing fails.
        text
    }
}

/**
 * 字符串中每个关键词用 colorRes 颜色着色；bold 为 true 时加粗；textSize（sp）大于 0 时设字号。
 */
fun String.highlight(
    keywords: Array<String>,
    colorRes: Int,
    bold: Boolean = false,
    textSize: Int = 0
): SpannableString {
    // All span indices refer to this receiver string.
    val span = SpannableString(this)
    // The colour is resolved once through the app context.
    val color = ViewUtil.getColor(colorRes)
    // Empty keywords are skipped because indexOf("") would return the same index forever.
    keywords.forEach { keyword ->
        if (keyword.isEmpty()) return@forEach
        var start = indexOf(keyword)
        while (start >= 0) {
            val end = start + keyword.length
            span.setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            if (bold) span.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The true flag makes AbsoluteSizeSpan read textSize in density-independent pixels. A
            // value of 0 or less leaves the size unchanged.
            if (textSize > 0) span.setSpan(AbsoluteSizeSpan(textSize, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The search resumes after the match, so overlapping matches are not styled.
            start = indexOf(keyword, end)
        }
    }
    return span
}

/** 字符串中的 part 用 colorId 颜色着色，isBold 加粗，size（sp）大于 0 时设字号 */
fun String.highlightText(part: String, colorId: Int, isBold: Boolean = false, size: Int = 0): SpannableString =
    highlight(arrayOf(part), colorId, isBold, size)
