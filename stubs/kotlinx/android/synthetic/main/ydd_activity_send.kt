// Stands in for the Kotlin Android Extensions synthetic accessors (kotlinx.android.synthetic.main.ydd_activity_send.*); the compiler plugin can't be used here.
package kotlinx.android.synthetic.main.ydd_activity_send

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talvevio.ydd.R
import kotlinx.android.synthetic.main.SyntheticViews
import zyxd.ycm.live.utils.CircleOrCardImageView

/**
 * Every getter here searches the activity's views again on each read; the plugin's synthetic
 * accessors keep a per-activity cache and return the stored view after the first lookup.
 */
val Activity.send_back get() = SyntheticViews.find<View>(this, R.id.send_back)
val Activity.send_btn get() = SyntheticViews.find<View>(this, R.id.send_btn)
val Activity.send_edtext get() = SyntheticViews.find<EditText>(this, R.id.send_edtext)
val Activity.send_list get() = SyntheticViews.find<RecyclerView>(this, R.id.send_list)
val Activity.send_re_video get() = SyntheticViews.find<RelativeLayout>(this, R.id.send_re_video)
val Activity.item_sendvideo get() = SyntheticViews.find<CircleOrCardImageView>(this, R.id.item_sendvideo)
val Activity.sendvideo_play get() = SyntheticViews.find<View>(this, R.id.sendvideo_play)
val Activity.send_imgx2 get() = SyntheticViews.find<View>(this, R.id.send_imgx2)
val Activity.send_item_lin1 get() = SyntheticViews.find<LinearLayout>(this, R.id.send_item_lin1)
val Activity.send_img1 get() = SyntheticViews.find<ImageView>(this, R.id.send_img1)
val Activity.send_item_text1 get() = SyntheticViews.find<TextView>(this, R.id.send_item_text1)
val Activity.tv_topic_tips get() = SyntheticViews.find<View>(this, R.id.tv_topic_tips)
val Activity.topicList get() = SyntheticViews.find<LinearLayout>(this, R.id.topicList)
val Activity.send_item_lin2 get() = SyntheticViews.find<LinearLayout>(this, R.id.send_item_lin2)
val Activity.send_location_switch get() = SyntheticViews.find<ImageView>(this, R.id.send_location_switch)
val Activity.send_item_lin3 get() = SyntheticViews.find<LinearLayout>(this, R.id.send_item_lin3)
val Activity.send_item_text3 get() = SyntheticViews.find<TextView>(this, R.id.send_item_text3)
val Activity.send_item_lin4 get() = SyntheticViews.find<LinearLayout>(this, R.id.send_item_lin4)
val Activity.send_img4 get() = SyntheticViews.find<ImageView>(this, R.id.send_img4)
val Activity.topic_details_text5 get() = SyntheticViews.find<TextView>(this, R.id.topic_details_text5)
val Activity.send_aite_img1 get() = SyntheticViews.find<ImageView>(this, R.id.send_aite_img1)
val Activity.send_aite_img2 get() = SyntheticViews.find<ImageView>(this, R.id.send_aite_img2)
val Activity.send_aite_img3 get() = SyntheticViews.find<ImageView>(this, R.id.send_aite_img3)
