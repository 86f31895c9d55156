package chat.ui

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.k_2
import androidx.fragment.app.r_2

/**
 * Positions in skipPositions bypass the superclass call in a(). The fragment lists passed in are
 * stored by reference, so addItems also changes the caller's lists.
 */
class FragmentTabAdapter : r_2 {
    private var fragments = ArrayList<Fragment>()
    private var titles = ArrayList<CharSequence?>()
    // Positions whose pages are never destroyed
    private val skipPositions = ArrayList<Int>()
    private val manager: k_2

    constructor(
        manager: k_2,
        fragments: ArrayList<Fragment>
    ) : super(manager) {
        this.fragments = fragments
        this.manager = manager
    }

    constructor(
        manager: k_2,
        fragments: ArrayList<Fragment>,
        titles: ArrayList<CharSequence?>
    ) : super(manager) {
        this.fragments = fragments
        this.titles = titles
        this.manager = manager
    }

    /**
     * For any position in skipPositions this returns early, so super.a never runs for it.
     */
    override fun a(container: ViewGroup, position: Int, `object`: Any) {
        if (skipPositions.contains(position)) {
            return
        }
        super.a(container, position, `object`)
    }

    override fun d(): Int {
        return fragments.size
    }

    override fun f(position: Int): CharSequence? {
        // Titles are optional. With 3 titles and 5 fragments, positions 3 and 4 fall back to
        // super.f instead of throwing.
        return if (titles.isNotEmpty() && position < titles.size)
            titles[position] else super.f(position)
    }

    override fun t(position: Int): Fragment {
        return fragments[position]
    }

    fun addItems(newFragments: MutableList<Fragment>, newTitles: MutableList<CharSequence?>) {
        // Both lists are appended together. If newTitles is shorter, the extra pages fall back to
        // super.f for their titles.
        this.fragments.addAll(newFragments)
        this.titles.addAll(newTitles)
        j()
    }
}
