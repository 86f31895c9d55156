/*
 * Loads the topic list through load, which lazyLoad and the refresh and load-more listeners call
 * with a page number; page 1 replaces the rows, later pages append. The page field moves only when
 * a page arrives, so load more always asks for the page after the last one received.
 */
package zyxd.ycm.live.ui.main.dynamic

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.TopicSquareAdapter
import app.api.ApiCallback
import app.api.ApiRequests
import app.ui.ext.ViewUtil
import app.util.LogUtil
import com.jaltavel.baselibrary.bean.TopicSquareList
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.talvevio.ydd.R
import zyxd.ycm.live.base.BaseFragment
import zyxd.ycm.live.utils.MFGT

/**
 * The topic square list (topicList, a page at a time, TopicSquareAdapter): the "话题" tab of
 * DynamicFragment (ui12 / bdxy) and the body of DynamicTopicSquareActivity. A topic opens its
 * detail page.
 */
class TopicFragment : BaseFragment() {
    private val adapter = TopicSquareAdapter(ArrayList())
    private var page = 1
    private var refresh: SmartRefreshLayout? = null

    override fun attachLayoutRes(): Int = R.layout.ydd_fragment_topic

    override fun initView() {
        val list = requireView().findViewById<RecyclerView>(R.id.topicRl)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        // Opening a topic is bound to child clicks, so only the child views the adapter registers
        // for clicks respond; a tap elsewhere on the row does nothing here.
        adapter.setOnItemChildClickListener { _, _, position ->
            MFGT.gotoTopicDetailsAt(activity, adapter.getItem(position))
        }
        refresh = requireView().findViewById(R.id.topicRefresh)
        refresh?.setOnRefreshListener { load(1) }
        refresh?.setOnLoadMoreListener { load(page + 1) }
    }

    override fun lazyLoad() {
        load(1)
    }

    private fun load(page: Int) {
        ApiRequests.getTopicList(page, object : ApiCallback() {
            override fun onSuccess(data: Any?, msg: String?, code: Int, type: Int) {
                // A response that is not a TopicSquareList counts as an empty page.
                val rows = (data as? TopicSquareList)?.a.orEmpty()
                this@TopicFragment.page = page
                if (page == 1) adapter.setList(rows) else adapter.addData(rows)
                refresh?.finishRefresh()
                // An empty page ends load more; any non-empty page keeps it open, even a short
                // one.
                if (rows.isEmpty()) refresh?.finishLoadMoreWithNoMoreData() else refresh?.finishLoadMore()
                showEmpty()
            }

            override fun onFail(msg: String?, code: Int, type: Int) {
                LogUtil.info("TopicFragment", "话题列表失败 $code $msg")
                refresh?.finishRefresh()
                // false marks the pull-up as failed; page stays, so the next try asks again for
                // the same page.
                refresh?.finishLoadMore(false)
                showEmpty()
            }
        })
    }

    private fun showEmpty() {
        ViewUtil.setVisible(view?.findViewById<View>(R.id.topicEmpty), adapter.data.isEmpty())
    }
}
