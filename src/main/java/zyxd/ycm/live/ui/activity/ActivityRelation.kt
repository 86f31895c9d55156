/*
 * Displays the user's relation lists as pages in a swipeable tab pager. The "user_relation" extra
 * chooses the layout. A value of 4 gives one IntimateItemFragment of type 4 and hides the tab
 * strip. Any other value gives four pages: types 1 to 3 plus GuardActivity. The same value picks
 * the starting page and the first title-bar text. After that, a page-change listener refreshes the
 * selected list and retitles the bar. AppSettings tab-style checks decide whether tab backgrounds
 * and text colours are restyled.
 */
package zyxd.ycm.live.ui.activity

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import config.AppSettings
import app.ui.ext.None
import app.ui.ext.Some
import app.ui.ext.ViewUtil
import app.util.StatusBarHelper
import chat.ui.FragmentTabAdapter
import com.talvevio.ydd.R as YddR
import com.jaltavel.baselibrary.base.BaseSimpleActivity
import com.jaltavel.baselibrary.widget.tab.XTabLayout
import zyxd.ycm.live.R
import zyxd.ycm.live.data.CacheData
import zyxd.ycm.live.ui.main.chat.IntimateItemFragment
import zyxd.ycm.live.utils.AppUtil

class ActivityRelation : BaseSimpleActivity() {
    override fun initViews() {
        StatusBarHelper.fitStatusBar(findViewById(R.id.stateBar))
        // Defaults to 0 when the extra is missing, so the first page opens.
        val intExtra = intent.getIntExtra("user_relation", 0)
        val mList: ArrayList<Fragment> = ArrayList()
        val mTabTitleNames: ArrayList<String>
        // Initial title-bar text. getOrNull gives null when the extra does not index the four
        // titles; for example, 7 in the else branch yields null.
        val mTabTitleName: String?
        if (intExtra == 4) {
            mList.add(IntimateItemFragment.newInstance(4,true))
            mTabTitleName = "黑名单"
            mTabTitleNames = arrayListOf("黑名单")
            // With a single page there is nothing to switch between, so the tab strip is hidden.
            ViewUtil.hide(findViewById(R.id.mIntimateXTabLayout))
        } else {
            mList.add(IntimateItemFragment.newInstance(1,true))
            mList.add(IntimateItemFragment.newInstance(2,true))
            mList.add(IntimateItemFragment.newInstance(3,true))
            mList.add(GuardActivity())
            // The fourth title depends on CacheData.mSex: 0 picks the first wording, any other
            // value picks the second.
            mTabTitleNames = arrayListOf("好友", "我喜欢的", "喜欢我的", if (CacheData.mSex == 0) "守护我的" else "我守护的")
            mTabTitleName = mTabTitleNames.getOrNull(intExtra)
        }
        val viewPagerAdapter =
            FragmentTabAdapter(supportFragmentManager, mList)
        findViewById<ViewPager>(R.id.mIntimateViewPager).adapter = viewPagerAdapter
        // Keeps every page (1 or 4) alive off screen, so swiping back does not rebuild a list.
        findViewById<ViewPager>(R.id.mIntimateViewPager).offscreenPageLimit = mList.size
        val mTabLayout: XTabLayout = findViewById(R.id.mIntimateXTabLayout)
        mTabLayout.setupWithViewPager(findViewById(R.id.mIntimateViewPager), mTabTitleNames)
        findViewById<ViewPager>(R.id.mIntimateViewPager)
            .addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                // Only IntimateItemFragment pages are refreshed. The safe cast yields null for the
                // GuardActivity page, which just gets its title.
                override fun onPageSelected(position: Int) {

                    (mList[position] as? IntimateItemFragment)?.refresh()

                    (findViewById<View>(YddR.id.topViewTitle) as TextView).text =
                        mTabTitleNames[position]
                }
            })
        // For styles A, B and C, a selected tab's title background is cleared (resource 0), and an
        // unselected one gets the unselected-tab drawable.
        if (AppSettings.isTabStyleA() || AppSettings.isTabStyleB() || AppSettings.isTabStyleC()) {
            findViewById<XTabLayout>(R.id.mIntimateXTabLayout)?.onTabViewChange =
                { selected, _, view1, _, _ ->
                    val textTitle = view1?.findViewById<TextView>(YddR.id.tv_tab_title)
                    if (selected) {
                        textTitle?.setBackgroundResource(0)
                    } else {
                        textTitle?.setBackgroundResource(YddR.drawable.ydd_bg_main_tab_unselected_ui12)
                    }
                }
        }
        if (AppSettings.isTabStyleC()) {
            // Style C alone also overrides the selected and unselected text colours.
            Some(findViewById<XTabLayout>(R.id.mIntimateXTabLayout)?.also { tabLayout ->
                tabLayout.setTextSelectColor(getColor(YddR.color.main_color2))
                tabLayout.setTextUnselectColor(getColor(YddR.color.color_8C8B99))
            })
        } else {
            None
        }
        // ViewPager clamps an out-of-range item to the last page, so extra 4 with the single
        // blacklist page lands on page 0.
        findViewById<ViewPager>(R.id.mIntimateViewPager).currentItem = intExtra
        // Sets up the back bar with the initial title; pressing back just finishes the activity.
        AppUtil.initBackView(this, mTabTitleName, 0, false) {
            finish()
        }
    }

    override fun attachLayoutRes(): Int {
        return YddR.layout.ydd_activity_relation
    }
}
