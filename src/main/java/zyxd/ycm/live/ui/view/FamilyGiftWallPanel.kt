/*
 * Inflates a four-column grid and binds gift entries to it with a BaseQuickAdapter. setGiftData
 * takes an untyped list, keeps the gift entries, sets the title count and the panel's visibility,
 * and then replaces the adapter's list.
 */
package zyxd.ycm.live.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.ImageLoader2
import app.util.LogUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltavel.baselibrary.bean.GiftWallVOList
import com.talvevio.ydd.R

/**
 * The gift wall on a home page (PersonaCentreHelper.showGiftWall with the gift-wall result of
 * FamilyGiftWallViewModel): every gift with its count; gifts never received (num 0) are dimmed,
 * and the title counts the lit ones. Hidden when the list is empty.
 */
class FamilyGiftWallPanel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    /**
     * A single adapter is kept for the panel and refilled on each setGiftData call.
     */
    private val adapter = GiftWallAdapter()

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.ydd_view_family_gift_wall, this, true)
        val rl = findViewById<RecyclerView>(R.id.giftWallRl)
        rl.layoutManager = GridLayoutManager(context, 4)
        // With nested scrolling off, the grid moves with the page around it instead of scrolling
        // by itself.
        rl.isNestedScrollingEnabled = false
        rl.adapter = adapter
    }

    fun setGiftData(giftList: List<*>?, userId: Long, name: String?) {
        // Items that are not GiftWallVOList are dropped, and a null list becomes empty, which
        // hides the panel.
        val gifts = giftList?.filterIsInstance<GiftWallVOList>() ?: emptyList()
        LogUtil.info("FamilyGiftWallPanel", "礼物墙 userId= $userId $name size= ${gifts.size}")
        visibility = if (gifts.isEmpty()) GONE else VISIBLE
        // For example, counts 0, 3, 1 and 0 give 2 lit gifts and a title of 2/4.
        val lit = gifts.count { it.num > 0 }
        findViewById<TextView>(R.id.giftWallTitle).text = "礼物墙（已点亮 $lit/${gifts.size}）"
        adapter.setList(gifts)
    }

    class GiftWallAdapter : BaseQuickAdapter<GiftWallVOList, BaseViewHolder>(R.layout.ydd_holder_item_gift_wall) {
        override fun convert(holder: BaseViewHolder, item: GiftWallVOList) {
            val icon = holder.getView<ImageView>(R.id.giftWallIcon)
            ImageLoader2.loadImage(icon, item.giftIcon)
            // Gifts with a count of 0 or less are drawn at 40% opacity.
            icon.alpha = if (item.num > 0) 1f else 0.4f
            holder.setText(R.id.giftWallName, item.giftName ?: "")
            // The count is shown even when it is 0, as "x0".
            holder.setText(R.id.giftWallNum, "x" + item.num)
        }
    }
}
