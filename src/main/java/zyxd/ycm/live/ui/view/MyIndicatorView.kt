package zyxd.ycm.live.ui.view

import android.annotation.SuppressLint
import android.content.Context
import callback.ResultCallback
import com.to.aboomy.pager2banner.IndicatorView

/**
 * Banner indicator that also reports each selected page to [callback], so a page can keep its own
 * thumbnails or current item in step with the banner.
 */
@SuppressLint("ViewConstructor")
class MyIndicatorView(context: Context, private val callback: ResultCallback?) : IndicatorView(context) {
    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        callback?.onResult(position)
    }
}
