/*
 * Fetches one user's home-page data once in onCreate and shows its medal list in a four-column
 * grid; there is no paging, so refresh and load more are switched off. The empty view follows the
 * adapter after a response and is shown whenever the request fails.
 */
package zyxd.ycm.live.ui.medal

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.MedalAdapter
import app.api.ApiCallback
import app.api.ApiRequests
import app.ui.ext.ViewUtil
import app.util.GsonHelper
import app.util.LogUtil
import com.jaltavel.baselibrary.bean.PersonaRespond
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.talvevio.ydd.R
import zyxd.ycm.live.base.BasePage
import zyxd.ycm.live.utils.AppUtil

/**
 * 勋章墙 (home page medal row, extra "key_user_id"): every medal of the user's home-page data
 * (getPersonaHome -> PersonaRespond.medalList), not only the first 8 the home page shows, in
 * MedalAdapter.
 */
class MedalListActivity : BasePage() {
    private val adapter = MedalAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ydd_activity_simple_list)
        AppUtil.initBackView(this, "勋章墙", 0, false, null)
        val list = findViewById<RecyclerView>(R.id.simpleListRl)
        list.layoutManager = GridLayoutManager(this, 4)
        list.adapter = adapter
        findViewById<SmartRefreshLayout>(R.id.simpleListRefresh)?.apply {
            setEnableRefresh(false)
            setEnableLoadMore(false)
        }
        // Without the extra the request is made with user id 0.
        val userId = intent.getLongExtra("key_user_id", 0L)
        ApiRequests.getPersonaHome2(userId, null, object : ApiCallback() {
            override fun onSuccess(data: Any?, msg: String?, code: Int, type: Int) {
                // Data of another type is turned into PersonaRespond by a JSON round trip; null
                // data leaves persona null and the grid empty.
                val persona = data as? PersonaRespond
                    ?: data?.let { GsonHelper.fromJson(GsonHelper.toJson(it), PersonaRespond::class.java) }
                // A null medal list shows as an empty grid.
                adapter.setList(persona?.medalList.orEmpty())
                ViewUtil.setVisible(findViewById<View>(R.id.simpleListEmpty), adapter.data.isEmpty())
            }

            override fun onFail(msg: String?, code: Int, type: Int) {
                LogUtil.info("MedalListActivity", "勋章列表失败 $code $msg")
                ViewUtil.setVisible(findViewById<View>(R.id.simpleListEmpty), true)
            }
        })
    }
}
