/*
 * Shows the "likes" part of interaction notifications as a paged list with pull-to-refresh.
 * initView binds a DynamicLikeAdapter over dataList to the RecyclerView and hooks up the refresh
 * and load-more gestures. onResume, network-change events, retry clicks and those gestures all
 * lead to requestData. requestData fetches the page in pageIndex, takes the page number and page
 * count from the reply, replaces or merges dataList, moves pageIndex forward and redraws the
 * adapter. DynamicNotifyManager handles detail navigation, the error view and merging of later
 * pages.
 */
package zyxd.ycm.live.ui.fragment

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.talvevio.ydd.R
import com.jaltavel.baselibrary.bean.DynamicNotifyMsg
import com.jaltavel.baselibrary.bean.DynamicNotifyMsgList
import com.jaltavel.baselibrary.bean.DynamicNotifyReq
import com.jaltavel.baselibrary.bean.UserMoney

import app.api.ApiCallback
import app.api.ApiRequests

import app.util.ActivityCache
import app.util.AppHelper
import app.util.LogUtil
import util.NetworkUtil

import app.adapter.DynamicLikeAdapter

import app.chat.DynamicNotifyManager

import org.greenrobot.eventbus.Subscribe

import com.scwang.smart.refresh.layout.api.RefreshLayout

import org.greenrobot.eventbus.ThreadMode

import event.NetworkChangeEvent

import zyxd.ycm.live.R.id
import zyxd.ycm.live.base.BaseFragment
import zyxd.ycm.live.data.CacheData
import zyxd.ycm.live.utils.BusinessHelper

class NotifyLikesFragment : BaseFragment() {

    private val logPrefix = "互动通知_点赞_"
    /**
     * Holds the rows the adapter shows. It is replaced wholesale when page 1 arrives and
     * reassigned to the merged list for later pages.
     */
    private var dataList: MutableList<Any> = ArrayList()
    /**
     * The page the next requestData asks for. After each non-empty reply it is set to the server's
     * page number plus one.
     */
    private var pageIndex: Int = 1
    private var totalPages: Int = 1
    /**
     * The adapter is built on first access, in initRecyclerView, and takes the dataList reference
     * held at that moment.
     */
    private val adapterLazy = lazy {  DynamicLikeAdapter(dataList, 0) }
    private val adapter by adapterLazy

