package com.jaltavel.baselibrary.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.jaltavel.baselibrary.widget.PlaceholderView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

/**
 * 分页列表：下拉刷新、上拉加载的 RecyclerView，带占位图，并记着下一次要请求的页码 [page]（从 1 开始）。
 */
class IRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    private val refreshLayout = SmartRefreshLayout(context)
    val recyclerView: RecyclerView? = RecyclerView(context)
    val placeholderView: PlaceholderView? = PlaceholderView(context)
    private var wrapperAdapter: BaseQuickAdapter<*, *>? = null

    /** The page the next load asks for. */
    var page: Int = 1

    init {
        recyclerView?.layoutManager = LinearLayoutManager(context)
        refreshLayout.addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(refreshLayout, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(placeholderView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    var layoutManager: RecyclerView.LayoutManager?
        get() = recyclerView?.layoutManager
        set(value) {
            recyclerView?.layoutManager = value
        }

    /** Pull-to-refresh with [ScrollHeaderView] and load-more at the end. */
    fun setupRefresh() {
        refreshLayout.setRefreshHeader(ScrollHeaderView(context))
        refreshLayout.setEnableRefresh(true)
        refreshLayout.setEnableLoadMore(true)
    }

    private var enableRefresh = true
    private var enableLoadMore = true

    /** Pull-to-refresh on or off; takes effect in [applyConfig]. */
    fun setIsEnableRefresh(enable: Boolean) {
        enableRefresh = enable
    }

    /** Load-more on or off; takes effect in [applyConfig]. */
    fun setIsEnableLoadMore(enable: Boolean) {
        enableLoadMore = enable
    }

    /** Applies the two flags above (the [ScrollHeaderView] header only when refresh is on). */
    fun applyConfig() {
        if (enableRefresh) refreshLayout.setRefreshHeader(ScrollHeaderView(context))
        refreshLayout.setEnableRefresh(enableRefresh)
        refreshLayout.setEnableLoadMore(enableLoadMore)
    }

    /** Same as [setWrapperAdapter]. */
    fun setAdapter(adapter: BaseQuickAdapter<*, *>) {
        setWrapperAdapter(adapter)
    }

    fun setRefreshFooter(footer: RefreshFooter) {
        refreshLayout.setRefreshFooter(footer)
    }

    val refreshFooterNullable: RefreshFooter?
        get() = refreshLayout.refreshFooter

    fun setOnRefreshListener(listener: OnRefreshListener) {
        refreshLayout.setOnRefreshListener(listener)
    }

    fun setOnLoadMoreListener(listener: OnLoadMoreListener) {
        refreshLayout.setOnLoadMoreListener(listener)
    }

    fun setWrapperAdapter(adapter: BaseQuickAdapter<*, *>) {
        wrapperAdapter = adapter
        recyclerView?.adapter = adapter
    }

    fun addFooterView(view: View) {
        if (view.parent == null) wrapperAdapter?.addFooterView(view)
    }

    fun removeFooterView(view: View) {
        wrapperAdapter?.removeFooterView(view)
    }

    fun addOnScrollListener(listener: RecyclerView.OnScrollListener) {
        recyclerView?.addOnScrollListener(listener)
    }

    /** Redraws row [position] of the list (header rows included). */
    fun notifyItemChanged(position: Int) {
        recyclerView?.adapter?.notifyItemChanged(position)
    }

    fun resetPage() {
        page = 1
        refreshLayout.setNoMoreData(false)
    }

    fun finishRefresh() {
        refreshLayout.finishRefresh()
    }

    fun finishLoadMore() {
        refreshLayout.finishLoadMore()
    }

    /** A page arrived: [nextPage] is asked for next, and without [haveMore] loading stops. */
    fun finishLoadMore(haveMore: Boolean, nextPage: Int = page) {
        page = nextPage
        if (haveMore) refreshLayout.finishLoadMore() else refreshLayout.finishLoadMoreWithNoMoreData()
    }

    /** Shows the refresh animation without running the refresh listener. */
    fun showRefreshing() {
        refreshLayout.autoRefreshAnimationOnly()
    }

    /** Shows the refresh animation and runs the refresh listener. */
    fun autoRefresh() {
        refreshLayout.autoRefresh()
    }
}
