/*
 * Builds a paged feed of dynamics whose only request path is load, called by lazyLoad, the refresh
 * and load-more listeners and setSelectedTab. Responses become FeedItem rows in FeedAdapter, which
 * also renders the optional head row of type 5; a page-1 response keeps that head and replaces
 * every dynamic, later pages append. Each request disposable is kept in disposables until
 * onDestroyView clears it, and the page counter moves only on success. FeedAdapter's progressText
 * is pushed in through setProgressText and drawn only into the head row.
 */
package zyxd.ycm.live.ui.main.dynamic

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiCallback
import app.api.ApiRequests
import app.ui.ext.ViewUtil
import app.util.AppHelper
import app.util.GsonHelper
import app.util.ImageLoader2
import app.util.LogUtil
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltavel.baselibrary.bean.DynamicItemHead
import com.jaltavel.baselibrary.bean.DynamicMineRequest
import com.jaltavel.baselibrary.bean.PersonaDynamicRespond
import com.jaltavel.baselibrary.bean.PersonaDynamicRespondList
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.talvevio.ydd.R
import config.AppSettings
import io.reactivex.disposables.CompositeDisposable
import zyxd.ycm.live.base.BaseFragment
import zyxd.ycm.live.utils.BusinessHelper
import zyxd.ycm.live.utils.MFGT

/**
 * One feed tab of DynamicFragment: "热门"/"推荐" (create(false)) or "喜欢" (create(true)), paged from
 * the dynamic plaza (getdynamicPlaza; request c = 1 for the liked list). On the bdxy style the
 * first tab's list starts with the TV-wall head (DynamicItemHead, item type 5) that DynamicFragment
 * fills and counts down. A row opens the dynamic's detail page.
 * Open: BaseMainFragment tests `this !is DynamicListFragment`.
 */
open class DynamicListFragment : BaseFragment() {
    /**
     * Public: the head row's countdown text is set through this adapter from outside the fragment.
     */
    val adapter = FeedAdapter()
    private val disposables = CompositeDisposable()
    /**
     * Set from the arguments in initView; true sends request value 1 for the liked list instead of
     * 0.
     */
    private var isLike = false
    private var page = 1
    private var listView: RecyclerView? = null
    private var refresh: SmartRefreshLayout? = null

    override fun attachLayoutRes(): Int = R.layout.ydd_fragment_dynamic_list

