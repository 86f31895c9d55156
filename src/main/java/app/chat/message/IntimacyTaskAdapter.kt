/*
 * Binds intimacy task rows. The icon, name, award, remark and description come straight from the
 * item, the award color follows type, and the button's label, text color, stroke and fill follow
 * status and progress. All button styling goes through RoundTextView's delegate, where color 0 is
 * fully transparent and so clears a stroke or fill.
 */
package app.chat.message

import android.graphics.Color
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltavel.baselibrary.bean.IntimacyTask
import com.jaltavel.baselibrary.widget.round.RoundTextView
import app.ui.ext.ImageLoader
import app.ui.ext.ViewUtil
import zyxd.fish.chat.R

class IntimacyTaskAdapter :
    BaseQuickAdapter<IntimacyTask, BaseViewHolder>(R.layout.ydd_chat_holder_sweet_space_task) {

    protected fun bindTask(holder: BaseViewHolder, item: IntimacyTask) {
        val black = ViewUtil.getColor(R.color.color_FEE2EC)
        val red = ViewUtil.getColor(R.color.color_FF5083)

        ImageLoader.loadImage(
            holder.getView<ImageView>(R.id.taskIconIv),
            item.icon
        )

        holder.setText(R.id.taskTitleTv, item.name)
        holder.setText(R.id.awardTv, item.award)
        holder.setText(R.id.remarkTv, item.remark)

        // Type 1 gets color_FD8018; every other type uses color_FF5083.
        if (item.type == 1) {
            holder.setTextColor(R.id.awardTv, ViewUtil.getColor(R.color.color_FD8018))
        } else {
            holder.setTextColor(R.id.awardTv, red)
        }
        holder.setText(R.id.taskDescTv, item.desc)

        val button = holder.getView<RoundTextView>(R.id.taskButtonTv)
        // Statuses other than 2, 1 and 0 match no branch, so the button keeps the label and colors
        // from its previous binding.
        when (item.status) {
            2 -> {
                button.setTextColor(Color.WHITE)
                button.delegate.setBackgroundColor(0)
                button.delegate.setStrokeColor(red)
                ViewUtil.setText(button, "领取")
            }
            1 -> {
                ViewUtil.setText(button, "已完成")
                button.setTextColor(red)
                button.delegate.setStrokeColor(black)
                button.delegate.setBackgroundColor(0)
            }
            0 -> {
                if (item.needSpeed == 0) {
                    ViewUtil.setText(button, "去完成")
                    button.delegate.setStrokeColor(0)
                    button.delegate.setBackgroundColor(red)
                } else {
                    ViewUtil.setText(button, "${item.speed}/${item.needSpeed}")
                    button.delegate.setStrokeColor(black)
                    button.delegate.setBackgroundColor(0)
                }
                button.setTextColor(red)
            }
        }
    }

    override fun convert(helper: BaseViewHolder, item: IntimacyTask) {
        bindTask(helper, item)
    }
}
