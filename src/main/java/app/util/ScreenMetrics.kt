/*
 * Caches the display metrics and pixel sizes from init(context) and converts dp to pixels. init
 * must run first: dpToPx dereferences the cached metrics with !!, and the size getters return null
 * until init has run.
 */
package app.util

import android.content.Context
import android.util.DisplayMetrics

object ScreenMetrics {
    private var displayMetrics: DisplayMetrics? = null
    private var screenWidth: Int? = null
    private var screenHeight: Int? = null
    private var screenDensityDpi: Int? = null
    private const val DESIGN_WIDTH = 1080
    private const val DESIGN_HEIGHT = 1920

    fun dpToPx(dp: Float): Int? {
        val scale = displayMetrics!!.density
        // Adding 0.5 before truncating rounds to nearest. For example, 10 dp at density 2.75 is
        // 27.5, which becomes 28.
        return (dp * scale + 0.5F).toInt()
    }

    fun getScreenHeight() = screenHeight

    fun getScreenWidth() = screenWidth

    fun init(context: Context) {
        displayMetrics =
            context.resources.displayMetrics
        screenHeight = displayMetrics?.heightPixels
        screenWidth = displayMetrics?.widthPixels
        screenDensityDpi = displayMetrics?.densityDpi
    }
}
