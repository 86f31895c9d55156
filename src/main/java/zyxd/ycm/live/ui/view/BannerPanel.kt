package zyxd.ycm.live.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import app.adapter.BannerBeanAdapter
import app.util.LogUtil
import com.talvevio.ydd.R
import com.to.aboomy.pager2banner.Banner
import com.to.aboomy.pager2banner.IndicatorView

/**
 * An operations banner (BannerBean list from BannerInitData): pictures that turn every 3 s and
 * open their page when tapped (BannerBeanAdapter).
 */
class BannerPanel @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    private val banner = Banner(context)

    init {
        addView(banner, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setBanners(list: List<*>?) {
        setBannerData(list, 1)
    }

    /** [from] names the page showing the banner (1 mine page, 2 task page), for the log. */
    fun setBannerData(list: List<*>?, from: Int) {
        LogUtil.info("运营位banner来源：" + from + " 数量：" + (list?.size ?: 0))
        val data = ArrayList<Any?>(list ?: emptyList<Any?>())
        banner.setIndicator(IndicatorView(context))
        banner.setAutoPlay(data.size > 1)
        banner.setAutoTurningTime(3000L)
        banner.setAdapter(BannerBeanAdapter(R.layout.ydd_find_banner_view, data))
    }

    fun setVisible(visible: Boolean) {
        visibility = if (visible) View.VISIBLE else View.GONE
    }
}
