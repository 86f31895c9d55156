/*
 * Binds membership price options, each a GoodsInfo, into a card. i picks the selected or
 * unselected background and text color, k an optional badge image, d the price, j the extra-coins
 * line and c the duration text. The whole card is registered as a child click view, so choosing a
 * price is handled by the adapter's item-child click listener, not here.
 */
package app.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.util.AppHelper
import app.util.ImageLoader2
import app.util.LogUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talvevio.ydd.R
import com.jaltavel.baselibrary.bean.GoodsInfo
import app.view.ViewBgUtils
import zyxd.ycm.live.utils.AppUtil

/**
 *  会员 中心 开通 价格
 */
class VipPriceAdapter(data: MutableList<Any>) : BaseQuickAdapter<Any, BaseViewHolder>(
    R.layout.ydd_holder_item_vip_member_price_view, data
) {
    override fun convert(holder: BaseViewHolder, item: Any) {
        convertPriceItem(holder, item as GoodsInfo)
    }

    //开通会员价格项目
    protected fun convertPriceItem(holder: BaseViewHolder, item: GoodsInfo) {
        LogUtil.logWithTag("TVipOpenPriceAdapter", item.toString())
        val item_vip_member_price = holder.getView<LinearLayout>(R.id.item_vip_member_price)
        val item_vip_price = holder.getView<TextView>(R.id.item_vip_price)
        val item_vip_price_gold = holder.getView<TextView>(R.id.item_vip_price_gold)
        val item_vip_price_day = holder.getView<TextView>(R.id.item_vip_price_day)
        val vip_price_sub = holder.getView<ImageView>(R.id.vip_price_sub)
        val item_vip_price_time = holder.getView<TextView>(R.id.item_vip_price_time)
        //设置点击的背景
        if (item.i == 0) {
            // An i of 0 gives the unselected card with color_b39565_app text, and 1 the selected
            // card with black_three text. Any other value leaves the background and colors as they
            // were.
            ViewBgUtils.setBackgroundRes(item_vip_member_price, R.drawable.ydd_vip_price_noselect_bg) //背景
            ViewBgUtils.setTextColor(item_vip_price,
                context.resources.getColor(R.color.color_b39565_app)) //字体颜色
            ViewBgUtils.setTextColor(item_vip_price_gold, context.resources.getColor(R.color.color_b39565_app))
            ViewBgUtils.setTextColor(item_vip_price_day, context.resources.getColor(R.color.color_b39565_app))
            ViewBgUtils.setTextColor(item_vip_price_time,
                context.resources.getColor(R.color.color_b39565_app)) //时间
        } else if (item.i == 1) {
            ViewBgUtils.setBackgroundRes(item_vip_member_price, R.drawable.ydd_vip_price_select_bg)
            ViewBgUtils.setTextColor(item_vip_price, context.resources.getColor(R.color.black_three))
            ViewBgUtils.setTextColor(item_vip_price_gold, context.resources.getColor(R.color.black_three))
            ViewBgUtils.setTextColor(item_vip_price_day, context.resources.getColor(R.color.black_three))
            ViewBgUtils.setTextColor(item_vip_price_time, context.resources.getColor(R.color.black_three))
        }

        //设置角标
        if (!item.k.isNullOrBlank()) {
            // A null or blank k hides the badge, so a recycled card does not keep another option's
            // badge.
            vip_price_sub.visibility = View.VISIBLE
            ImageLoader2.loadDefaultImage(vip_price_sub, item.k)
        } else {
            vip_price_sub.visibility = View.GONE
        }

        //设置开通价格
        if (!item.d.isNullOrBlank()) {
            // Adds the yuan sign in front, so a d of 30 shows ¥30. A blank d leaves the text
            // untouched.
            item_vip_price.text = "¥" + item.d
        }
        //设置赠送金币
        if (!item.j.isNullOrBlank()) {
            //设置多送币
            val goldParts: Array<String> = AppHelper.splitString(item.j, ":")
            // j is split on colons and the parts go to AppUtil.getAmountAndUnit, whose result
            // follows 多送. A blank j leaves the text as it was.
            item_vip_price_gold.text = "多送" + AppUtil.getAmountAndUnit(context, goldParts)
        }

        //设置开通时间
        item.c
        item_vip_price_day.text = item.c.toString()
        addChildClickViewIds(R.id.item_vip_member_price)
        bindViewClickListener(holder, R.id.item_vip_member_price)
    }
}
