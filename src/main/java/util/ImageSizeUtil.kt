package util

/**
 * Display size of an image shown at most [maxWidth] px wide, keeping its aspect ratio.
 */
object ImageSizeUtil {

    /**
     * Returns [width, height] in px: the bitmap's own size when it fits, else scaled down to
     * maxWidth. A bitmap without a size gets maxWidth and height 0.
     */
    @JvmStatic
    fun calculateSize(width: Int, height: Int, maxWidth: Int): IntArray {
        if (width <= 0 || height <= 0) return intArrayOf(maxWidth, 0)
        if (width <= maxWidth) return intArrayOf(width, height)
        return intArrayOf(maxWidth, (height.toLong() * maxWidth / width).toInt())
    }
}
