/*
 * Feeds a ViewPager2 from the given list. Each page position returns the element at that index
 * cast to Fragment, and the page count is the list size.
 */
package app.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class FragmentsPagerAdapter(fragmentActivity: FragmentActivity,mFragments:List<Any>) :
    FragmentStateAdapter(fragmentActivity) {
    private val fragments=mFragments

    override fun createFragment(position: Int): Fragment {
        return fragments[position] as Fragment
    }

    override fun getItemCount(): Int {
        return fragments.size
    }

}