    companion object Factory {
        /**
         * @param type 存入参数 "cid" 的值
         * @return NotifyLikesFragment
         */
        fun newInstance(type: Int): NotifyLikesFragment {
            // The "cid" argument is stored here but is never read in this class.
            val fragment = NotifyLikesFragment()
            val bundle = Bundle()
            bundle.putInt("cid", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun attachLayoutRes(): Int {
        return R.layout.ydd_fragment_dynamic_notify
    }

    private fun initRefreshLayout() {
        val smartRefreshLayout = requireView().findViewById<SmartRefreshLayout>(R.id.dynamicNotifyRefresh)
        BusinessHelper.getSmartRefreshLayout(smartRefreshLayout, activity)
        smartRefreshLayout.setOnRefreshListener { handleRefresh(it) }
        smartRefreshLayout.setOnLoadMoreListener { handleLoadMore(it) }
    }

    private fun handleRefresh(it: RefreshLayout) {
        LogUtil.d("${logPrefix}onRefresh")
        // Page 1 is reloaded only when AppHelper.passedInterval(5000) returns true. The refresh
        // spinner is closed after 500 ms in either case.
        if (AppHelper.passedInterval(5000)) {
            LogUtil.i("${logPrefix}刷新太频繁")
            pageIndex = 1
            requestData()
        }
        it.finishRefresh(500)
    }

    private fun handleLoadMore(it: RefreshLayout) {
        LogUtil.d("${logPrefix}onLoadMore_当前页码= ${pageIndex}_总= $totalPages")
        val refreshFooter = requireView().findViewById<SmartRefreshLayout>(R.id.dynamicNotifyRefresh).refreshFooter
        // This variable holds the footer only when it is a ClassicsFooter. Otherwise the
        // no-more-data calls below are skipped.
        var smartRefreshLayout: ClassicsFooter? = null
        if (refreshFooter is ClassicsFooter) {
            smartRefreshLayout = refreshFooter
        }
        // 页码未超过总页数时继续加载，否则提示没有更多数据
        if (pageIndex <= totalPages) {
            requestData()
            smartRefreshLayout?.setNoMoreData(false)
        } else {
            smartRefreshLayout?.setNoMoreData(true)
            LogUtil.i("${logPrefix}数据 没有更多了")
        }
        it.finishLoadMore(500)
    }

    private fun initRecyclerView() {
        val dynamicNotifyRl = requireView().findViewById<RecyclerView>(R.id.dynamicNotifyRl)
        dynamicNotifyRl.isNestedScrollingEnabled = true
        dynamicNotifyRl.adapter = adapter
        dynamicNotifyRl.layoutManager = LinearLayoutManager(dynamicNotifyRl.context, LinearLayoutManager.VERTICAL, false)
        dynamicNotifyRl.setHasFixedSize(true)
        // The click gives a row position, which is used directly as an index into dataList.
        adapter.setOnItemClickListener{ adapter, view, position  -> handleItemClick(adapter, view, position)}
    }

    private fun handleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        LogUtil.i("${logPrefix}跳转动态详情：pos= ${position}__数据1= ${dataList[position]}")
        // The whole list and the position go to DynamicNotifyManager, which opens the detail view.
        DynamicNotifyManager.getInstance()?.jumpToDynamicDetailAt(activity, dataList as MutableList<DynamicNotifyMsg>, position)
    }

    private fun showNetworkErrorView() {
        // The retry lambda gets a status code. handleRetryClick reloads only when that code is 1.
        DynamicNotifyManager.getInstance()?.showErrorView(activity, 0, dataList as MutableList<DynamicNotifyMsg>, 0) { handleRetryClick(it) }
    }

    private fun handleRetryClick(status: Int) {
        LogUtil.i("${logPrefix}点击按钮重试状态返回= $status")
        if (status == 1) {
            requestData()
        }
    }

    /**
     * 请求互动通知中的点赞列表
     */
    private fun requestData() {
        // The request carries the cached user id, the fixed value 1 and the current pageIndex.
        // Only onSuccess is overridden here.
        ApiRequests.requestInteractNotifyList(DynamicNotifyReq(CacheData.mUserId, 1, pageIndex), object : ApiCallback() {
            override fun onSuccess(data: Any?, msg: String?, code: Int, fl: Int) {
                super.onSuccess(data, msg, code, fl)
                LogUtil.i("${logPrefix}互动通知点赞数据= $data")
                if (data != null) {
                    val dynamicMsgList = data as DynamicNotifyMsgList
                    // c is used as the page count and b as the page actually returned. For
                    // example, b=2 and c=3 leave pageIndex at 3 after the increment, so load more
                    // still runs once, because 3 <= 3.
                    totalPages = dynamicMsgList.c
                    pageIndex = dynamicMsgList.b
                    val dList = dynamicMsgList.a
                    if (dList != null && dList.isNotEmpty()) {
                        if (pageIndex == 1) {
                            dataList.clear()
                            dataList.addAll(dList)
                            val userMoney: UserMoney? = DynamicNotifyManager.getInstance()?.userMoney
                            // When page 1 loads, the manager's UserMoney m field is set to 0, if
                            // that object exists.
                            userMoney?.m = 0
                            LogUtil.i("${logPrefix}当前页为1= $pageIndex---列表= $dataList")
                        } else {
                            // For later pages, the manager's getDedList combines the old rows with
                            // the new ones and the result becomes the new dataList. The !! throws
                            // if getInstance returns null.
                            dataList = DynamicNotifyManager.getInstance()?.getDedList(dataList as MutableList<DynamicNotifyMsg>, dList.toMutableList())!! as MutableList<Any>
                        }
                        // The increment runs only when the reply held at least one row. An empty
                        // page leaves pageIndex unchanged.
                        pageIndex++
                        LogUtil.i("${logPrefix}个数：${dList.size}  allSize:${dataList.size}")
                    }
                }
                // This runs after every successful reply, even when the reply was null or empty,
                // with status 1 and the current list.
                DynamicNotifyManager.getInstance()?.showErrorView(activity, 1, dataList as MutableList<DynamicNotifyMsg>, 0, null)
                adapter.notifyDataSetChanged()
            }
        })
    }

    /**
     * When the network comes back, the current pageIndex is requested. When it drops, the error
     * view is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNetworkChangeEvent2(event: NetworkChangeEvent) {
        LogUtil.i("${logPrefix}网络情况= ${event.isConnected()}")
        if (event.isConnected()) {
            requestData()
        } else {
            showNetworkErrorView()
        }
    }

    override fun onResume() {
        super.onResume()
        // A request is made on every resume, so returning to this screen reloads whatever page
        // pageIndex points at.
        if (!NetworkUtil.isNetworkAvailable(ActivityCache.getApplication())) {
            showNetworkErrorView()
        } else {
            requestData()
        }
        DynamicNotifyManager.getInstance()?.hideInputView(activity)
    }

    override fun initView() {
        initRecyclerView()
        initRefreshLayout()
    }

    /**
     * Left empty. Loading happens in onResume instead.
     */
    override fun lazyLoad() {}

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
