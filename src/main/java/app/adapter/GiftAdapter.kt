/*
 * Binds each gift cell: convert casts to GiftItem and bindGift sets the selection look, an
 * optional "new" badge, the gift image and the name and price. Image URLs are built from the
 * item's prefix plus file name. Each bind registers the whole cell as a child click view.
 */
package app.adapter

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import app.util.ImageLoader2
import app.view.ViewBgUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talvevio.ydd.R
import com.jaltavel.baselibrary.bean.GiftItem

/**
 * 礼物列表的adapter
 */
class GiftAdapter(data: MutableList<Any>) :
    BaseQuickAdapter<Any, BaseViewHolder>(R.layout.ydd_gift_item, data) {

    private fun loadGiftImage(imageView: ImageView, url: String) {
        ImageLoader2.loadImageWithPlaceholder(
            imageView,
            url,
            R.mipmap.ydd_lib_iv_bg_gift
        )
    }

    /**
     * A cell counts as selected when isSelect equals the item's rank. Selected cells get the
     * selection background and a scale animation. Other cells get a tint and have any running
     * animation cleared, which matters for recycled holders.
     */
    protected fun bindGift(holder: BaseViewHolder, item: GiftItem) {

        if (item.isSelect == item.rank) {
            ViewBgUtils.setBackgroundRes(
                holder.getView(R.id.gift_item),
                R.drawable.ydd_gift_select_bg
            )
            val set: Animation = AnimationUtils.loadAnimation(this.context, R.anim.gift_image_scale)
            holder.getView<ImageView>(R.id.gift_img).startAnimation(set)
        } else {
            ViewBgUtils.setBackgroundTint(holder.getView(R.id.gift_item), 292644)
            holder.getView<ImageView>(R.id.gift_img).clearAnimation()
        }

        // The badge is shown only for a non-null, non-empty newTag. Its URL is prefix + newTag +
        // ".png".
        if (item.newTag != null && item.newTag != "") {
            holder.getView<ImageView>(R.id.gif_new).visibility = View.VISIBLE
            loadGiftImage(
                holder.getView(R.id.gif_new),
                item.prefix + item.newTag + ".png"
            )
        } else {
            holder.getView<ImageView>(R.id.gif_new).visibility = View.GONE
        }
        // The version is appended as a query string, so a new version yields a different URL for
        // the same image name.
        loadGiftImage(
            holder.getView(R.id.gift_img),
            item.prefix + item.imgName + ".png?" + item.version
        )
        // split always returns at least one part, so exactly one branch below runs. For "a:b" the
        // price shown is "b". With no colon, the whole priceStr is shown.
        val priceList = item.priceStr.split(":")
        if (priceList.size == 1) {
            holder.setText(R.id.gift_name, item.name)
                .setText(R.id.gift_price, priceList[0])
        }
        if (priceList.size >= 2) {
            holder.setText(R.id.gift_name, item.name)
                .setText(R.id.gift_price, priceList[1])
        }
        addChildClickViewIds(R.id.gift_item)
        bindViewClickListener(holder, R.id.gift_item)
    }

    override fun convert(holder: BaseViewHolder, item: Any) {
        bindGift(holder, item as GiftItem)
    }

}
