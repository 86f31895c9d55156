/*
 * Rows are built in code instead of inflated. Each row is a single TextView, 48dp tall, with 16dp
 * side padding and 15sp text. convert writes "#" followed by item.b and colours it with main_color
 * when item.d is true, or dark grey otherwise.
 */
package app.adapter

import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.ext.ViewUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltavel.baselibrary.bean.TopicListdata
import com.talvevio.ydd.R

/** Topic rows of the send-dynamic topic picker: "#name", highlighted while the topic is picked (d). */
class TopicAdapter(data: List<TopicListdata>) : BaseQuickAdapter<TopicListdata, BaseViewHolder>(0, data.toMutableList()) {

    /**
     * The base adapter is given layout id 0, so this override supplies every row view instead of
     * inflating one.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val density = parent.resources.displayMetrics.density
        val row = TextView(parent.context).apply {
            // dp values become pixels by multiplying by the screen density and truncating. At
            // density 3 the row is 144 px tall and the padding is 48 px.
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (48 * density).toInt())
            gravity = Gravity.CENTER_VERTICAL
            setPadding((16 * density).toInt(), 0, (16 * density).toInt(), 0)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        }
        return createBaseViewHolder(row)
    }

    /**
     * The cast holds because onCreateDefViewHolder makes every itemView a TextView.
     */
    override fun convert(holder: BaseViewHolder, item: TopicListdata) {
        (holder.itemView as TextView).apply {
            text = "#${item.b}"
            setTextColor(if (item.d) ViewUtil.getColor(R.color.main_color) else Color.parseColor("#FF333333"))
        }
    }
}
