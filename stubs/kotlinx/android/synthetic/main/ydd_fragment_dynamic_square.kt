// Stands in for the Kotlin Android Extensions synthetic accessors (kotlinx.android.synthetic.main.ydd_fragment_dynamic_square.*); the compiler plugin can't be used here.
package kotlinx.android.synthetic.main.ydd_fragment_dynamic_square

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.talvevio.ydd.R
import kotlinx.android.synthetic.main.SyntheticViews

/**
 * Each read looks the view up afresh, without the plugin's per-fragment cache; both give null when
 * the fragment has no view.
 */
val Fragment.dynamicPersonaRefresh get() = SyntheticViews.find<SmartRefreshLayout>(this, R.id.dynamicPersonaRefresh)
val Fragment.dynamicPersonaRecycler get() = SyntheticViews.find<RecyclerView>(this, R.id.dynamicPersonaRecycler)
val Fragment.nullLl get() = SyntheticViews.find<LinearLayout>(this, R.id.nullLl)
val Fragment.nullIcon get() = SyntheticViews.find<ImageView>(this, R.id.nullIcon)
val Fragment.nullTip get() = SyntheticViews.find<TextView>(this, R.id.nullTip)
val Fragment.nullBtn get() = SyntheticViews.find<TextView>(this, R.id.nullBtn)
