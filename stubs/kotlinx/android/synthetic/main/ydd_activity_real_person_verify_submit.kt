// Stands in for the Kotlin Android Extensions synthetic accessors (kotlinx.android.synthetic.main.ydd_activity_real_person_verify_submit.*); the compiler plugin can't be used here.
package kotlinx.android.synthetic.main.ydd_activity_real_person_verify_submit

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.talvevio.ydd.R
import kotlinx.android.synthetic.main.SyntheticViews

/**
 * No cache here: the plugin remembers each view per activity, while these getters call
 * findViewById on every read.
 */
val Activity.img_now get() = SyntheticViews.find<ImageView>(this, R.id.img_now)
val Activity.img_verify get() = SyntheticViews.find<ImageView>(this, R.id.img_verify)
val Activity.fl_now_header get() = SyntheticViews.find<FrameLayout>(this, R.id.fl_now_header)
val Activity.fl_verify_header get() = SyntheticViews.find<FrameLayout>(this, R.id.fl_verify_header)
val Activity.sure_verify_button get() = SyntheticViews.find<View>(this, R.id.sure_verify_button)
val Activity.txt_verify_warning get() = SyntheticViews.find<TextView>(this, R.id.txt_verify_warning)
