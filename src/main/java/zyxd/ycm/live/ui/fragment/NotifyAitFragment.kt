/*
 * Shows a paged list of interaction notifications, with every load going through requestData.
 * requestData sends the cached user id and the current pageIndex, then merges the reply into
 * dataList, which the lazily built adapter displays. Pull-down refresh resets pageIndex to 1
 * before requesting. Load-more asks for the next page while pageIndex stays within totalPages.
 * Loads also start on resume and on connected network events, and when there is no network the
 * manager's error view is shown with a retry callback.
 */
package zyxd.ycm.live.ui.fragment

import app.adapter.DynamicLikeAdapter
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiCallback
import app.api.ApiRequests
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.talvevio.ydd.R
import com.jaltavel.baselibrary.bean.DynamicNotifyMsg
import com.jaltavel.baselibrary.bean.DynamicNotifyMsgList
import com.jaltavel.baselibrary.bean.DynamicNotifyReq
import event.NetworkChangeEvent
import app.chat.DynamicNotifyManager
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.util.ActivityCache
import app.util.AppHelper
import app.util.LogUtil
import util.NetworkUtil
import zyxd.ycm.live.R.id
import zyxd.ycm.live.base.BaseFragment
import zyxd.ycm.live.data.CacheData
import zyxd.ycm.live.utils.BusinessHelper

/**
 * 互动消息-@我
 */
class NotifyAitFragment : BaseFragment() {
    private val logTag = "互动通知_@我_"
    private var dataList: MutableList<Any> = mutableListOf()
    /**
     * The page the next request asks for. After a successful reply it takes the server's page
     * number and is then incremented, so a reply for page 1 leaves it at 2.
     */
    private var pageIndex = 1
    /**
     * Taken from each reply and used as the load-more bound.
     */
    private var totalPages = 1

    companion object {
        /**
         * Stores cid in the fragment's arguments Bundle, so the value comes back when the
         * framework recreates the fragment.
         */
        fun newInstance(cid: Int): NotifyAitFragment {
            return NotifyAitFragment().apply {
                arguments = Bundle().apply {
                    putInt("cid", cid)
                }
            }
        }
    }

    /**
     * Lazy, so the adapter is first built in initList, after the view exists.
     */
    private val adapter: DynamicLikeAdapter by lazy {
        DynamicLikeAdapter(dataList,2)
    }
    
    private fun initRefresh() {
        BusinessHelper.getSmartRefreshLayout(requireView().findViewById(R.id.dynamicNotifyRefresh),activity)
        //下拉刷新
        requireView().findViewById<SmartRefreshLayout>(R.id.dynamicNotifyRefresh).setOnRefreshListener {
            // Only requests when AppHelper.passedIntervalM accepts the 5000 ms argument. Resetting
            // pageIndex to 1 makes onSuccess clear and replace the list instead of merging.
            if (AppHelper.passedIntervalM(5 * 1000)) {
                LogUtil.debug("${logTag}onRefresh")
                pageIndex = 1
                requestData()
            }
            LogUtil.info("${logTag}刷新太频繁")
            // Ends the refresh animation after 500 ms without waiting for the reply.
            it.finishRefresh(500)
        }
        //上拉加载
        requireView().findViewById<SmartRefreshLayout>(R.id.dynamicNotifyRefresh).setOnLoadMoreListener {
            LogUtil.debug("${logTag}onLoadMore_当前页码= $pageIndex" + "_总= $totalPages")
            val footer = requireView().findViewById<SmartRefreshLayout>(R.id.dynamicNotifyRefresh).refreshFooter
            val ft = footer as? ClassicsFooter
            // For example, with pageIndex 3 and totalPages 2 no request is sent and the footer is
            // set to no more data.
            if (pageIndex <= totalPages) {
                requestData()
                ft?.setNoMoreData(false)
            }else{
                ft?.setNoMoreData(true)
            }
            it.finishLoadMore(500)
        }
    }

