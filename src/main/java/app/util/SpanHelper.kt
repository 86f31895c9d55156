/*
 * Returns a new builder over content in which the first occurrence of text is colored and
 * clickable, with both spans set over the same range.
 */
package app.util

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan

object SpanHelper {
    fun highlightText(
        content: String,
        text: String,
        color: Int,
        clickableSpan: ClickableSpan
    ): SpannableStringBuilder {
        val spannableStringBuilder = SpannableStringBuilder(content)
        // text must occur in content. For content "Read the terms" and text "terms", the spans
        // cover indices 9 to 14, with 14 excluded.
        val startIndex = content.indexOf(text)
        val endIndex: Int = startIndex + text.length
        spannableStringBuilder.setSpan(
            ForegroundColorSpan(color),
            startIndex,
            endIndex,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableStringBuilder.setSpan(
            clickableSpan,
            startIndex,
            endIndex,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannableStringBuilder
    }
}
