/*
 * Shows two notification lists in a ViewPager2, likes first and comments second, with two text
 * tabs kept in step with the pager. A tab tap moves the pager to that tab's index. Each page
 * change hides the reply input through DynamicNotifyManager and recolours the tabs.
 */
package zyxd.ycm.live.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.adapter.FragmentsPagerAdapter
import app.chat.DynamicNotifyManager
import com.talvevio.ydd.R
import zyxd.ycm.live.base.BasePage
import zyxd.ycm.live.ui.fragment.NotifyAitFragment
import zyxd.ycm.live.ui.fragment.NotifyLikesFragment
import zyxd.ycm.live.utils.AppUtil

/**
 * Dynamic notifications (from the feed and the conversation list): the "likes" tab
 * (notify type 1) and the "comments and @" tab (notify type 3).
 */
class DynamicNotifyActivity : BasePage() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ydd_activity_dynamic_notify)
        AppUtil.initBackView(this, "消息通知", 0, false, null)
        // The fragment order must match the order of tabs below, because an index in one list is
        // used as a position in the other.
        val fragments = arrayListOf<Fragment>(NotifyLikesFragment.newInstance(1), NotifyAitFragment.newInstance(3))
        val pager = findViewById<ViewPager2>(R.id.dynamicNotifyPager)!!
        pager.adapter = FragmentsPagerAdapter(this, fragments)
        val tabs = listOf(findViewById<TextView>(R.id.dynamicNotifyTabLike)!!, findViewById<TextView>(R.id.dynamicNotifyTabAit)!!)
        tabs.forEachIndexed { index, tab -> tab.setOnClickListener { pager.currentItem = index } }
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // If getInstance returns null, nothing is hidden.
                DynamicNotifyManager.getInstance()?.hideInputView(this@DynamicNotifyActivity)
                tabs.forEachIndexed { index, tab ->
                    tab.setTextColor(if (index == position) Color.parseColor("#FF222222") else Color.parseColor("#FF999999"))
                }
            }
        })
    }
}