    override fun initView() {
        val view = requireView()
        isLike = arguments?.getBoolean(KEY_LIKE, false) ?: false
        listView = view.findViewById(R.id.dynamicListRl)
        listView?.layoutManager = LinearLayoutManager(view.context)
        listView?.adapter = adapter
        // The head is added only when none is present, so a recreated view does not get a second
        // head, since the adapter is a field and outlives the view.
        if (AppSettings.isBdxy() && !isLike && adapter.data.none { it is DynamicItemHead }) {
            adapter.addData(DynamicItemHead())
        }
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position) as? FeedItem ?: return@setOnItemClickListener
            if (!AppHelper.passedIntervalI(1000)) return@setOnItemClickListener
            // A dynamic whose id a is null is not opened.
            MFGT.gotoDynamicDetailAt(activity, item.dynamic.a ?: return@setOnItemClickListener, item.dynamic.p)
        }
        refresh = view.findViewById(R.id.dynamicListRefresh)
        BusinessHelper.getSmartRefreshLayout(refresh, context)
        refresh?.setOnRefreshListener { load(1) }
        refresh?.setOnLoadMoreListener { load(page + 1) }
    }

    override fun lazyLoad() {
        load(1)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposes the tracked requests when the view goes.
        disposables.clear()
    }

    /** The social tab was tapped again while this list is shown: back to the top, reload if asked. */
    fun setSelectedTab(refreshList: Boolean) {
        listView?.scrollToPosition(0)
        if (refreshList) load(1)
    }

    private fun load(page: Int) {
        // Only the page and the liked-list flag vary between requests; the last two values are
        // always 0.
        val request = DynamicMineRequest(AppHelper.getCachedUserId(), page, if (isLike) 1 else 0, 0, 0)
        val disposable = ApiRequests.fetchDynamicPlaza(request, object : ApiCallback() {
            override fun onSuccess(data: Any?, msg: String?, code: Int, type: Int) {
                // A response that is not already a PersonaDynamicRespondList is converted by a
                // JSON round trip.
                val result = data as? PersonaDynamicRespondList
                    ?: GsonHelper.fromJson(GsonHelper.toJson(data), PersonaDynamicRespondList::class.java)
                val rows = result?.a.orEmpty().map { FeedItem(it) }
                this@DynamicListFragment.page = page
                if (page == 1) {
                    // The head row, when present, is carried over so a refresh keeps it at the
                    // top.
                    val head = adapter.data.filterIsInstance<DynamicItemHead>()
                    adapter.setList(head + rows)
                } else {
                    adapter.addData(rows)
                }
                refresh?.finishRefresh()
                // Example: a response with b = 4 and c = 4 ends load more even when it has rows;
                // an empty page ends it whatever b and c say.
                if (rows.isEmpty() || (result != null && result.b >= result.c)) {
                    refresh?.finishLoadMoreWithNoMoreData()
                } else {
                    refresh?.finishLoadMore()
                }
                showEmpty()
            }

            override fun onFail(msg: String?, code: Int, type: Int) {
                LogUtil.info("DynamicListFragment", "动态列表失败 $code $msg")
                refresh?.finishRefresh()
                // false marks the pull-up as failed, and page is not advanced, so the next pull-up
                // asks for the same page.
                refresh?.finishLoadMore(false)
                showEmpty()
            }
        })
        if (disposable != null) disposables.add(disposable)
    }

    private fun showEmpty() {
        // The empty view counts only dynamics, so a list holding just the head row still shows it.
        ViewUtil.setVisible(view?.findViewById(R.id.dynamicListEmpty), adapter.data.none { it is FeedItem })
    }

    /** A dynamic of the list (item type 1). */
    class FeedItem(val dynamic: PersonaDynamicRespond) : MultiItemEntity {
        override val itemType: Int get() = TYPE_DYNAMIC
    }

    /** Rows: type 1 a dynamic (avatar, nickname, text, first picture, likes), type 5 the TV-wall head. */
    class FeedAdapter : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>() {
        /**
         * The countdown text, kept here so any rebind of the head shows the latest value.
         */
        private var progressText = ""

        init {
            addItemType(TYPE_DYNAMIC, R.layout.ydd_holder_item_dynamic_feed)
            addItemType(TYPE_HEAD, R.layout.ydd_holder_item_dynamic_feed_head)
        }

        override fun convert(holder: BaseViewHolder, item: MultiItemEntity) {
            if (item is DynamicItemHead) {
                val wall = item.tvWallData
                // The head text joins s1, s2 and s3 with spaces, a null part becoming empty; with
                // no wall data both texts are blank.
                holder.setText(R.id.dynamicFeedHeadTv, if (wall == null) "" else "${wall.s1 ?: ""} ${wall.s2 ?: ""} ${wall.s3 ?: ""}")
                holder.setText(R.id.dynamicFeedHeadTimeTv, if (wall == null) "" else progressText)
                return
            }
            val dynamic = (item as FeedItem).dynamic
            ImageLoader2.loadImage(holder.getView(R.id.dynamicFeedAvatarIv), dynamic.k)
            holder.setText(R.id.dynamicFeedNickTv, dynamic.l ?: "")
            holder.setText(R.id.dynamicFeedContentTv, dynamic.c ?: "")
            ViewUtil.setVisible(holder.getView(R.id.dynamicFeedContentTv), !dynamic.c.isNullOrEmpty())
            val picture = dynamic.d?.firstOrNull()
            val image = holder.getView<ImageView>(R.id.dynamicFeedImageIv)
            // Only the first picture of d is shown, and the image view hides when there is none.
            ViewUtil.setVisible(image, !picture.isNullOrEmpty())
            if (!picture.isNullOrEmpty()) ImageLoader2.loadImage(image, picture)
            // A null like count h shows as "0 赞".
            holder.setText(R.id.dynamicFeedLikeTv, "${dynamic.h ?: "0"} 赞")
        }

        /** The TV-wall countdown ("5s") shown in the head. */
        fun setProgressText(text: String) {
            progressText = text
            refreshHead()
        }

        /** Redraws the head row when the list has one. */
        fun refreshHead() {
            val index = data.indexOfFirst { it.itemType == TYPE_HEAD }
            if (index >= 0) {
                // If the head is bound on screen only its time text is set, avoiding a full
                // rebind; otherwise notifyItemChanged rebinds that row.
                recyclerViewOrNull?.findViewHolderForAdapterPosition(index)?.let {
                    (it as? BaseViewHolder)?.getViewOrNull<TextView>(R.id.dynamicFeedHeadTimeTv)?.text = progressText
                } ?: notifyItemChanged(index)
            }
        }
    }

    companion object {
        private const val KEY_LIKE = "key_dynamic_like"
        const val TYPE_DYNAMIC = 1
        const val TYPE_HEAD = 5

        @JvmStatic
        fun create(isLike: Boolean): DynamicListFragment {
            val fragment = DynamicListFragment()
            fragment.arguments = bundleOf(KEY_LIKE to isLike)
            return fragment
        }
    }
}