    private fun initList() {
        var rl = requireView().findViewById<RecyclerView>(R.id.dynamicNotifyRl)
        rl.isNestedScrollingEnabled = true
        rl.adapter = adapter
        //普通列表
        val layoutMgr = LinearLayoutManager(rl.context, LinearLayoutManager.VERTICAL, false)
        rl.layoutManager = layoutMgr
        rl.setHasFixedSize(true)
        adapter.setOnItemClickListener { adapter, view, pos ->
            LogUtil.info("${logTag}跳转动态详情：pos= $pos" + "__数据3= " + dataList[pos])
            // Hands the whole list and the clicked position to the manager. The cast assumes every
            // element is a DynamicNotifyMsg.
            DynamicNotifyManager.getInstance()
                ?.jumpToDynamicDetailAt(activity, dataList as MutableList<DynamicNotifyMsg>, pos)
        }
    }

    private fun showErrorPage() {
        // The retry callback reloads only when it reports 1.
        DynamicNotifyManager.getInstance()?.showErrorView(activity, 0, dataList as MutableList<DynamicNotifyMsg>, 2) {
            LogUtil.info("${logTag}点击按钮重试状态返回= $it")
            if (it == 1) {
                LogUtil.info("${logTag}有网络点击重试刷新数据= $it")
                requestData()
            }
        }
    }

    private fun requestData() {
        val req = DynamicNotifyReq(CacheData.mUserId, 3, pageIndex)
        ApiRequests.requestInteractNotifyList(req, object : ApiCallback() {
            override fun onSuccess(data: Any?, msg: String?, code: Int, returnCode: Int) {
                super.onSuccess(data, msg, code, returnCode)
                LogUtil.info("${logTag}互动通知艾特数据= " + data)
                // A null reply leaves the list and paging values untouched but still refreshes the
                // error view and the adapter.
                if (data != null) {
                    val res = (data as DynamicNotifyMsgList)
                    totalPages = res.c
                    pageIndex = res.b
                    val d = res.a
                    if (d != null && d.isNotEmpty()) {
                        // Page 1 replaces the list and sets userMoney.o to 0.
                        if (pageIndex == 1) {
                            dataList.clear()
                            dataList.addAll(d)
                            val um = DynamicNotifyManager.getInstance()?.userMoney
                            um?.o = 0
                            LogUtil.info("${logTag}当前页为1= " + pageIndex + "---列表= " + dataList)
                        } else {
                            //除去重复的key，把新的放到集合里
                            dataList = DynamicNotifyManager.getInstance()!!.getDedList(dataList as MutableList<DynamicNotifyMsg>, d.toMutableList()) as MutableList<Any>
                        }
                        // Incremented so the next load-more asks for the following page.
                        pageIndex++
                        LogUtil.info("${logTag}个数：" + d.size + "  allSize:" +dataList.size )
                    } 
                }
                // Runs after every success, even with empty data, passing state 1 and the current
                // list. notifyDataSetChanged then redraws the whole list.
                DynamicNotifyManager.getInstance()
                    ?.showErrorView(activity, 1, dataList as MutableList<DynamicNotifyMsg>, 2, null)
                adapter.notifyDataSetChanged()
            }
        })
    }

    override fun attachLayoutRes(): Int {
        return R.layout.ydd_fragment_dynamic_notify
    }

    override fun initView() {
        initList()
        initRefresh()
    }

    override fun lazyLoad() {

    }
    
    /**
     * Runs on the main thread. When connected it requests the current pageIndex; otherwise it
     * shows the error page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNetworkChangeEvent2(event: NetworkChangeEvent) {
        LogUtil.info("${logTag}网络情况= " + event.isConnected())
        val isAvailable = event.isConnected()
        if (isAvailable) {
            requestData()
        } else {
            showErrorPage()
        }
    }

    override fun onResume() {
        super.onResume()
        // Each resume reloads with the current pageIndex, which is not reset to 1 here.
        if (!NetworkUtil.isNetworkAvailable(ActivityCache.getApplication())) {
            showErrorPage()
        }else{
            requestData()
        }
        DynamicNotifyManager.getInstance()?.hideInputView(activity)
    }
    
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
