package zyxd.ycm.live.utils

import android.view.View
import androidx.viewpager2.widget.ViewPager2

/**
 * Page transformer for the gallery banner: side pages are pulled in by marginPx so they overlap
 * the current page's edges, and shrink a little with their distance from the centre.
 */
class OverlappingMarginPageTransformer(private val marginPx: Int) : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        page.translationX = -marginPx * position
        val scale = 1f - 0.1f * Math.min(1f, Math.abs(position))
        page.scaleY = scale
    }
}
