package app.adapter

import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.ext.loadAvatar
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltavel.baselibrary.bean.DynamicNotifyMsg

/**
 * Rows of the interaction notices (DynamicNotifyActivity tabs): [type] 0 = likes, 2 = @ mentions.
 * The list is the fragment's own list, so its in-place changes show after notifyDataSetChanged.
 * A row shows the user who acted (avatar, nickname) and what they did, a comment with its text;
 * a deleted dynamic (j) says so.
 */
class DynamicLikeAdapter(data: MutableList<Any>, private val type: Int) :
    BaseQuickAdapter<Any, BaseViewHolder>(0, data) {

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val density = parent.resources.displayMetrics.density
        val row = LinearLayout(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (56 * density).toInt())
            gravity = Gravity.CENTER_VERTICAL
            setPadding((16 * density).toInt(), 0, (16 * density).toInt(), 0)
            addView(ImageView(parent.context), LinearLayout.LayoutParams((40 * density).toInt(), (40 * density).toInt()))
            addView(TextView(parent.context).apply {
                setPadding((12 * density).toInt(), 0, 0, 0)
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                maxLines = 2
            }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        return createBaseViewHolder(row)
    }

    override fun convert(holder: BaseViewHolder, item: Any) {
        val msg = item as? DynamicNotifyMsg ?: return
        val row = holder.itemView as LinearLayout
        (row.getChildAt(0) as ImageView).loadAvatar(msg.c)
        val action = when {
            msg.d.isNotEmpty() -> "评论了你：${msg.d}"
            type == 2 -> "在动态中@了你"
            else -> "赞了你的动态"
        }
        val text = "${msg.b} $action"
        (row.getChildAt(1) as TextView).text = if (msg.j) "$text（该动态已被删除）" else text
    }
}
