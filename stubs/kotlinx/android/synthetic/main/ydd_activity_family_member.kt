// Stands in for the Kotlin Android Extensions synthetic accessors (kotlinx.android.synthetic.main.ydd_activity_family_member.*); the compiler plugin can't be used here.
package kotlinx.android.synthetic.main.ydd_activity_family_member

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.jaltavel.baselibrary.view.IRecyclerView
import com.jaltavel.baselibrary.widget.tab.XTabLayout
import com.talvevio.ydd.R
import kotlinx.android.synthetic.main.SyntheticViews

/**
 * Every access repeats the lookup; the plugin's accessors instead keep found views cached per
 * activity until that cache is cleared.
 */
val Activity.nameInputEt get() = SyntheticViews.find<EditText>(this, R.id.nameInputEt)
val Activity.clearSearchIv get() = SyntheticViews.find<ImageView>(this, R.id.clearSearchIv)
val Activity.searchTv get() = SyntheticViews.find<View>(this, R.id.searchTv)
val Activity.searchListView get() = SyntheticViews.find<IRecyclerView>(this, R.id.searchListView)
val Activity.mXTabLayout get() = SyntheticViews.find<XTabLayout>(this, R.id.mXTabLayout)
val Activity.mViewPager get() = SyntheticViews.find<ViewPager>(this, R.id.mViewPager)
val Activity.bottomLayout get() = SyntheticViews.find<LinearLayout>(this, R.id.bottomLayout)
val Activity.allSelectTv get() = SyntheticViews.find<TextView>(this, R.id.allSelectTv)
val Activity.okTv get() = SyntheticViews.find<TextView>(this, R.id.okTv)
