/*
 * Loads one relation list by type into RelationAdapter, twenty rows per request, with the type
 * read from the arguments in initView before any load. Each response is turned into JSON rows by
 * parseRows, replacing the list on page 1 and appending otherwise, and its size decides whether
 * the load-more footer stays open. Tapping a row either opens the chat or, on type 4, sends the
 * blacklist toggle and drops the row once it succeeds, with pendingIds stopping a second request
 * for the same user while one is running.
 */
package zyxd.ycm.live.ui.main.chat

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiCallback
import app.api.ApiRequests
import app.chat.family.ChatNavigator
import app.ui.ext.ViewUtil
import app.util.GsonHelper
import app.util.ImageLoader2
import app.util.LogUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.talvevio.ydd.R
import zyxd.ycm.live.base.BaseFragment
import zyxd.ycm.live.data.CacheData

/**
 * One relation list (ActivityRelation / IntimateActivity tabs): 0 intimacy (highest first), 1 friends,
 * 2 I like, 3 like me, 4 blacklist. Each list pages through getRelationList with its type (20 a page); its rows are shown
 * with the fields the other user lists of this API use (a id, b nickname, c avatar). A row opens the
 * chat; on the blacklist a row is taken off the list through the same toggle the chat menu uses.
 */
class IntimateItemFragment : BaseFragment() {
    private val adapter = RelationAdapter()
    private var type = 1
    private var page = 1
    /**
     * Ids of users with a blacklist request in flight; an id leaves the set on success or on
     * failure.
     */
    private val pendingIds = mutableSetOf<Long>()

    override fun attachLayoutRes(): Int = R.layout.ydd_fragment_intimate_item

    override fun initView() {
        // Without arguments, or without the key, the list uses type 1.
        type = arguments?.getInt(KEY_TYPE, 1) ?: 1
        val rl = requireView().findViewById<RecyclerView>(R.id.intimateItemRl)
        rl.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        rl.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            val userId = adapter.getItem(position).get("a")?.asLong ?: return@setOnItemClickListener
            if (type == 4) {
                // add returns false when the id is already in the set, so a repeated tap during a
                // pending request is ignored.
                if (!pendingIds.add(userId)) return@setOnItemClickListener
                ApiRequests.addToBlacklist(activity, CacheData.mUserId, userId, null, object : ApiCallback() {
                    override fun onSuccess(data: Any?, msg: String?, code: Int, type: Int) {
                        pendingIds.remove(userId)
                        // The row is found again by id rather than by the tapped position, since
                        // the list may have been reloaded or changed while the request ran.
                        adapter.data.firstOrNull { it.get("a")?.asLong == userId }?.let { adapter.remove(it) }
                        showEmpty()
                    }

                    override fun onFail(msg: String?, code: Int, type: Int) {
                        pendingIds.remove(userId)
                    }
                })
                return@setOnItemClickListener
            }
            ChatNavigator.openChat(userId, adapter.getItem(position).get("c")?.asString)
        }
        // Load more asks for the page after the last one that succeeded; a failed page leaves page
        // unchanged, so the next attempt asks for it again.
        adapter.loadMoreModule.setOnLoadMoreListener { load(page + 1) }
    }

    override fun lazyLoad() {
        refresh()
    }

    /** Loads the list again from the first page (the host calls it when the tab is shown). */
    fun refresh() {
        // Does nothing while the fragment has no view, so a host call before the view exists is
        // dropped.
        if (view == null) return
        load(1)
    }

    private fun load(page: Int) {
        ApiRequests.getRelationList(type, page, PAGE_SIZE, object : ApiCallback() {
            override fun onSuccess(data: Any?, msg: String?, code: Int, type: Int) {
                val rows = parseRows(data)
                this@IntimateItemFragment.page = page
                if (page == 1) adapter.setList(rows) else adapter.addData(rows)
                // Example: 20 rows keep the footer ready for another page; 7 rows mark the last
                // page and close load more.
                if (rows.size < PAGE_SIZE) adapter.loadMoreModule.loadMoreEnd() else adapter.loadMoreModule.loadMoreComplete()
                showEmpty()
            }

            override fun onFail(msg: String?, code: Int, type: Int) {
                LogUtil.info("IntimateItemFragment", "好友列表失败 $code $msg")
                adapter.loadMoreModule.loadMoreFail()
                showEmpty()
            }
        })
    }

    /** The rows: the data itself when it is a list, else its "a" list. */
    private fun parseRows(data: Any?): List<JsonObject> {
        if (data == null) return emptyList()
        // The data is serialized and read back as a JsonElement, so any response type can be
        // inspected as JSON.
        val json = GsonHelper.fromJson(GsonHelper.toJson(data), JsonElement::class.java)
        val array = when {
            json.isJsonArray -> json.asJsonArray
            json.isJsonObject && json.asJsonObject.get("a")?.isJsonArray == true -> json.asJsonObject.getAsJsonArray("a")
            else -> return emptyList()
        }
        // Array entries that are not JSON objects are dropped.
        return array.filter { it.isJsonObject }.map { it.asJsonObject }
    }

    private fun showEmpty() {
        ViewUtil.setVisible(view?.findViewById<View>(R.id.intimateItemEmpty), adapter.data.isEmpty())
    }

    class RelationAdapter : BaseQuickAdapter<JsonObject, BaseViewHolder>(R.layout.ydd_holder_item_relation_user),
        com.chad.library.adapter.base.module.LoadMoreModule {
        override fun convert(holder: BaseViewHolder, item: JsonObject) {
            // A missing or JSON-null name shows as an empty string.
            holder.setText(R.id.relationNameTv, item.get("b")?.takeIf { !it.isJsonNull }?.asString ?: "")
            ImageLoader2.loadImage(holder.getView<ImageView>(R.id.relationAvatarIv), item.get("c")?.takeIf { !it.isJsonNull }?.asString)
        }
    }

    companion object {
        private const val KEY_TYPE = "key_relation_type"
        private const val KEY_RELATION = "key_relation_page"
        private const val PAGE_SIZE = 20

        @JvmStatic
        fun newInstance(type: Int, isRelation: Boolean): IntimateItemFragment {
            val fragment = IntimateItemFragment()
            fragment.arguments = Bundle().apply {
                putInt(KEY_TYPE, type)
                putBoolean(KEY_RELATION, isRelation)
            }
            return fragment
        }
    }
}
