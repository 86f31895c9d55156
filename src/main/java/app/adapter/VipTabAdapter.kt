/*
 * Binds member privilege tabs, each a VipTag. tagIconId becomes the icon's background, the title
 * is always written, and the subtitle is shown only when it has text. The tab container is
 * registered as a child click view, so taps reach the adapter's item-child click listener.
 */
package app.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.util.LogUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talvevio.ydd.R
import com.jaltavel.baselibrary.bean.VipTag

/*
会员中心特权Tab适配器
 */
class VipTabAdapter(data: MutableList<Any>) :
    BaseQuickAdapter<Any, BaseViewHolder>(
        R.layout.ydd_holder_item_vip_member_center_tab,
        data
    ) {
    override fun convert(holder: BaseViewHolder, item: Any) {
        bindVipTab(holder, item as VipTag)
    }

    //会员特权Tab填充
    protected fun bindVipTab(holder: BaseViewHolder, item: VipTag) {
        LogUtil.log("会员中心特权：convert " + item.tagIconId)
        holder.getView<ImageView>(R.id.vip_center_tab_img).setBackgroundResource(item.tagIconId)
        // A blank title clears the text, so a recycled row does not keep the title it showed
        // before.
        if (!item.tagTitle.isNullOrBlank()) {
            holder.getView<TextView>(R.id.vip_center_tab_name_txt).text = item.tagTitle
        } else {
            holder.getView<TextView>(R.id.vip_center_tab_name_txt).text = ""
        }
        // A blank subtitle is set to GONE rather than emptied, so the row collapses and a recycled
        // row does not show an old subtitle.
        if (!item.tagSubtitle.isNullOrBlank()) {
            holder.getView<TextView>(R.id.vip_center_tab_subtitle_txt).visibility = View.VISIBLE
            holder.getView<TextView>(R.id.vip_center_tab_subtitle_txt).text = item.tagSubtitle
        } else {
            holder.getView<TextView>(R.id.vip_center_tab_subtitle_txt).visibility = View.GONE
        }
        addChildClickViewIds(R.id.vip_center_tab_container)
        bindViewClickListener(holder, R.id.vip_center_tab_container)
    }
}
