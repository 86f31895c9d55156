package app.adapter

import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltavel.baselibrary.bean.DynamicNotifyMsg

/**
 * Rows of the interaction notices (DynamicNotifyActivity tabs): [type] 0 = likes, 2 = @ mentions.
 * The list is the fragment's own list, so its in-place changes show after notifyDataSetChanged.
 * A row names the interaction; a deleted dynamic (j) says so.
 */
class DynamicLikeAdapter(data: MutableList<Any>, private val type: Int) :
    BaseQuickAdapter<Any, BaseViewHolder>(0, data) {

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val density = parent.resources.displayMetrics.density
        val row = TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (56 * density).toInt())
            gravity = Gravity.CENTER_VERTICAL
            setPadding((16 * density).toInt(), 0, (16 * density).toInt(), 0)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        }
        return createBaseViewHolder(row)
    }

    override fun convert(holder: BaseViewHolder, item: Any) {
        val msg = item as? DynamicNotifyMsg ?: return
        val action = if (type == 2) "在动态中@了你" else "赞了你的动态"
        (holder.itemView as TextView).text = if (msg.j) "$action（该动态已被删除）" else action
    }
}
