package app.ui.ext

import app.util.showError
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.jaltavel.baselibrary.base.BaseSimpleActivity
import com.jaltavel.baselibrary.view.ScrollHeaderView
import p6.b_2
import p6.c_2

// ========== 刷新设置 ==========
/**
 * 设置SmartRefreshLayout的上拉下拉刷新
 *
 * @param onRefresh   下拉刷新监听
 * @param onLoadMore  上拉加载监听
 */
fun BaseSimpleActivity.setupRefresh(
    onRefresh: c_2? = null,
    onLoadMore: b_2? = null
) {
    // When the activity has no refreshLayout this does nothing, and the callbacks are never
    // attached.
    refreshLayout?.let { refreshLayout ->
        val header = ScrollHeaderView(refreshLayout.context)
        // 0x00000000 is ARGB with alpha 0, so the header background is fully transparent.
        header.setPrimaryColor(0x00000000)

        val footer = ClassicsFooter(refreshLayout.context)
        refreshLayout
            .P(true)
            .K(1.0f)
            .a0(header)              // 设置 Header
            .Y(footer)              // 设置 Footer
            .W(onRefresh)           // 下拉刷新回调
            .V(onLoadMore)          // 上拉加载回调
    }
}

fun BaseSimpleActivity.showActivityToast(msg: String?) {
    showError(msg)
}
