package app.ui.ext

import android.view.View
import androidx.annotation.IdRes
import androidx.core.view.isVisible
import app.util.showError
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.jaltavel.baselibrary.base.BaseSimpleFragment
import com.jaltavel.baselibrary.view.ScrollHeaderView
import p6.b_2
import p6.c_2

/**
 * getView() is null before the fragment's view is created and after it is destroyed, so this
 * returns null then.
 */
fun BaseSimpleFragment.findViewById(@IdRes viewId: Int): View? {
    return this.getView()?.findViewById(viewId)
}
fun BaseSimpleFragment.setupRefresh(
    onRefresh: c_2? = null,
    onLoadMore: b_2? = null
) {
    // When the fragment has no refreshLayout this does nothing.
    refreshLayout?.let { refreshLayout ->
        val header = ScrollHeaderView(refreshLayout.context)
        header.setPrimaryColor(0x00000000)

        val footer = ClassicsFooter(refreshLayout.context)
        refreshLayout
            .P(true)
            .K(1.0f)
        header.setPrimaryColor(0x00000000)
        refreshLayout
            .a0(header)              // 设置 Header
            .Y(footer)              // 设置 Footer
            .W(onRefresh)           // 下拉刷新回调
            .V(onLoadMore)          // 上拉加载回调
    }
}
fun BaseSimpleFragment.showView(view: View?) {
    // A null view counts as not visible, and the safe call then skips the assignment.
    val visible = view?.isVisible == true
    if (!visible) {
        view?.isVisible = true
    }
}
fun BaseSimpleFragment.showFragmentToast(msg: String?) {
    showError(msg)
}
