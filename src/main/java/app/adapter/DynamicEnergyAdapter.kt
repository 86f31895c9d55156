/*
 * Shows each BannerBean as an image with all corners rounded by 6. A tap passes the banner's url
 * and a title to AppUtil.jumpToMyWebPage. Both binding and clicking log the banner through
 * LogUtil.
 */
package app.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import app.util.ActivityCache
import app.util.CornerType
import app.util.ImageLoader2
import app.util.LogUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talvevio.ydd.R
import com.jaltavel.baselibrary.bean.BannerBean
import zyxd.ycm.live.utils.AppUtil

//正能量banner
class DynamicEnergyAdapter(listData: MutableList<Any>) : BaseQuickAdapter<Any, BaseViewHolder>(
    R.layout.ydd_holder_item_dynamic_energy, listData
) {
    companion object {
        private fun onBannerClick(item: BannerBean, img: View) {
            LogUtil.logMsg("正能量--" + item.url)
            var title = "正能量"
            // TextUtils.isEmpty is true for both null and empty, so a banner with no title opens
            // under 正能量.
            title = if (!TextUtils.isEmpty(item.title)) item.title else title
            AppUtil.jumpToMyWebPage(ActivityCache.getMainActivity(), item.url, title, false)
        }
    }

    override fun convert(holder: BaseViewHolder, item: Any) {
        convertBanner(holder, item as BannerBean)
    }

    //banner
    protected fun convertBanner(holder: BaseViewHolder, item: BannerBean) {
        LogUtil.logMsg("正能量--item内容= $item")

        val v = holder.getView<ImageView>(R.id.dynamic_energy_img)
        if (null != v) {
            ImageLoader2.loadCornerImage(v, item.img, CornerType.ALL, 6)
            // The click handler captures this bind's item, so a recycled view opens the banner it
            // currently shows.
            holder.getView<ImageView>(R.id.dynamic_energy_img)
                .setOnClickListener { img: View -> onBannerClick(item, img) }
        }
    }
}
