/*
 * Binds one family challenge task row: its icon, title, gold reward and score progress are set
 * first, then the action button's label and opacity are derived from the task status.
 */
package app.chat.message

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltavel.baselibrary.bean.FamilyChallengeTasks
import com.jaltavel.baselibrary.widget.round.RoundTextView
import app.util.CornerType
import app.util.ImageLoader2
import zyxd.fish.chat.R

class FamilyChallengeAdapter :
    BaseQuickAdapter<FamilyChallengeTasks, BaseViewHolder>(R.layout.ydd_holder_item_family_challenge_base) {
    /**
     * Maps status to a label: 1 gives the claim label, 2 the claimed label, 3 the all-claimed
     * label, and any other value (for example 0) the go-complete label.
     */
    private fun updateButton(tasks: FamilyChallengeTasks, holder: BaseViewHolder) {
        val text =
            if (tasks.status == 1) "去领取" else if (tasks.status == 2) "已领取" else if (tasks.status == 3) "已领完" else "去完成"
        holder.getView<RoundTextView>(R.id.btn).text = text
        // Statuses above 1 (claimed or all claimed) dim the button to 0.4; status 1 and lower stay
        // fully opaque.
        holder.getView<RoundTextView>(R.id.btn).alpha = if (tasks.status > 1) 0.4f else 1.0f
    }

    override fun convert(holder: BaseViewHolder, tasks: FamilyChallengeTasks) {
        bindTaskFields(tasks, holder)
        updateButton(tasks, holder)
    }

    fun bindTaskFields(item: FamilyChallengeTasks, helper: BaseViewHolder) {
        ImageLoader2.loadTopHomeImage(
            helper.getView(R.id.iv_avatar),
            item.taskIcon, CornerType.ALL, 8
        )
        helper.setText(R.id.tv_title, item.title)
        helper.setText(R.id.tv_subtitle, "金币 +" + item.goldAward)
        // Progress reads as "(completeScore/limitScore)", so 3 of 10 shows "(3/10)".
        helper.setText(R.id.progress, "(" + item.completeScore + "/" + item.limitScore + ")")
    }
}
