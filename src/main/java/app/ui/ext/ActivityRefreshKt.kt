/*
 * Extensions for BaseSimpleActivity: one configures the activity's refresh layout with a
 * transparent ScrollHeaderView header, a ClassicsFooter, over-scroll drag and the given listeners,
 * and one routes a message to showError.
 */
package app.ui.ext

import app.util.showError
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.jaltavel.baselibrary.base.BaseSimpleActivity
import com.jaltavel.baselibrary.view.ScrollHeaderView
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

// ========== 刷新设置 ==========
/**
 * 设置SmartRefreshLayout的上拉下拉刷新
 *
 * @param onRefresh   下拉刷新监听
 * @param onLoadMore  上拉加载监听
 */
fun BaseSimpleActivity.setupRefresh(
    onRefresh: OnRefreshListener? = null,
    onLoadMore: OnLoadMoreListener? = null
) {
    // Does nothing when the activity has no refreshLayout.
    refreshLayout?.let { refreshLayout ->
        val header = ScrollHeaderView(refreshLayout.context)
        // ARGB 0x00000000 is fully transparent.
        header.setPrimaryColor(0x00000000)

        val footer = ClassicsFooter(refreshLayout.context)
        refreshLayout
            .setEnableOverScrollDrag(true)
            .setDragRate(1.0f)
            .setRefreshHeader(header)              // 设置 Header
            .setRefreshFooter(footer)              // 设置 Footer
            .setOnRefreshListener(onRefresh)           // 下拉刷新回调
            .setOnLoadMoreListener(onLoadMore)          // 上拉加载回调
    }
}

/**
 * Forwards msg unchanged to showError, which shows it in this activity.
 */
fun BaseSimpleActivity.showActivityToast(msg: String?) {
    showError(msg)
}
