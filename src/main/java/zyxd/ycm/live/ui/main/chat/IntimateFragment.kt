/*
 * Builds a three-tab pager of relation lists and reloads a list from its first page each time its
 * tab is selected.
 */
package zyxd.ycm.live.ui.main.chat

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import chat.ui.FragmentTabAdapter
import com.jaltavel.baselibrary.widget.tab.XTabLayout
import com.talvevio.ydd.R
import zyxd.ycm.live.base.BaseFragment

/**
 * The "亲密" / "密友" / "通讯录" tab of the chat page: the relation lists of IntimateActivity
 * (IntimateItemFragment types 1 friends, 2 I like, 3 like me) as child tabs.
 */
class IntimateFragment : BaseFragment() {
    private val pages = ArrayList<Fragment>()

    override fun attachLayoutRes(): Int = R.layout.ydd_fragment_intimate

    override fun initView() {
        // Cleared first, so a second initView does not add three more pages to the pager.
        pages.clear()
        pages.add(IntimateItemFragment.newInstance(1, false))
        pages.add(IntimateItemFragment.newInstance(2, false))
        pages.add(IntimateItemFragment.newInstance(3, false))
        val pager = requireView().findViewById<ViewPager>(R.id.intimateFraViewPager)
        pager.adapter = FragmentTabAdapter(childFragmentManager, pages)
        // With the limit equal to the page count, every child stays alive once created, so
        // switching tabs keeps their views.
        pager.offscreenPageLimit = pages.size
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                (pages[position] as? IntimateItemFragment)?.refresh()
            }
        })
        requireView().findViewById<XTabLayout>(R.id.intimateFraTabLayout)
            .setupWithViewPager(pager, arrayListOf("好友", "我喜欢的", "喜欢我的"))
    }

    /**
     * Empty: each child list loads its own data.
     */
    override fun lazyLoad() {
    }
}
