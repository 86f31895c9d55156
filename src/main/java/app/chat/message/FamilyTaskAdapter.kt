/*
 * Binds family task rows. convert passes each FamilyTask to bindItem, which first fills the icon,
 * title, subtitle, tag and lottery text through bindInfo and then styles the action button through
 * bindButton. Both steps read only the item and write only the given holder's views.
 */
package app.chat.message

import android.text.Html
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltavel.baselibrary.bean.FamilyTask
import com.jaltavel.baselibrary.widget.round.RoundTextView
import app.util.CornerType
import app.util.ImageLoader2
import zyxd.fish.chat.R

class FamilyTaskAdapter :
    BaseQuickAdapter<FamilyTask, BaseViewHolder>(R.layout.ydd_holder_item_family_task_base) {

    private fun bindButton(task: FamilyTask, holder: BaseViewHolder) {
        (holder.getView<RoundTextView>(R.id.btn_goto)).also { r ->
            r.text = if (task.status == 1) "已完成" else "去完成"
            // Status 1 shows the first label at 40% opacity. Any other status, including unknown
            // values, shows the second label fully opaque.
            r.alpha = if (task.status == 1) 0.4f else 1f
        }
    }

    protected fun bindItem(holder: BaseViewHolder, item: FamilyTask) {
        bindInfo(item, holder)
        bindButton(item, holder)
    }

    fun bindInfo(item: FamilyTask, helper: BaseViewHolder) {
        val ivAvatar = helper.getView<ImageView>(R.id.iv_avatar)
        ImageLoader2.loadTopHomeImage(ivAvatar, item.taskIcon, CornerType.ALL, 8)

        item.title?.takeIf { it.isNotEmpty() }?.let {
            // The title resource is filled with the title and a count: with completeLimit 2 and
            // limit 5, the second argument is "(2/5)". The result is parsed as HTML, so markup in
            // the resource takes effect. A null or empty title leaves tv_title untouched.
            val textWithCount = String.format(
                context.getString(R.string.family_task_title_format),
                item.title ?: "",
                "(${item.completeLimit}/${item.limit})"
            )
            val spanned = Html.fromHtml(textWithCount, Html.FROM_HTML_MODE_LEGACY)
            helper.getView<TextView>(R.id.tv_title).text = spanned
        }

        helper.setText(R.id.tv_subtitle, "威望值+${item.score}")
        helper.setVisible(R.id.tv_tag, item.earlyBird)

        // substringAfter is applied to content with "#" and "". A null or empty result hides tv_lottery
        // entirely.
        val sequence: CharSequence? = item.content?.let { it.substringAfter("#", "") }
        // substringAfter splits at the first "#", so "a#b#c" gives "b#c", while content with no
        // "#" gives the empty default.
        if (sequence.isNullOrEmpty()) {
            helper.setGone(R.id.tv_lottery, true)
        } else {
            helper.setVisible(R.id.tv_lottery, true).apply { setText(R.id.tv_lottery, sequence) }
        }
    }

    override fun convert(helper: BaseViewHolder, item: FamilyTask) {
        bindItem(helper, item)
    }
}
