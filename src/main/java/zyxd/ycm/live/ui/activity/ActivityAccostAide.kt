/*
 * Rebuilds a de-duplicated list of user ids from a cached text of JSON records, shows each with
 * its nickname and opens a user's home page on tap. Pull-to-refresh only re-parses the cache and
 * makes no request. The badge count is zeroed after the first load.
 */
package zyxd.ycm.live.ui.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.ext.ViewUtil
import app.util.GsonHelper
import app.util.LogUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltavel.baselibrary.bean.QuickAccostUserResultList
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.talvevio.ydd.R
import zyxd.ycm.live.base.BasePage
import zyxd.ycm.live.data.CacheData
import zyxd.ycm.live.utils.AppUtil
import zyxd.ycm.live.utils.MFGT

/**
 * 上线通知 / 搭讪助手 (women; the home noticeCountView): the users who accosted her, as the
 * quick-accost polling of BaseMainFragment reported them (ids and nicknames), kept in
 * CacheData.accost_msg ("{..},{..}," as AppUtil.getAccostAide50Data reads it), newest first.
 * Opening the page clears the badge count (accost_num); a row opens that user's home page.
 */
class ActivityAccostAide : BasePage() {
    private val adapter = OnlineUserAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ydd_activity_simple_list)
        AppUtil.initBackView(this, "上线通知", 0, false, null)
        val list = findViewById<RecyclerView>(R.id.simpleListRl)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        findViewById<SmartRefreshLayout>(R.id.simpleListRefresh)?.apply {
            setEnableLoadMore(false)
            setOnRefreshListener { load(); finishRefresh() }
        }
        adapter.setOnItemClickListener { _, _, position ->
            MFGT.gotoUserInfoActivity(this, adapter.getItem(position))
        }
        load()
        CacheData.accost_num = 0
    }

    private fun load() {
        val cached = CacheData.accost_msg
        val ids = mutableListOf<Long>()
        adapter.names.clear()
        if (cached.isNotEmpty()) {
            try {
                // The cache holds records each followed by a comma, so dropping the last character
                // and wrapping the rest in {"a":[...]} gives one object Gson can read. Empty text
                // is skipped above because substring(0, -1) would throw.
                val data = "{\"a\":[" + cached.substring(0, cached.length - 1) + "]}"
                // Reversing puts the record appended last first.
                val records = GsonHelper.fromJson(data, QuickAccostUserResultList::class.java).a.orEmpty().reversed()
                records.forEach { record ->
                    record.c?.forEachIndexed { i, id ->
                        if (!ids.contains(id)) ids.add(id)
                        record.e?.getOrNull(i)?.let { adapter.names.putIfAbsent(id, it) }
                    }
                }
            } catch (e: Exception) {
                LogUtil.info("ActivityAccostAide", "上线通知缓存解析失败 $e")
            }
        }
        adapter.setList(ids)
        ViewUtil.setVisible(findViewById<View>(R.id.simpleListEmpty), ids.isEmpty())
    }

    private class OnlineUserAdapter :
        BaseQuickAdapter<Long, BaseViewHolder>(android.R.layout.simple_list_item_1) {
        val names = HashMap<Long, String>()

        override fun convert(holder: BaseViewHolder, item: Long) {
            // Falls back to the numeric id when no nickname was found.
            holder.setText(android.R.id.text1, "${names[item] ?: item} 向你搭讪了，去看看TA吧")
        }
    }
}
