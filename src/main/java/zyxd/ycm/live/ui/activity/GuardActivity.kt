/*
 * Fills the guard list page by page from getGuardList into one shared row list that the adapter
 * draws and the row click reads by position. Pull-to-refresh resets the list's page counter and
 * asks for page 1, load-more asks for the list's current page, and lazyLoad asks for page 1. The
 * success callback clears the rows only for page 1, appends the new rows, and tells the list
 * whether another page exists and which page comes next. Both callbacks stop the list's spinners
 * and set its placeholder from whether any rows are held.
 */
package zyxd.ycm.live.ui.activity

import app.adapter.GuardRecordAdapter
import app.api.ApiCallback
import app.api.ApiRequests
import com.google.gson.Gson
import com.jaltavel.baselibrary.bean.GuardRecordInfo
import com.jaltavel.baselibrary.bean.GuardRecordList
import com.jaltavel.baselibrary.bean.HomeFollow
import com.jaltavel.baselibrary.view.IRecyclerView
import com.talvevio.ydd.R
import zyxd.ycm.live.base.BaseFragment
import zyxd.ycm.live.data.CacheData
import zyxd.ycm.live.utils.MFGT

/**
 * The guard tab of ActivityRelation ("守护我的" for women, "我守护的" for men; despite the name it is a
 * Fragment page of that activity's pager): the guard list page by page in the existing
 * GuardRecordAdapter; a row opens the user's profile.
 */
class GuardActivity : BaseFragment() {

    /**
     * The row store. The click handler reads it by adapter position, so it must stay in the order
     * the adapter shows.
     */
    private val records: MutableList<GuardRecordInfo> = ArrayList()
    private val adapter by lazy { GuardRecordAdapter(records) }
    /**
     * Kept so the request callbacks can stop the list's spinners and set its placeholder. It is
     * null until initView runs, so the callbacks use safe calls.
     */
    private var listView: IRecyclerView? = null

    override fun attachLayoutRes(): Int = R.layout.ydd_fragment_guard

    override fun initView() {
        val list = requireView().findViewById<IRecyclerView>(R.id.guardListView)
        listView = list
        list.setIsEnableRefresh(true)
        list.setIsEnableLoadMore(true)
        list.applyConfig()
        list.setAdapter(adapter)
        // resetPage comes first so that later load-more calls count on from page 1 again.
        list.setOnRefreshListener {
            list.resetPage()
            loadPage(1)
        }
        // list.page is the page passed to finishLoadMore by the last success, which is one past
        // the page just loaded.
        list.setOnLoadMoreListener { loadPage(list.page) }
        adapter.setOnItemClickListener { _, _, position ->
            MFGT.gotoUserInfoActivity(activity, records[position].userId)
        }
    }

    override fun lazyLoad() {
        loadPage(1)
    }

    private fun loadPage(page: Int) {
        ApiRequests.getGuardList(HomeFollow(CacheData.mUserId, page), object : ApiCallback() {
            override fun onSuccess(data: Any?, msg: String?, code: Int, type: Int) {
                super.onSuccess(data, msg, code, type)
                // If data is not a GuardRecordList already, it is turned into JSON and parsed back
                // as one. If that fails, result is null and the page counts as empty.
                val result = data as? GuardRecordList
                    ?: data?.let { runCatching { Gson().run { fromJson(toJson(it), GuardRecordList::class.java) } }.getOrNull() }
                val rows = result?.a.orEmpty()
                // Only a first page replaces the rows. For example, page 2 with 10 rows is
                // appended after the rows of page 1.
                if (page == 1) records.clear()
                records.addAll(rows)
                adapter.notifyDataSetChanged()
                listView?.finishRefresh()
                val pageCount = result?.c ?: 0
                // More pages are offered only if this page had rows and its number is below the
                // count from result.c. For example, page 3 of 3 ends loading, while page 2 of 3
                // sets the next page to 3.
                listView?.finishLoadMore(rows.isNotEmpty() && page < pageCount, page + 1)
                if (records.isEmpty()) listView?.placeholderView?.showPlaceholder("暂无守护") else listView?.placeholderView?.hide()
            }

            // Rows already shown are kept on failure. The error placeholder appears only when
            // nothing has loaded yet.
            override fun onFail(msg: String?, code: Int, type: Int) {
                super.onFail(msg, code, type)
                listView?.finishRefresh()
                listView?.finishLoadMore()
                if (records.isEmpty()) listView?.placeholderView?.showError(msg)
            }
        })
    }
}
