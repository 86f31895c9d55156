/*
 * Binds recharge goods entries into list rows, using one of three row layouts picked from
 * AppSettings once, when the adapter is built. convert hands each row to bindItem. bindItem sets
 * the background and text colors from item.i and writes the coin count and price lines. It then
 * calls bindBadge for the corner badge and bindGiveItems for the gift text, and registers the row
 * parent for child clicks. Badge bitmaps fetched through loadBitmap stay in bitmapCache for the
 * adapter's lifetime, so rows that share an icon url are loaded only once.
 */
package app.adapter

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talvevio.ydd.R
import com.jaltavel.baselibrary.bean.GoodsInfo
import config.AppSettings
import app.ui.ext.ImageLoadCallback
import app.ui.ext.applyStrikethrough
import app.ui.ext.gone
import app.ui.ext.highlight
import app.ui.ext.isNotEmptyStr
import app.ui.ext.loadBitmap
import app.ui.ext.noStrikethrough
import app.ui.ext.orDefault
import app.ui.ext.setContentText
import app.ui.ext.show
import app.view.ViewBgUtils
import app.util.LogUtil

class RechargeAdapter(
    data: MutableList<GoodsInfo>,
    private val layoutMode: Int
) : BaseQuickAdapter<GoodsInfo, BaseViewHolder>(RechargeAdapter.getLayoutRes(), data) {

    // Badge bitmaps already loaded, keyed by icon url
    private val bitmapCache = HashMap<String?, Bitmap>()

    companion object {
        // Called in the superclass constructor argument, so each adapter keeps the layout chosen
        // when it was created. A later AppSettings change affects only adapters created after it.
        // The UI7 and UI7 alt styles share one layout and are checked before UI8.
        fun getLayoutRes(): Int {
            if (AppSettings.isUi7Style() || AppSettings.isUi7AltStyle()) {
                return R.layout.ydd_recharge_view_two_item_tag_ui7
            } else {
                return if (AppSettings.isUi8Style()) {
                    R.layout.ydd_recharge_view_two_item_tag_ui8
                } else {
                    R.layout.ydd_recharge_view_two_item_tag2
                }
            }
        }

        // Returns a color resource id, not a color int. Callers resolve it with context.getColor
        // or pass it to highlight as colorRes.
        fun getTagColor(): Int {
            return if (AppSettings.isMainTagColor()) R.color.main_color2 else R.color.white
        }
    }

    private fun bindItem(helper: BaseViewHolder, item: GoodsInfo) {
        LogUtil.print("TRechargeDialogAdapter--充值快捷弹框参数= ", item.toString())
        val bgView = helper.getView<LinearLayout>(R.id.rechargeItemCheckBg)
        val coinsTv = helper.getView<TextView>(R.id.rechargeCoinsTv)
        val rmbTv = helper.getView<TextView>(R.id.rechargeRmbTv)
        val originPrice = helper.getView<TextView>(R.id.rechargeRmbTv0)
        // Only the values 1 and 0 change styling here. With 1, rmbTv is not recolored for
        // discounted items, because the discount branch below colors that text through highlight
        // instead.
        when (item.i) {
            1 -> {
                ViewBgUtils.setBackgroundRes(bgView, R.drawable.ydd_charge_checked_bg)
                ViewBgUtils.setTextColor(coinsTv, context.getColor(R.color.main_color))
                if (!item.isDiscount) {
                    ViewBgUtils.setTextColor(rmbTv, context.getColor(getTagColor()))
                }
            }

            0 -> {
                ViewBgUtils.setBackgroundRes(bgView, R.drawable.ydd_charge_unchecked_bg)
                ViewBgUtils.setTextColor(coinsTv, context.getColor(R.color.main_color2))
                ViewBgUtils.setTextColor(rmbTv, context.getColor(R.color.color_8E8E93))
            }

            else -> {}
        }
        // A count of zero or less leaves the text as it was.
        if (item.c > 0) {
            coinsTv.text = item.c.toString()
        }
        rmbTv.text = item.d.orDefault("0")
        // takeIf gives null for non-discounted items, which sends them to the run block. Example:
        // d "6" and realPrice "3" show "￥6" struck through in rmbTv and a bold size-14 "￥3" in
        // originPrice. That price is red unless item.i is 1, in which case it uses the tag color.
        item.takeIf { it.isDiscount }?.let {
            val price = "￥" + it.d.orDefault("0")
            rmbTv.text = price.highlight(
                arrayOf(price),
                colorRes = if (it.i == 1) {
                    getTagColor()
                } else {
                    R.color.color_999999
                }
            )
            rmbTv.applyStrikethrough()
            val realPrice = "￥" + it.realPrice.orDefault("0")
            originPrice.text = realPrice.highlight(
                arrayOf(realPrice),
                colorRes = if (it.i == 1) {
                    getTagColor()
                } else {
                    R.color.color_FF2B4D
                },
                bold = true,
                textSize = 14
            )
            originPrice.show()
        } ?: run {
            val price = item.d.orDefault("0")
            rmbTv.text = ("￥" + price).highlight(
                arrayOf(price),
                colorRes = if (item.i == 1) {
                    getTagColor()
                } else {
                    R.color.color_8E8E93
                },
                bold = true,
                textSize = 14
            )
            rmbTv.noStrikethrough()
            originPrice.gone()
        }
        bindBadge(helper, item, layoutMode)
        bindGiveItems(helper, item)
        // Registering the id lets the adapter's child-click listener fire for rechargeItemParent,
        // and bindViewClickListener attaches it to this holder's view.
        addChildClickViewIds(R.id.rechargeItemParent)
        bindViewClickListener(helper, R.id.rechargeItemParent)
    }

    private fun bindBadge(helper: BaseViewHolder, item: GoodsInfo, layoutMode: Int) {
        val tagFromView = helper.getView<ImageView>(R.id.rechargeRewardsTv2)
        val tagFirstOrMoreView = helper.getView<ImageView>(R.id.rechargeFirst)
        val tagLatelyOrMoreView = helper.getView<ImageView>(R.id.rechargeLast)
        // Badges are exclusive, in priority order: icon url, then item.l, then item.n. Each branch
        // sets all three views, so a badge from a recycled row never stays visible.
        if (item.icon.isNotEmptyStr()) {
            LogUtil.info("TRechargeDialogAdapter--首充快捷弹框--有最受欢迎 ${item.k}")
            tagLatelyOrMoreView.visibility = View.GONE
            tagFirstOrMoreView.visibility = View.GONE
            tagFromView.visibility = View.VISIBLE
            // A cached bitmap is applied at once. Otherwise loadBitmap fetches it, and a
            // successful result is stored before it is shown. A null bitmap caches nothing and
            // leaves the view's current image.
            bitmapCache[item.icon]?.let { bitmap ->
                tagFromView.setImageBitmap(bitmap)
            } ?: run {
                loadBitmap(
                    helper.itemView.context,
                    item.icon,
                    object : ImageLoadCallback {
                        override fun onSuccess(bitmap: Bitmap?) {
                            bitmap?.let {
                                bitmapCache[item.icon] = it
                                tagFromView.setImageBitmap(it)
                            }
                        }
                    }
                )
            }
        } else if (item.l) {
            LogUtil.debug("TRechargeDialogAdapter--上次购买角标= ${item.l}")
            tagLatelyOrMoreView.visibility = View.VISIBLE
            tagFirstOrMoreView.visibility = View.GONE
            tagFromView.visibility = View.GONE
        } else if (item.n) {
            LogUtil.info("TRechargeDialogAdapter--首充快捷弹框--有首充 ${item.n}")
            tagLatelyOrMoreView.visibility = View.GONE
            tagFirstOrMoreView.visibility = View.VISIBLE
            tagFromView.visibility = View.GONE
        } else {
            LogUtil.info("TRechargeDialogAdapter--首充快捷弹框--什么都不展示 ${item.k}")
            tagLatelyOrMoreView.visibility = View.GONE
            tagFirstOrMoreView.visibility = View.GONE
            tagFromView.visibility = View.GONE
        }
    }

    private fun bindGiveItems(helper: BaseViewHolder, item: GoodsInfo) {
        val giveItemsTextView = helper.getView<TextView>(R.id.rechargeManyGift)
        val giftText = buildString {
            // Joins entries with newlines and no trailing one, so ["a","b"] gives "a\nb". A null
            // or empty list gives an empty string.
            item.giveItemStrList?.forEachIndexed { index, s ->
                append(s)
                if (index < (item.giveItemStrList?.size ?: 0) - 1) append("\n")
            }
        }
        giveItemsTextView.setContentText(giftText)
    }

    override fun convert(helper: BaseViewHolder, item: GoodsInfo) {
        bindItem(helper, item)
    }

}
