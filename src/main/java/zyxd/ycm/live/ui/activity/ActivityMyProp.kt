/*
 * Loads the prop list a page at a time. Refresh requests page 1 and replaces the rows; load-more
 * requests the next page and appends. Either outcome of ListCallback ends the refresh and
 * load-more spinners and toggles the empty view.
 */
package zyxd.ycm.live.ui.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.MyPropAdapter
import app.api.ApiRequests
import app.api.ListCallback
import app.ui.ext.ViewUtil
import app.util.LogUtil
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.talvevio.ydd.R
import zyxd.ycm.live.base.BasePage
import zyxd.ycm.live.utils.AppUtil

/**
 * "我的道具" (mine menu): the user's props (getUserCommonPropList), a page at a time, drawn by
 * MyPropAdapter (its "use" button jumps through WebNavigator).
 */
class ActivityMyProp : BasePage() {
    private val adapter = MyPropAdapter()
    private var page = 1
    private var refresh: SmartRefreshLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ydd_activity_simple_list)
        AppUtil.initBackView(this, "我的道具", 0, false, null)
        val list = findViewById<RecyclerView>(R.id.simpleListRl)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        refresh = findViewById(R.id.simpleListRefresh)
        refresh?.setOnRefreshListener { load(1) }
        refresh?.setOnLoadMoreListener { load(page + 1) }
        load(1)
    }

    private fun load(page: Int) {
        ApiRequests.requestUserPropList(page, object : ListCallback<Any> {
            override fun onSuccess(list: List<Any>?) {
                val rows = list.orEmpty()
                // The field advances only on success, so after a failure load-more asks for the
                // same page again. The parameter shadows the field, hence the qualified name.
                this@ActivityMyProp.page = page
                if (page == 1) adapter.setList(rows) else adapter.addData(rows)
                refresh?.finishRefresh()
                // An empty page ends load-more: for example, page 3 returning nothing stops
                // further requests until a refresh.
                if (rows.isEmpty()) refresh?.finishLoadMoreWithNoMoreData() else refresh?.finishLoadMore()
                ViewUtil.setVisible(findViewById<View>(R.id.simpleListEmpty), adapter.data.isEmpty())
            }

            override fun onFail(msg: String?) {
                LogUtil.info("ActivityMyProp", "道具列表失败 $msg")
                refresh?.finishRefresh()
                // Passing false marks the load-more as failed rather than finished.
                refresh?.finishLoadMore(false)
                ViewUtil.setVisible(findViewById<View>(R.id.simpleListEmpty), adapter.data.isEmpty())
            }
        })
    }
}
