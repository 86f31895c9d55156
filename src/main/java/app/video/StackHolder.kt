/*
 * Holds the child views of one video preference card for StackLayout. Binding code reads these
 * fields instead of searching the item view again. Every field is nullable because findViewById
 * returns null when the inflated layout lacks that id, so callers must check before use.
 */
package app.video

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.talvevio.ydd.R
import com.jaltavel.baselibrary.widget.stack_layout.StackLayout

/** 视频偏好卡片（ydd_holder_item_video_stack_details）的子视图，建 holder 时查一次。 */
class StackHolder(itemView: View) : StackLayout.ViewHolder(itemView) {
    val containerView: View? = itemView.findViewById(R.id.videoCard)
    val coverView: ImageView? = itemView.findViewById(R.id.coverIv)
    val nameView: TextView? = itemView.findViewById(R.id.nameTv)
    val priceView: TextView? = itemView.findViewById(R.id.priceTv)
    val tagView: View? = itemView.findViewById(R.id.tagTv)
    val callLayout: LinearLayout? = itemView.findViewById(R.id.callLayout)
    val videoLayout: FrameLayout? = itemView.findViewById(R.id.videoLayout)
}
