/*
 * Shows each banner page as a two-column grid of topic cards. onCreateHolder inflates a layout
 * holding a RecyclerView and stretches it to fill the page. onBindView treats the page's data as a
 * list of MultiItemEntity and hands it to bindData, which wires up a new grid adapter.
 */
package ui.topic

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.cache.LayoutManagers
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talvevio.ydd.R
import com.youth.banner.adapter.BannerAdapter

class TopicBannerAdapter(datas: List<Any?>) : BannerAdapter<Any?, BaseViewHolder?>(datas) {

    override fun onBindView(holder: BaseViewHolder?, data: Any?, position: Int, size: Int) {
        if (holder == null) return
        bindData(holder, data as MutableList<MultiItemEntity>?, position, size)
    }

    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder {
        val contentView: View =
            View.inflate(parent?.context, R.layout.ydd_fragment_recycler_view, null)
        val layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        contentView.setLayoutParams(layoutParams)
        return BaseViewHolder(contentView)
    }

    fun bindData(
        holder: BaseViewHolder,
        datas: MutableList<MultiItemEntity>?,
        position: Int,
        size: Int
    ) {
        val recyclerView: RecyclerView? = holder.getView(R.id.mRecyclerView)
        if (recyclerView != null) {
            val layoutManager =
                LayoutManagers.createGridLayoutManager(holder.itemView.context, 2)
            recyclerView.layoutManager = layoutManager
            recyclerView.isNestedScrollingEnabled = false
            // A fresh adapter is built on every bind; a null list leaves the grid empty.
            val adapter = TopicListAdapter()
            recyclerView.adapter = adapter
            if (datas != null) {
                adapter.setList(datas)
            }
        }
    }
}
