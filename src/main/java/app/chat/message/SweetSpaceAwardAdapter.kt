/*
 * Lays out a horizontal strip of intimacy levels, each with a level badge, an intimacy value and a
 * nested horizontal list of rewards. Every row is compared with the shared selectedLevel. Levels
 * above it show a dot and grey text, and the row equal to it gets a larger badge. Each row's width
 * grows with its number of rewards, and the last row gets an end margin.
 */
package app.chat.message

import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import app.cache.LayoutManagers
import app.ui.ext.ImageLoader
import app.ui.ext.ViewUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltavel.baselibrary.bean.IntimacyConfigList
import com.jaltavel.baselibrary.bean.LevelEquityBean
import decoration.SpaceItemDecoration
import zyxd.fish.chat.R

class SweetSpaceAwardAdapter : BaseQuickAdapter<IntimacyConfigList, BaseViewHolder>(R.layout.ydd_chat_holder_sweet_space_award) {
    /**
     * Shared by every row's binding. The setter does not rebind rows, so the caller must refresh
     * the list after changing it.
     */
    private var selectedLevel = 0

    fun setSelectedLevel(level: Int) {
        selectedLevel = level
    }

    override fun convert(holder: BaseViewHolder, item: IntimacyConfigList) {
        val levelEquityList = item.levelEquityList
        // 奖励数量，至少按一个计算宽度
        val count = (levelEquityList?.size ?: 0).let { if (it > 0) it else 1 }

        // 设置整体宽度
        (holder.itemView.layoutParams as? RecyclerView.LayoutParams)?.apply {
            // Each reward takes 85dp, with at least one counted: 3 rewards give 255dp, and an
            // empty or null list still gives 85dp.
            width = count * ViewUtil.dp(85)
            // 最后一个有边距
            if (holder.absoluteAdapterPosition == data.size - 1) {
                // Only the last row gets a 16dp end margin. Other rows reset it to 0 because views
                // are recycled.
                marginEnd = ViewUtil.dp(16)
            } else {
                marginEnd = 0
            }
            holder.itemView.layoutParams = this
        }

        val dotIv = holder.getView<View>(R.id.dotIv)

        ImageLoader.loadImageWithRadius(
            holder.getView(R.id.lvIconIv),
            item.icon
        )

        // 设上标点
        ViewUtil.setVisible(dotIv, item.level > selectedLevel)
        // Levels above the selected one get grey intimacy text. The selected level and lower ones
        // use the main color.
        if (item.level > selectedLevel) {
            holder.setTextColor(R.id.awardIntimacyTv, ViewUtil.getColor(R.color.color_9C9C9C))
        } else {
            holder.setTextColor(R.id.awardIntimacyTv, ViewUtil.getColor(R.color.main_color2))
        }

        // 设置亲密度
        if (item.intimacy <= 0) {
            // Zero or negative intimacy shows the first-meeting text instead of a temperature. For
            // example, 120 shows "120℃".
            holder.setText(R.id.awardIntimacyTv, "初次相遇")
        } else {
            holder.setText(R.id.awardIntimacyTv, "${item.intimacy}℃")
        }

        // 设置等级
        holder.setText(R.id.lvTv, item.level.toString())

        // The reward area is gone when the level has no rewards.
        holder.setGone(R.id.awardLayout, item.levelEquityList.isNullOrEmpty())
        val rv = holder.getView<RecyclerView>(R.id.awardList)
        // A new inner adapter and layout manager are set on every bind, so a recycled row never
        // shows another level's rewards.
        val itemAdapter = SweetSpaceAwardItemAdapter()

        // 设置layoutManager和adapter
        rv.layoutManager = LayoutManagers.createHorizontalLinearLayoutManager(context)
        rv.adapter = itemAdapter
        // The 8dp spacing is added only when there are at least two rewards and none is attached
        // yet. This stops recycled rows from stacking extra gaps.
        if ((item.levelEquityList?.size ?: 0) > 1 && rv.itemDecorationCount == 0) {
            // 添加间距
            val itemDecoration = SpaceItemDecoration(ViewUtil.dp(8), 0, 0)
            rv.addItemDecoration(itemDecoration)
        }

        itemAdapter.setList(item.levelEquityList)

        // 设置宽高
        val layoutParamsF = holder.getView<FrameLayout>(R.id.leveLayout)
            .layoutParams as? RelativeLayout.LayoutParams
        // The badge is 40dp for the selected level and 34dp for all others.
        if (item.level == selectedLevel) {
            layoutParamsF?.width = ViewUtil.dp(40)
            layoutParamsF?.height = ViewUtil.dp(40)
        } else {
            layoutParamsF?.width = ViewUtil.dp(34)
            layoutParamsF?.height = ViewUtil.dp(34)
        }

        holder.getView<FrameLayout>(R.id.leveLayout).layoutParams = layoutParamsF

    }

    inner class SweetSpaceAwardItemAdapter :
        BaseQuickAdapter<LevelEquityBean, BaseViewHolder>(R.layout.ydd_chat_holder_sweet_space_award_item) {
        override fun convert(holder: BaseViewHolder, item: LevelEquityBean) {
            holder.setText(R.id.awardTv, item.levelEquityName)
            ImageLoader.loadImageWithRadius(
                holder.getView(R.id.awardIconIv),
                item.levelEquityIcon
            )
        }
    }
}
