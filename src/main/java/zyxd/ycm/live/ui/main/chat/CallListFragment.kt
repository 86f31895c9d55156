/*
 * Shows the user's call records in a list that pages on pull-up. fetchCallRecords fills the shared
 * records list through load, which lazyLoad and both refresh listeners call. Each response
 * overwrites currentPage and totalPage from its b and c fields, and those two decide whether a
 * pull-up asks for another page. A page-1 response replaces the rows, later pages append, and the
 * empty view follows the list after every response or failure.
 */
package zyxd.ycm.live.ui.main.chat

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.CallRecordAdapter
import app.api.ApiCallback
import app.api.ApiRequests
import app.chat.VideoCallHelper
import app.chat.family.ChatNavigator
import app.ui.ext.ViewUtil
import app.util.AppConstants
import app.util.AppHelper
import app.util.LogUtil
import com.jaltavel.baselibrary.bean.CallRecord
import com.jaltavel.baselibrary.bean.CallRecordList
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.talvevio.ydd.R
import zyxd.ycm.live.base.BaseFragment

/**
 * The "通话" tab of the chat page: the call history (getCallRecordList) as CallRecordsActivity
 * shows it, in pages; a row opens the chat, its video button calls back.
 */
class CallListFragment : BaseFragment() {
    /**
     * Holds the rows as Any; both click handlers cast the row at the tapped position to
     * CallRecord.
     */
    private val records: MutableList<Any> = ArrayList()
    private val adapter by lazy { CallRecordAdapter(records) }
    private var currentPage = 1
    private var totalPage = 1

    override fun attachLayoutRes(): Int = R.layout.ydd_fragment_call_list

    override fun initView() {
        val root = requireView()
        val list = root.findViewById<RecyclerView>(R.id.callListRl)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            if (!AppHelper.passedIntervalI(1000)) return@setOnItemClickListener
            val item = records[position] as CallRecord
            ChatNavigator.openChat(item.userId, item.avatar)
        }
        adapter.addChildClickViewIds(R.id.call_records_video)
        adapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.call_records_video && AppHelper.passedIntervalI(1000)) {
                AppConstants.callSource = 3
                VideoCallHelper().startVoiceCall(requireActivity(), (records[position] as CallRecord).userId)
            }
        }
        val refresh = root.findViewById<SmartRefreshLayout>(R.id.callListRefresh)
        refresh.setOnRefreshListener {
            load(1)
            // The refresh animation closes after 1000 ms whether or not the request has returned.
            it.finishRefresh(1000)
        }
        refresh.setOnLoadMoreListener {
            // Example: after a response with b = 2 and c = 3, a pull-up loads page 3; once b
            // reaches 3 the footer shows no more data.
            if (currentPage < totalPage) {
                load(currentPage + 1)
                it.finishLoadMore(500)
            } else {
                it.finishLoadMoreWithNoMoreData()
            }
        }
    }

    override fun lazyLoad() {
        load(1)
    }

    private fun load(page: Int) {
        ApiRequests.fetchCallRecords(page, object : ApiCallback() {
            override fun onSuccess(data: Any?, msg: String?, code: Int, type: Int) {
                // A response that is not a CallRecordList is ignored, leaving the rows and both
                // page counters as they were.
                val result = data as? CallRecordList ?: return
                currentPage = result.b
                totalPage = result.c
                // Page 1 replaces the rows, so a pull-to-refresh does not append duplicates; later
                // pages append.
                if (page == 1) records.clear()
                result.a?.let { records.addAll(it) }
                adapter.notifyDataSetChanged()
                showEmpty()
            }

            override fun onFail(msg: String?, code: Int, type: Int) {
                LogUtil.info("CallListFragment", "通话记录失败 $code $msg")
                showEmpty()
            }
        })
    }

    private fun showEmpty() {
        ViewUtil.setVisible(view?.findViewById<View>(R.id.callListEmpty), records.isEmpty())
    }
}
