// Stands in for the Kotlin Android Extensions synthetic accessors (kotlinx.android.synthetic.main.ydd_activity_call_records2.*); the compiler plugin can't be used here.
package kotlinx.android.synthetic.main.ydd_activity_call_records2

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.talvevio.ydd.R
import kotlinx.android.synthetic.main.SyntheticViews

/**
 * These getters keep no view cache, unlike the plugin, which stores each view in the activity
 * after its first lookup.
 */
val Activity.call_records_no_more get() = SyntheticViews.find<View>(this, R.id.call_records_no_more)
val Activity.call_records_refresh get() = SyntheticViews.find<SmartRefreshLayout>(this, R.id.call_records_refresh)
val Activity.call_records_rl get() = SyntheticViews.find<RecyclerView>(this, R.id.call_records_rl)
val Activity.nullLl get() = SyntheticViews.find<LinearLayout>(this, R.id.nullLl)
val Activity.nullIcon get() = SyntheticViews.find<ImageView>(this, R.id.nullIcon)
val Activity.nullTip get() = SyntheticViews.find<TextView>(this, R.id.nullTip)
val Activity.nullBtn get() = SyntheticViews.find<TextView>(this, R.id.nullBtn)
