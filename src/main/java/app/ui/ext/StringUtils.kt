/*
 * Static helpers for Java and Kotlin callers that turn nullable text into safe strings and build
 * spannable strings. Every highlight variant delegates to highlightText. It colours, bolds,
 * underlines or links each occurrence of every keyword, resolving the colour resource through the
 * app context.
 */
package app.ui.ext

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.Utils

/**
 * 字符串判空、默认值与关键词着色。
 */
object StringUtils {

    /**
     * Null and "" both count as empty. A string of spaces does not count as empty.
     */
    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = text.isNullOrEmpty()

    @JvmStatic
    fun isNotEmpty(text: CharSequence?): Boolean = !text.isNullOrEmpty()

    /**
     * Null, "" and whitespace-only text all count as blank.
     */
    @JvmStatic
    fun isBlank(text: CharSequence?): Boolean = text.isNullOrBlank()

    /** 非空且不全是空白 */
    @JvmStatic
    fun hasText(text: CharSequence?): Boolean = !text.isNullOrBlank()

    /**
     * Empty text falls back to default, just as null does. For example, orDefault("", "-") returns
     * "-".
     */
    @JvmStatic
    @JvmOverloads
    fun orDefault(text: String?, default: String = ""): String = if (text.isNullOrEmpty()) default else text

    /**
     * Unlike orDefault, an empty string is returned unchanged and only null becomes "".
     */
    @JvmStatic
    fun orEmpty(text: String?): String = text ?: ""

    /**
     * Null becomes "". Any other value uses its own toString.
     */
    @JvmStatic
    fun toText(value: Any?): String = value?.toString() ?: ""

    /** 发送前的消息文本：null 视为空串 */
    @JvmStatic
    fun normalize(text: String?): String = text ?: ""

    /**
     * content 中出现的每个关键词使用 highlightColor（颜色资源）着色；bold 为 true 时加粗；
     * links 不为空时，第 i 个关键词链接到 links[i]；underline 大于 0 时加下划线。
     */
    @JvmStatic
    @JvmOverloads
    fun highlightText(
        content: String,
        keywords: Array<out String?>,
        links: Array<out String?>? = null,
        highlightColor: Int,
        bold: Boolean = false,
        underline: Int = 0
    ): SpannableString {
        // The span wraps content, so every index found below refers to positions in content.
        val span = SpannableString(content)
        // The colour is resolved once, before the loop, and shared by every keyword.
        val color = ContextCompat.getColor(Utils.getApp(), highlightColor)
        // The index pairs each keyword with links[index]. getOrNull lets links be shorter than
        // keywords, and keywords without a link get none.
        keywords.forEachIndexed { index, keyword ->
            if (keyword.isNullOrEmpty()) return@forEachIndexed
            // Empty keywords are skipped above because indexOf("") keeps returning the same
            // position, and the loop would never advance.
            var start = content.indexOf(keyword)
            // Every occurrence is styled, not only the first.
            while (start >= 0) {
                val end = start + keyword.length
                span.setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                if (bold) span.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                if (underline > 0) span.setSpan(UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                val link = links?.getOrNull(index)
                if (!link.isNullOrEmpty()) span.setSpan(URLSpan(link), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                // The next search starts at end, so overlapping matches are not styled. For
                // example, keyword "aa" in "aaa" matches only at 0.
                start = content.indexOf(keyword, end)
            }
        }
        return span
    }

    /**
     * Same as highlightText, except that bold has no default here.
     */
    @JvmStatic
    @JvmOverloads
    fun highlight(
        content: String, keywords: Array<out String?>, links: Array<out String?>?,
        highlightColor: Int, bold: Boolean, underline: Int = 0
    ): SpannableString = highlightText(content, keywords, links, highlightColor, bold, underline)

    /**
     * Same as highlight.
     */
    @JvmStatic
    @JvmOverloads
    fun highlightKeywords(
        content: String, keywords: Array<out String?>, links: Array<out String?>?,
        highlightColor: Int, bold: Boolean, underline: Int = 0
    ): SpannableString = highlightText(content, keywords, links, highlightColor, bold, underline)

    /** 协议文案关键词着色；clickable 为 true 时关键词带链接（links 给出地址） */
    @JvmStatic
    @JvmOverloads
    fun styleKeywords(
        content: String, keywords: Array<out String?>, links: Array<out String?>?,
        highlightColor: Int, clickable: Boolean, underline: Int = 0
    ): SpannableString = highlightText(content, keywords, if (clickable) links else null, highlightColor, false, underline)
}
