/*
 * Pages a fixed list of views built by the caller, and each page object is the view itself, so the
 * pager matches pages by identity.
 */
package com.jaltavel.baselibrary.base

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

/**
 * Pager over ready-made views, one page per view (the gift panel's tabs).
 */
class ViewPagerAdapter(private val views: List<View>) : PagerAdapter() {

    override fun getCount(): Int = views.size

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = views[position]
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // Removing the view frees it to be added again when its position comes back.
        container.removeView(obj as View)
    }
}
