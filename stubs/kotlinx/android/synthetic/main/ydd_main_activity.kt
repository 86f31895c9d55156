// Stands in for the Kotlin Android Extensions synthetic accessors (kotlinx.android.synthetic.main.ydd_main_activity.*); the compiler plugin can't be used here.
package kotlinx.android.synthetic.main.ydd_main_activity

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import com.talvevio.ydd.R
import kotlinx.android.synthetic.main.SyntheticViews
import zyxd.ycm.live.ui.view.btm_nav_view.BtmNavView

val Activity.mainRootLayout get() = SyntheticViews.find<LinearLayout>(this, R.id.mainRootLayout)
val Activity.topIv get() = SyntheticViews.find<ImageView>(this, R.id.topIv)
val Activity.mViewPager get() = SyntheticViews.find<ViewPager>(this, R.id.mViewPager)
val Activity.btmNavLayout get() = SyntheticViews.find<BtmNavView>(this, R.id.btmNavLayout)
