/*
 * Feeds StackLayout with cards built from the given list, which getItems returns directly, so
 * later changes to that list are what the layout reads. A holder gets its container height from
 * itemHeight only when it is created, so setItemHeight must come before the layout builds holders.
 * Binding then fills the cover, name, price and free tag. Call and video clicks both go to the
 * single OnItemClickListener2, if one is set.
 */
package app.video

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.ui.ext.onClick
import app.ui.ext.setRoundCorner
import app.ui.ext.setShown
import app.util.CornerType
import app.ui.ext.loadCornerImage
import com.talvevio.ydd.R
import com.jaltavel.baselibrary.bean.VideoPreferenceBean
import com.jaltavel.baselibrary.widget.stack_layout.StackLayout

class VideoStackAdapter(
    private val activity: Activity,
    private val list: MutableList<VideoPreferenceBean>
) : StackLayout.Adapter() {
    private var itemHeight = 0

    private var itemWidth = 0

    private var itemClickListener: OnItemClickListener2? = null

    override fun getItems(): List<*>? {
        return list
    }

    override fun onBindViewHolder(holder: StackLayout.ViewHolder?, position: Int) {
        bindHolder(holder as StackHolder?, position)
    }

    fun getItemHeight(): Int {
        return itemHeight
    }
    fun getItemWidth(): Int {
        return itemWidth
    }

    fun bindHolder(holder: StackHolder?, position: Int) {
        holder?.let { h ->
            val item = getItem(position) as VideoPreferenceBean
            h.coverView.loadCornerImage(item.thumb, CornerType.ALL, 20)
            h.nameView?.let {
                it.text = item.name
            }
            h.priceView?.let {
                it.text = "(${item.price}金币/分钟)"
            }
            h.tagView?.let {
                // The tag shows only when free is exactly false.
                it.setShown(item.free == false)
            }
        }
    }

    /**
     * The click lambdas capture this creation-time position, so a click reports the position the
     * holder was created for, not one bound later.
     */
    override fun onCreateViewHolder(group: ViewGroup?, position: Int): StackHolder {
        val itemView: View = activity.layoutInflater.inflate(R.layout.ydd_holder_item_video_stack_details, group, false)
        val holder = StackHolder(itemView)
        holder.containerView?.let {
            val param = it.layoutParams
            param.height = itemHeight
            holder.callLayout?.let { layout ->
                layout.onClick { view ->
                    onCallClick(layout, position, view)
                }
            }
            holder.videoLayout?.let { layout ->
                layout.onClick { view ->
                    onVideoClick(layout, position, view)
                }
            }
            holder.coverView?.let {
                it.setRoundCorner(20F)
            }
            // The changed params are set back on the view so the new height takes effect.
            it.layoutParams = param
        }

        return holder
    }

    private fun onCallClick(callLayout: LinearLayout, i: Int, view: View) {
        itemClickListener?.onItemClick(callLayout, i)
    }

    private fun onVideoClick(videoLayout: FrameLayout, i: Int, view: View) {
        itemClickListener?.onItemClick(videoLayout, i)

    }

    fun setItemHeight(e: Int) {
        itemHeight = e
    }

    fun setItemWidth(f: Int) {
        itemWidth = f
    }

    fun setItemClickListener(g: OnItemClickListener2?) {
        itemClickListener = g

    }

    /**
     * Receives the clicked call or video layout together with its position.
     */
    interface OnItemClickListener2 {
        fun onItemClick(view: View, position: Int)
    }
}
