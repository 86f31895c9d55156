/*
 * Turns emoji tokens in chat text into image spans, and maps dice and finger-guessing results to
 * mipmap ids. initEmojis reads the key list from the emoji_filter string array, decodes each
 * assets/emoji/<key>.webp inside a runOnMainThread block and stores successful decodes in
 * bitmapCache. buildEmojiSpannable replaces only matches whose text is a cached key, so it
 * produces images only after that decoding has run. Each span gets its own scaled copy of the
 * cached bitmap.
 */
package app.chat.family

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import android.util.DisplayMetrics
import app.ui.ext.ViewUtil
import app.ui.ext.runOnMainThread
import zyxd.fish.chat.R
import java.io.InputStream
import java.util.regex.Pattern

/**
 * 家族聊天 emoji / 骰子 / 猜拳 资源辅助。
 *
 * emoji 图片取自 assets/emoji/<key>.webp，解码结果按 key 缓存；
 * 文本中匹配到已缓存的 key 时替换为 ImageSpan。
 */
object EmojiHelper {

    /**
     * Matches a bracketed run of CJK or word characters, a character from two surrogate-pair
     * ranges, or a symbol in U+2600–U+27FF.
     */
    private val EMOJI_PATTERN = Pattern.compile(
        "\\[([\\u4e00-\\u9fa5\\w])+\\]|[\\ud83c\\udc00-\\ud83c\\udfff]|[\\ud83d\\udc00-\\ud83d\\udfff]|[\\u2600-\\u27ff]"
    )

    /** assets/emoji/<key>.webp 解码后的 Bitmap 缓存。 */
    private val bitmapCache = HashMap<String, Bitmap?>()

    /** emoji_filter 中的 key 数组。在 initEmojis 后可用。 */
    private var emojiFilterNames: Array<String>? = null

    /** 返回 emoji key 数组；尚未加载或为空时先执行 initEmojis。 */
    fun obtainEmojiFilterNames(): Array<String>? {
        // Also re-runs initEmojis when the array came back empty, so an empty emoji_filter is read
        // again on every call.
        if (emojiFilterNames.isNullOrEmpty()) {
            initEmojis()
        }
        return emojiFilterNames
    }

    /**
     * 在文本中替换 emoji 占位符为 ImageSpan。
     *
     * @param text 原文本
     * @param emojiSize emoji 基准像素尺寸，实际按 13/10 放大
     * @return 含 ImageSpan 的 Spannable（如 emoji 未加载完成则原文本无变化）
     */
    fun buildEmojiSpannable(text: String, emojiSize: Int): Spannable {
        val matcher = EMOJI_PATTERN.matcher(text)
        val spanString = SpannableString(text)
        while (matcher.find()) {
            val key = matcher.group()
            // A match with no cached bitmap stays plain text, and so does every match before
            // initEmojis has filled the cache.
            val bitmap = getCachedBitmap(key) ?: continue
            // start + key.length equals matcher.end(), because key is the whole matched text.
            spanString.setSpan(
                createEmojiSpan(bitmap, emojiSize),
                matcher.start(),
                matcher.start() + key.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return spanString
    }

    /** 读取 emoji_filter 数组并解码全部 emoji 到缓存。 */
    fun initEmojis() {
        emojiFilterNames = ViewUtil.getContext().resources.getStringArray(R.array.emoji_filter)
        runOnMainThread {
            emojiFilterNames?.forEach { key ->
                val bmp = decodeEmojiBitmap(buildEmojiPath(key))
                if (bmp != null) {
                    bitmapCache[key] = bmp
                }
            }
        }
    }

    /** 骰子点数 → drawable 资源 id。 */
    fun getDiceResId(diceNum: Int): Int = when (diceNum) {
        // Any value outside 1 to 6 falls back to the face-1 image.
        1 -> R.mipmap.ydd_chat_ic_family_dice_1
        2 -> R.mipmap.ydd_chat_ic_family_dice_2
        3 -> R.mipmap.ydd_chat_ic_family_dice_3
        4 -> R.mipmap.ydd_chat_ic_family_dice_4
        5 -> R.mipmap.ydd_chat_ic_family_dice_5
        6 -> R.mipmap.ydd_chat_ic_family_dice_6
        else -> R.mipmap.ydd_chat_ic_family_dice_1
    }

    /** 猜拳结果 → drawable 资源 id。 */
    fun getFingerGuessingResId(fingerGuessingResult: Int): Int = when (fingerGuessingResult) {
        // Results outside 1 to 3 fall back to the first image.
        1 -> R.mipmap.ydd_chat_ic_family_finger_guessing_1
        2 -> R.mipmap.ydd_chat_ic_family_finger_guessing_2
        3 -> R.mipmap.ydd_chat_ic_family_finger_guessing_3
        else -> R.mipmap.ydd_chat_ic_family_finger_guessing_1
    }

    private fun createEmojiSpan(bitmap: Bitmap, emojiSize: Int): ImageSpan {
        val matrix = scaledEmojiSize(emojiSize)
        val emotionBitmap = Bitmap.createScaledBitmap(bitmap, matrix, matrix, true)
        val bitmapDrawable = BitmapDrawable(ViewUtil.getContext().resources, emotionBitmap)
        val drawable_width = bitmapDrawable.intrinsicWidth
        val drawable_height = bitmapDrawable.intrinsicHeight
        bitmapDrawable.setBounds(
            0, 0,
            if (drawable_width > 0) drawable_width else 0,
            if (drawable_height > 0) drawable_height else 0
        )
        return ImageSpan(bitmapDrawable)
    }

    private fun buildEmojiPath(key: String): String = "emoji/$key.webp"

    /**
     * Integer arithmetic: 40 gives 52, and 33 gives 42 because 429 / 10 truncates.
     */
    private fun scaledEmojiSize(emojiSize: Int): Int = emojiSize * 13 / 10

    private fun getCachedBitmap(key: String): Bitmap? = bitmapCache[key]

    private fun decodeEmojiBitmap(emotionPath: String): Bitmap? {
        return try {
            val mResources = ViewUtil.getContext().resources
            val opts = BitmapFactory.Options()
            // The asset is treated as 480 dpi (three times DENSITY_DEFAULT of 160), so decoding
            // scales by densityDpi / 480: a 480 dpi screen keeps the source size, a 240 dpi screen
            // halves it.
            opts.inDensity = DisplayMetrics.DENSITY_DEFAULT * 3
            opts.inScreenDensity = mResources.displayMetrics.densityDpi
            opts.inTargetDensity = mResources.displayMetrics.densityDpi
            val assetManager = ViewUtil.getContext().assets
            val inputStream: InputStream = assetManager.open(emotionPath)
            inputStream.use {
                val wh = ViewUtil.dpToPx(32)
                BitmapFactory.decodeStream(it, Rect(0, 0, wh, wh), opts)
            }
        } catch (e: Exception) {
            // A missing asset or failed decode yields null, and initEmojis then leaves that key
            // out of the cache.
            e.printStackTrace()
            null
        }
    }
}
