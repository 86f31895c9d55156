/*
 * Extensions for BaseSimpleFragment: a typed view lookup on the fragment's root view,
 * refresh-layout setup matching the activity version, a show-if-hidden helper and a message helper
 * that forwards to showError.
 */
package app.ui.ext

import android.view.View
import androidx.annotation.IdRes
import androidx.core.view.isVisible
import app.util.showError
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.jaltavel.baselibrary.base.BaseSimpleFragment
import com.jaltavel.baselibrary.view.ScrollHeaderView
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

/**
 * Returns null whenever the fragment has no view, such as before onCreateView or after its view is
 * destroyed, and also when the id is not found.
 */
fun <T : View> BaseSimpleFragment.findViewById(@IdRes viewId: Int): T? {
    return this.getView()?.findViewById(viewId)
}
fun BaseSimpleFragment.setupRefresh(
    onRefresh: OnRefreshListener? = null,
    onLoadMore: OnLoadMoreListener? = null
) {
    // Does nothing when the fragment has no refreshLayout; the resulting setup is the same as the
    // activity version.
    refreshLayout?.let { refreshLayout ->
        val header = ScrollHeaderView(refreshLayout.context)
        header.setPrimaryColor(0x00000000)

        val footer = ClassicsFooter(refreshLayout.context)
        refreshLayout
            .setEnableOverScrollDrag(true)
            .setDragRate(1.0f)
        header.setPrimaryColor(0x00000000)
        refreshLayout
            .setRefreshHeader(header)              // 设置 Header
            .setRefreshFooter(footer)              // 设置 Footer
            .setOnRefreshListener(onRefresh)           // 下拉刷新回调
            .setOnLoadMoreListener(onLoadMore)          // 上拉加载回调
    }
}
fun BaseSimpleFragment.showView(view: View?) {
    // A null view counts as not visible, but the safe call below then does nothing.
    val visible = view?.isVisible == true
    if (!visible) {
        view?.isVisible = true
    }
}
/**
 * Forwards msg unchanged to showError, which shows it in this fragment.
 */
fun BaseSimpleFragment.showFragmentToast(msg: String?) {
    showError(msg)
}
