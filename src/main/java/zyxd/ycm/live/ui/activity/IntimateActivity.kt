package zyxd.ycm.live.ui.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import chat.ui.FragmentTabAdapter
import com.jaltavel.baselibrary.widget.tab.XTabLayout
import com.talvevio.ydd.R
import zyxd.ycm.live.base.BasePage
import zyxd.ycm.live.ui.main.chat.IntimateItemFragment
import zyxd.ycm.live.utils.AppUtil

/**
 * The intimate lists opened from the chat tab ("亲密") and MFGT.gotoIntimateActivity: the users I
 * have intimacy with, highest first, friends, the users I like and the users who like me
 * (IntimateItemFragment types 0..3; ActivityRelation shows 1..3). The "intimate_index" extra is
 * the tab to open on, in the callers' order (0 亲密, 1 好友, 2 喜欢, 3 喜欢我).
 */
class IntimateActivity : BasePage() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ydd_activity_intimate)
        AppUtil.initBackView(this, "亲密", 0, false, null)
        val fragments = arrayListOf<Fragment>(
            IntimateItemFragment.newInstance(0, false),
            IntimateItemFragment.newInstance(1, false),
            IntimateItemFragment.newInstance(2, false),
            IntimateItemFragment.newInstance(3, false)
        )
        val titles = arrayListOf("亲密", "好友", "我喜欢的", "喜欢我的")
        val pager = findViewById<ViewPager>(R.id.intimateViewPager)!!
        pager.adapter = FragmentTabAdapter(supportFragmentManager, fragments)
        pager.offscreenPageLimit = fragments.size
        findViewById<XTabLayout>(R.id.intimateTabLayout)!!.setupWithViewPager(pager, titles)
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                (fragments[position] as? IntimateItemFragment)?.refresh()
            }
        })
        pager.currentItem = intent.getIntExtra("intimate_index", 0).coerceIn(0, fragments.size - 1)
    }
}
