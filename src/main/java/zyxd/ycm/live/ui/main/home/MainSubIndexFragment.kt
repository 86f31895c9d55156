package zyxd.ycm.live.ui.main.home

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.talvevio.ydd.R
import zyxd.ycm.live.base.BaseFragment
import zyxd.ycm.live.ui.main.BaseMainFragment

/**
 * A home tab that holds one user list (MainItemFragment of the given page) as a child, so the
 * list's filter buttons reach the home page through this parent: resetFilter / showFilter go to
 * the home fragment's resetFiltrate / showAgeFiltrateDialog, hasFilter is the list's own state.
 */
class MainSubIndexFragment : BaseFragment() {

    override fun attachLayoutRes(): Int = R.layout.ydd_fragment_main_sub_index

    override fun initView() {
        if (childFragmentManager.findFragmentById(R.id.subIndexContainer) == null) {
            val page = arguments?.getInt(KEY_PAGE, 1) ?: 1
            childFragmentManager.beginTransaction()
                .replace(R.id.subIndexContainer, MainItemFragment.newInstance(page))
                .commit()
        }
    }

    override fun lazyLoad() {
    }

    private fun listFragment(): Fragment? = childFragmentManager.findFragmentById(R.id.subIndexContainer)

    fun hasFilter(): Boolean = (listFragment() as? MainItemFragment)?.hasFilter() ?: false

    fun resetFilter() {
        (parentFragment as? BaseMainFragment)?.resetFiltrate()
    }

    fun showFilter() {
        (parentFragment as? BaseMainFragment)?.showAgeFiltrateDialog()
    }

    companion object {
        private const val KEY_PAGE = "key_sub_index_page"

        @JvmStatic
        fun newInstance(page: Int): MainSubIndexFragment {
            val fragment = MainSubIndexFragment()
            fragment.arguments = Bundle().apply { putInt(KEY_PAGE, page) }
            return fragment
        }
    }
}
