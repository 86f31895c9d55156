package chat.ui

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * Positions in skipPositions bypass the superclass call in destroyItem(). The fragment lists passed in are
 * stored by reference, so addItems also changes the caller's lists.
 */
class FragmentTabAdapter : FragmentPagerAdapter {
    private var fragments = ArrayList<Fragment>()
    private var titles = ArrayList<CharSequence?>()
    // Positions whose pages are never destroyed
    private val skipPositions = ArrayList<Int>()
    private val manager: FragmentManager

    constructor(
        manager: FragmentManager,
        fragments: ArrayList<out Fragment?>
    ) : super(manager) {
        @Suppress("UNCHECKED_CAST")
        this.fragments = fragments as ArrayList<Fragment>
        this.manager = manager
    }

    constructor(
        manager: FragmentManager,
        fragments: ArrayList<out Fragment?>,
        titles: ArrayList<CharSequence?>
    ) : super(manager) {
        @Suppress("UNCHECKED_CAST")
        this.fragments = fragments as ArrayList<Fragment>
        this.titles = titles
        this.manager = manager
    }

    /**
     * For any position in skipPositions this returns early, so super.destroyItem never runs for it.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        if (skipPositions.contains(position)) {
            return
        }
        super.destroyItem(container, position, `object`)
    }

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // Titles are optional. With 3 titles and 5 fragments, positions 3 and 4 fall back to
        // super.getPageTitle instead of throwing.
        return if (titles.isNotEmpty() && position < titles.size)
            titles[position] else super.getPageTitle(position)
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    fun addItems(newFragments: MutableList<Fragment>, newTitles: MutableList<CharSequence?>) {
        // Both lists are appended together. If newTitles is shorter, the extra pages fall back to
        // super.getPageTitle for their titles.
        this.fragments.addAll(newFragments)
        this.titles.addAll(newTitles)
        notifyDataSetChanged()
    }
}
