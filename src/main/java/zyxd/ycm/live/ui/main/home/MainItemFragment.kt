/*
 * Runs one paged, scrolling list of online users inside a parent home fragment. It shows a cached
 * page first, then loads pages through ApiRequests.requestOnlineUsers: a response whose getC() is
 * 1 replaces the list, and any other response appends users not already shown. The header item at
 * position 0 holds a top banner and a rotating TV wall entry, taken from pendingQueue and counted
 * down by TimeEvent ticks. Filter and age choices arrive from the parent through applyFilter.
 * Reloads are gated by location permission, a two-minute staleness window, the canLoad flag and a
 * ten-second fallback timer.
 */
package zyxd.ycm.live.ui.main.home

import android.Manifest
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.talvevio.ydd.R
import com.jaltavel.baselibrary.base.BaseSimpleFragment
import com.jaltavel.baselibrary.bean.FilterData
import com.jaltavel.baselibrary.bean.MainItemBanner
import com.jaltavel.baselibrary.bean.MainItemHead
import com.jaltavel.baselibrary.bean.OnlineUserInfo
import com.jaltavel.baselibrary.bean.RequestOnlineUserBean
import com.jaltavel.baselibrary.bean.RespondOnlineUserList
import com.jaltavel.baselibrary.bean.TvResInfo
import com.jaltavel.baselibrary.bean.TvResInfoItem
import com.jaltavel.baselibrary.callback.CallbackInt
import com.jaltavel.baselibrary.view.IRecyclerView
import com.jaltavel.baselibrary.view.WhiteClassicsFooter
import app.chat.PersonaHelper
import app.api.ApiCallback
import app.api.ApiRequests
import app.chat.family.ChatNavigator
import event.HomeMenuClickEvent
import app.ui.ext.dpToPx
import app.ui.ext.onClick
import app.ui.ext.runDelayed
import app.ui.ext.visible
import app.ui.ext.visibleIf
import config.AppSettings
import home.adapter.HomeMainAdapter
import app.cache.LayoutManagers
import app.star.PreloadListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import io.reactivex.disposables.Disposable
import timer.TimeEvent
import app.util.AppConstants
import app.util.AppHelper
import app.util.CacheStore
import app.util.GsonHelper
import app.util.LogUtil
import app.util.PermissionHelper
import app.util.RomUtils
import app.util.SessionHelper
import zyxd.ycm.live.R as LiveR
import zyxd.ycm.live.data.BannerInitData
import zyxd.ycm.live.data.BannerLocation
import zyxd.ycm.live.data.CacheData
import zyxd.ycm.live.ui.activity.PersonaHomePageData
import zyxd.ycm.live.ui.view.HeartLikeView
import zyxd.ycm.live.utils.MFGT
import zyxd.ycm.live.utils.MyLocationManager
import zyxd.ycm.live.utils.ScrollStateListener
import zyxd.ycm.live.utils.SoundPoolUtils
import java.util.Random
import java.util.concurrent.LinkedBlockingQueue

class MainItemFragment : BaseSimpleFragment(), HeartLikeView.LikeListener {
    /**
     * Set only by newInstance; a value above 0 switches initViews to a grid layout.
     */
    private var spanCount = 0
    private val adapter = HomeMainAdapter(this)
    /**
     * Set by newInstance and sent with every request. It is part of the cache key and is passed to
     * sendAccost; it is separate from the recycler's own page counter. initViews starts a network
     * load only when it is 1.
     */
    private var page = 1
    /**
     * Age values sent with each request; applyFilter fills it only when hasAgeFilter is true.
     */
    private val userList = ArrayList<Int>()
    private var filter = FilterData()
    /**
     * Makes initialLoad trigger refreshList at most once per fragment instance.
     */
    private var firstLoad = true
    private var hasAgeFilter = false
    private var pullRefreshEnabled = true
    private val accostHelper = PersonaHelper()
    /**
     * Set to false while a list request is in flight and back to true on success or failure;
     * reload does nothing while it is false.
     */
    private var canLoad = true
    /**
     * Holds getC() of the latest response. The refresh listener restores the recycler page to it
     * when a refresh is skipped.
     */
    private var lastPage = 1
    /**
     * Stamped by loadData before each request; shouldRefresh measures its two-minute window from
     * here, and applyFilter zeroes it to force staleness.
     */
    private var lastLoadTime = 0L
    /**
     * The ten-second fallback started by reload. It is disposed on any response, on location
     * denial and in onDestroyView.
     */
    private var timerDisposable: Disposable? = null
    /**
     * TV wall items waiting to be shown; loadTvWall replaces the whole contents and
     * processPendingItem takes them one at a time.
     */
    private var pendingQueue: LinkedBlockingQueue<TvResInfoItem> = LinkedBlockingQueue()
    private var currentTvWallItem: TvResInfoItem? = null
    /**
     * retryCount and loadedCount drive the automatic follow-up loads in handleUserList. The
     * load-more listener resets both.
     */
    private var retryCount = 0
    private var loadedCount = 0
    /**
     * Inflated once by updateFooter and then reused, so it is added and removed as the same view.
     */
    private var footerView: View? = null

    /**
     * Returns at once when any of the listed AppSettings checks is true. Otherwise it fetches TV
     * wall content and shows the first item right away.
     */
    private fun loadTvWall() {
        if (AppSettings.isHfzy() || AppSettings.isMnsj()
            || AppSettings.isYxjr() || AppSettings.isZyzb() || AppSettings.isMihbh() || AppSettings.isXufw()
        )
            return
        addDisposable(
            ApiRequests.requestTvNotifyContent(object : ApiCallback() {
                override fun onSuccess(data: Any?, errMsg: String, errCode: Int, dataType: Int) {
                    val info = data as? TvResInfo
                    // Clearing before refilling means a fetch drops items not yet shown instead of
                    // appending to them; a null response leaves the queue empty, so the header
                    // entry is cleared.
                    pendingQueue.clear()
                    info?.getA()?.forEach { pendingQueue.put(it) }
                    processPendingItem()
                }
            })
        )
    }

    private fun refreshTvWallHead() {
        // 第一个 item 是头部时更新电视墙数据
        val head = adapter.getItemOrNull(0)
        // Only the head item can carry TV wall data, so nothing happens when position 0 holds
        // something else.
        if (head is MainItemHead) {
            head.setCurrentTvWallData(currentTvWallItem)
            adapter.notifyItemChanged(0)
            adapter.refreshTvWall()
        }
    }

    /**
     * Each event lowers the current item's remaining seconds by one, never below zero, and shows
     * it as "Ns". For example, with 3 seconds set, three events show 2s, 1s and 0s; the third then
     * advances to the next queued item.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTimeEvent(event: TimeEvent) {
        val head = currentTvWallItem
        if (head != null) {
            if (head.getShowProgress() > 0) {
                head.setShowProgress(head.getShowProgress() - 1)
            }

            val s = "${head.getShowProgress()}s"
            // The time view exists only while position 0 is laid out; if the header has scrolled
            // off, the lookup yields null and the text is not written.
            val tv = (view?.findViewById<IRecyclerView>(LiveR.id.mIRecyclerView)?.layoutManager
                    as? LinearLayoutManager)
                ?.findViewByPosition(0)
                ?.findViewById<TextView>(R.id.homeFraUserTvWallTime)
            tv.visible()
            tv?.text = s
            if (head.getShowProgress() <= 0) {
                processPendingItem()
            }
        }
        // Refetches the TV wall whenever the session counter for this key is a multiple of 60.
        if (SessionHelper.count("key_time_dynamic_tv_wall") % 60 == 0)
            loadTvWall()
    }

    /**
     * The isNotEmpty guard keeps take() from blocking the main thread on an empty queue.
     */
    private fun processPendingItem() {
        if (pendingQueue.isNotEmpty()) {
            currentTvWallItem = pendingQueue.take()
            currentTvWallItem?.let {
                // A ttl of zero or less falls back to 5 seconds.
                val ttl = if (it.getTtl() > 0) it.getTtl() else 5
                refreshTvWallHead()
                // The countdown is set after the header refresh, so the visible time text first
                // updates on the next TimeEvent.
                currentTvWallItem?.setShowProgress(ttl)
            }
        } else {
            currentTvWallItem = null
            refreshTvWallHead()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHomeMenuClickEvent(event: HomeMenuClickEvent) {
        // Only menu index 0 reloads the TV wall, after a one-second delay.
        if (event.index == 0) {
            runDelayed(1000L) {
                loadTvWall()
            }
        }
    }

    /**
     * Kept so the previous heart animation can be cancelled before a new one starts; lastPosition
     * is the randomly picked adapter position.
     */
    private var lastLikeView: HeartLikeView? = null
    private var lastPosition = -1

    override fun onResume() {
        super.onResume()
        // Only a list that already has data is reloaded on resume, and only when shouldRefresh
        // allows it.
        if (adapter.data.isNotEmpty() && shouldRefresh()) {
            reload(false)
        }
    }

    /**
     * Throttled by AppHelper.passedIntervalO(300). It picks a random completely visible position
     * and animates its like view, skipping users whose getAccost() is false; any exception is
     * printed and ignored.
     */
    private fun playLikeAnimation() {
        try {
            if (!AppHelper.passedIntervalO(300))
                return
            val iRecyclerView = view?.findViewById<IRecyclerView>(LiveR.id.mIRecyclerView)
            val layoutManager = iRecyclerView?.layoutManager as? LinearLayoutManager ?: return
            val firstVisible = layoutManager.findFirstCompletelyVisibleItemPosition()
            val lastVisible = layoutManager.findLastCompletelyVisibleItemPosition()
            val random = Random()
            // Example: with completely visible positions 2 to 5, nextInt(4) + 2 yields one of 2,
            // 3, 4 or 5.
            lastPosition = random.nextInt(lastVisible - firstVisible + 1) + firstVisible
            val firstVisibleChild = layoutManager.findViewByPosition(lastPosition)
            val entity = adapter.getItem(lastPosition)
            if (entity is OnlineUserInfo && !entity.getAccost()) {
                return
            }
            val likeView: HeartLikeView? = firstVisibleChild?.findViewById(R.id.likeView)
            // Cancelling the old view first keeps only one heart animating.
            lastLikeView?.cancel()
            lastLikeView = likeView
            likeView?.startAnimation()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun attachLayoutRes(): Int {
        return R.layout.ydd_fragment_main_list
    }

    override fun initViews(view: View) {
        val mIRecyclerView = requireView().findViewById<IRecyclerView>(LiveR.id.mIRecyclerView)
        // A user-triggered load resets the counters, so the follow-up loads in handleUserList
        // start fresh each time.
        mIRecyclerView.setOnLoadMoreListener {
            retryCount = 0
            loadedCount = 0
            loadData()
        }
        mIRecyclerView.setOnRefreshListener {
            // A refresh inside the two-minute window is refused: the page is restored, the TV wall
            // hidden and both spinners closed.
            if (shouldRefresh()) {
                refreshList()
            } else {
                mIRecyclerView.page = lastPage
                adapter.hideTvWall()
                mIRecyclerView.finishRefresh()
                mIRecyclerView.finishLoadMore()
            }
        }

        if (spanCount > 0) {
            mIRecyclerView.layoutManager = LayoutManagers.createGridLayoutManager(mIRecyclerView.context, spanCount)
            // In the grid, view type 1 takes one cell and every other type spans the full row;
            // with spanCount 2, users sit two per row under a full-width header.
            adapter.setGridSpanSizeLookup { _, viewType, _ ->
                if (viewType != 1) spanCount else 1
            }
            val padding = dpToPx(11)
            mIRecyclerView.recyclerView?.setPadding(padding, 0, padding, 0)
        }
        mIRecyclerView.placeholderView?.setNeedHiddenListener(true)
        //底部上拉加载styles
        mIRecyclerView.setRefreshFooter(WhiteClassicsFooter(mIRecyclerView.context))
        mIRecyclerView.setupRefresh()
        adapter.setBannerEnabled(pullRefreshEnabled)
        mIRecyclerView.setWrapperAdapter(adapter)
        mIRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if ((AppSettings.isZyzb() || AppSettings.isYxjr()) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    playLikeAnimation()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                (recyclerView.layoutManager as? LinearLayoutManager)?.let {
                    val firstTop = it.findFirstVisibleItemPosition()
                    val tv = this@MainItemFragment.view?.findViewById<TextView>(LiveR.id.homeClickRefresh)
                    // The back-to-top button appears only when the first visible position is past
                    // 20 and the user scrolls upward (dy below 0).
                    val shouldShow = firstTop > 20 && dy < 0
                    tv.visibleIf(shouldShow)
                    val atTop = it.findFirstCompletelyVisibleItemPosition() == 0
                    // Tells the registered ScrollStateListener whether the first item is fully
                    // visible.
                    scrollListener?.onFirstItemVisibilityChanged(atTop)
                }
            }
        })
        mIRecyclerView.placeholderView?.setOnPlaceholderListener {
            refreshList()
        }
        this.view?.findViewById<TextView>(LiveR.id.homeClickRefresh).onClick { mIRecyclerView.autoRefresh() }
        // The head goes in at index 0 before any data; the banner, the TV wall and isListEmpty all
        // treat position 0 as that head.
        adapter.addData(0, adapter.loadHead())

        // 预加载时加载下一页
        adapter.setPreloadListener(object : PreloadListener {
            override fun onPreload() {
                loadData()
            }
        })
        adapter.addChildClickViewIds(R.id.likeView)
        // A like tap on a user with getAccost() true sends an accost with this fragment's page;
        // any other user opens a chat instead.
        adapter.setOnItemChildClickListener { _, v, position ->
            val multiItemEntity = adapter.getItem(position)
            if (v.id == R.id.likeView && multiItemEntity is OnlineUserInfo) {
                if (multiItemEntity.getAccost()) {
                    accostHelper.sendAccost(activity, multiItemEntity.getA(), 1, page) { code ->
                        onAccostResult(multiItemEntity, this, position, code)
                    }
                } else {
                    ChatNavigator.openChat(multiItemEntity.getA(), multiItemEntity.getC())
                }
            }
        }
        adapter.setOnItemClickListener { _, _, position ->
            val multiItemEntity = adapter.getItem(position)
            if (multiItemEntity is OnlineUserInfo) {
                // The user is cached before navigation so the profile screen has it.
                PersonaHomePageData.getInstance().cacheOnlineUserInfo(multiItemEntity)
                MFGT.gotoUserInfoActivity(activity, multiItemEntity.getA())
            }
        }
        // Cached data is shown first, then the network load starts (only for page 1), then the TV
        // wall is fetched.
        loadCachedList()
        if (page == 1)
            initialLoad()
        loadTvWall()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the ten-second fallback from firing after the view is gone.
        timerDisposable?.dispose()
    }

    /**
     * As the HeartLikeView listener, each finished animation starts another on a random visible
     * item, still limited by the 300 ms throttle.
     */
    override fun onFinish() {
        playLikeAnimation()
    }

    /**
     * Counts as denied only when RomUtils reports location as required and permission is missing.
     */
    private fun isLocationDenied(): Boolean {
        val locationRequired = RomUtils.isLocationRequired()
        return !MyLocationManager.getInstance().hasPermission() && locationRequired
    }

    /**
     * Resetting the recycler page first means the next response is treated as a fresh list.
     */
    private fun refreshList() {
        view?.findViewById<IRecyclerView>(LiveR.id.mIRecyclerView)?.resetPage()
        loadData()
    }

    /**
     * A nonzero AppConstants.refreshLockState always blocks. Otherwise it returns true when the
     * adapter is empty or 120000 ms have passed; for example, a list loaded 90 seconds ago is not
     * refreshed.
     */
    private fun shouldRefresh(): Boolean {
        if (AppConstants.refreshLockState != 0) return false
        if (adapter.data.isEmpty()
            || System.currentTimeMillis() - lastLoadTime >= 2 * 60 * 1000
        )
            return true
        return false
    }

    private fun loadCachedList() {
        try {
            // The cache key is the fixed prefix plus page plus the current user id, the same key
            // handleUserList writes to. A parse failure or null result is caught and ignored.
            val cached = CacheStore.getString("key_cache_home_user_list" + page + CacheData.mUserId)
            if (cached.isNotEmpty()) {
                val listData: RespondOnlineUserList? = GsonHelper.fromJson(cached, RespondOnlineUserList::class.java)
                loadBanner()
                adapter.setItems(listData!!.getA()?.toMutableList())
                view?.findViewById<IRecyclerView>(LiveR.id.mIRecyclerView)?.finishRefresh()
                view?.findViewById<IRecyclerView>(LiveR.id.mIRecyclerView)
                    ?.finishLoadMore(listData.getC() < listData.getD())
                view?.findViewById<IRecyclerView>(LiveR.id.mIRecyclerView)?.placeholderView?.hide()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initialLoad() {
        if (firstLoad) {
            firstLoad = false
            refreshList()
        }
    }

    private fun loadData() {
        // Without location the list is emptied, the fallback is disposed and load-more is closed
        // after 300 ms. The placeholder's button asks for location permissions.
        if (isLocationDenied()) {
            timerDisposable?.dispose()
            adapter.setList(ArrayList<MultiItemEntity>())
            runDelayed(300L) {
                view?.findViewById<IRecyclerView>(LiveR.id.mIRecyclerView)?.finishLoadMore()
            }

            view?.findViewById<IRecyclerView>(LiveR.id.mIRecyclerView)
                ?.placeholderView
                ?.showEmpty(
                    imgRes = R.mipmap.ydd_lib_icon_null_home_location,
                    info = "由于你当前没有授予地理位置权限，无法为你推荐附近的人，附近的用户也无法与你聊天",
                    btn = "立即开启定位",
                    listener = { requestLocationPermission(it) }
                )
            return
        }
        // The staleness clock starts when the request is sent, not when it returns.
        lastLoadTime = System.currentTimeMillis()
        if (view?.findViewById<IRecyclerView>(LiveR.id.mIRecyclerView) == null)
            return
        canLoad = false
        requestOnlineUsers()
    }

    /**
     * The accost flag is cleared whatever the result. Only result 1 marks the user as accosted,
     * redraws the row and vibrates.
     */
    private fun onAccostResult(
        multiItemEntity: MultiItemEntity,
        fragment: MainItemFragment,
        position: Int,
        accostResult: Int
    ) {
        AppConstants.isAccosting = false
        if (accostResult == 1) {
            (multiItemEntity as OnlineUserInfo).setAccost(false)
            val headerLayoutCount = fragment.adapter.headerLayoutCount
            val mIRecyclerView = fragment.view?.findViewById<IRecyclerView>(LiveR.id.mIRecyclerView)
            // The adapter position is shifted by the header count to match the recycler's own
            // positions.
            mIRecyclerView?.notifyItemChanged(position + headerLayoutCount)
            SoundPoolUtils.getInstance(fragment.activity, false, true).startVibratorWave()
        }
    }

    private fun requestLocationPermission(view: View?) {
        val callbackInt = CallbackInt { code ->
            onPermissionResult(code)
        }
        PermissionHelper.requestPermissions(
            activity,
            callbackInt,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
    }

    private fun onPermissionResult(code: Int) {
        // Only code 1 reloads the list.
        if (code == 1) {
            refreshList()
        }
    }

    //--------------------列表数据请求返回处理----------------------
    private fun requestOnlineUsers() {
        // Sends both this fragment's page and the recycler's current page in the request.
        val currentPage = view!!.findViewById<IRecyclerView>(LiveR.id.mIRecyclerView).page
        addDisposable(
            ApiRequests.requestOnlineUsers(
                RequestOnlineUserBean(
                    AppHelper.getCachedUserId(),
                    page,
                    currentPage,
                    userList,
                    hasAgeFilter,
                ), 1,
                object : ApiCallback() {
                    override fun onSuccess(data: Any?, errMsg: String, errCode: Int, dataType: Int) {
                        super.onSuccess(data, errMsg, errCode, dataType)
                        // Re-enables loading and cancels the fallback before handling the data.
                        canLoad = true
                        timerDisposable?.dispose()
                        handleUserList(data as? RespondOnlineUserList)
                    }

                    override fun onFail(errMsg: String?, errCode: Int, dataType: Int) {
                        super.onFail(errMsg, errCode, dataType)
                        showErrorState(errMsg)
                    }
                })
        )
    }

    /**
     * The error placeholder appears only on the recycler's first page with an empty list;
     * load-more is always closed.
     */
    private fun showErrorState(errMsg: String?) {
        canLoad = true
        if (view!!.findViewById<IRecyclerView>(LiveR.id.mIRecyclerView).page == 1) {
            if (isListEmpty())
                view?.findViewById<IRecyclerView>(LiveR.id.mIRecyclerView)?.placeholderView?.showError(errMsg)
        }
        timerDisposable?.dispose()
        view?.findViewById<IRecyclerView>(LiveR.id.mIRecyclerView)?.finishLoadMore()
    }

    /**
     * A null or wrong-typed response changes nothing here; canLoad was already reset by the
     * caller.
     */
    private fun handleUserList(listData: RespondOnlineUserList?) {
        listData?.also {
            // getC() of 1 replaces the list with this page; any other value appends users not
            // already present.
            if (it.getC() == 1) {
                val pageList = ArrayList<MultiItemEntity>()
                it.getA()?.toMutableList()?.forEach { user -> pageList.add(user) }
                // loadInsertBanner rewrites pageList in place inside its callback, so the inline
                // banner is included only if that callback runs before setItems.
                loadInsertBanner(pageList)
                adapter.setLastAutoRefreshPosition(0)
                adapter.setItems(pageList)
                view?.findViewById<IRecyclerView>(LiveR.id.mIRecyclerView)?.finishRefresh()
                loadBanner()
            } else {
                it.getA()?.let { users -> addNewUsersDeduped(users.toMutableList()) }
            }
            lastPage = it.getC()
            // There are more pages while getC() is below getD(), and the next page requested is
            // getC() + 1.
            val haveMore = it.getC() < it.getD()
            view?.findViewById<IRecyclerView>(LiveR.id.mIRecyclerView)?.finishLoadMore(haveMore, it.getC() + 1)
            updateFooter(haveMore)
            if (isListEmpty()) {
                if (hasFilter()) {
                    view?.findViewById<IRecyclerView>(LiveR.id.mIRecyclerView)?.placeholderView?.showEmpty(
                        info = "抱歉，没能找到您想要的人呢，适当放宽条件",
                        btn = "去设置筛选条件",
                        listener = { onPlaceholderLocationClick(it) },
                        secondImgRes = -1,
                        secondInfo = "重置条件",
                        secondListener = { onFilterResetClick(it) }
                    )
                } else {
                    view?.findViewById<IRecyclerView>(LiveR.id.mIRecyclerView)?.placeholderView?.showEmpty()
                }
            } else {
                view?.findViewById<IRecyclerView>(LiveR.id.mIRecyclerView)?.placeholderView?.hide()
            }
            val userList = it.getA()
            // Only responses with users are cached, under the same key loadCachedList reads.
            if (userList.isNullOrEmpty().not()) {
                CacheStore.putString(
                    "key_cache_home_user_list" + page + CacheData.mUserId,
                    GsonHelper.toJson(it)
                )
            }
            // Example: a first response of 12 users with more pages sets retryCount to 1 and loads
            // again; if the next response brings 10, loadedCount reaches 22 and the chain stops.
            // At most three follow-up loads happen.
            loadedCount += (it.getA()?.size ?: 0)
            if (haveMore && loadedCount < 20 && retryCount < 3) {
                retryCount++
                loadData()
            }
        }
    }

    private fun updateFooter(haveMore: Boolean) {
        // With a filter active, a non-empty list and no more pages, a "no more" footer that opens
        // the filter dialog replaces the standard refresh footer; otherwise that footer is removed
        // and the standard one shown again.
        if (hasFilter() && !isListEmpty() && !haveMore) {
            if (footerView == null) {
                val mIRecyclerView = view?.findViewById<IRecyclerView>(LiveR.id.mIRecyclerView)
                footerView = LayoutInflater.from(activity)
                    .inflate(R.layout.ydd_holder_item_filter_no_more, mIRecyclerView?.recyclerView, false)
                footerView?.setOnClickListener { openParentSearch() }
            }
            view?.findViewById<IRecyclerView>(LiveR.id.mIRecyclerView)?.addFooterView(footerView!!)
            (view?.findViewById<IRecyclerView>(LiveR.id.mIRecyclerView)?.refreshFooterNullable as? WhiteClassicsFooter)
                ?.setVisible(false)
        } else {
            if (footerView != null) {
                view?.findViewById<IRecyclerView>(LiveR.id.mIRecyclerView)?.removeFooterView(footerView!!)
            }
            (view?.findViewById<IRecyclerView>(LiveR.id.mIRecyclerView)?.refreshFooterNullable as? WhiteClassicsFooter)
                ?.setVisible(true)
        }
    }

    private fun onFilterResetClick(view: View) {
        // The placeholder's reset button asks the parent to clear its filters.
        openParentFilter()
    }

    private fun onPlaceholderLocationClick(view: View) {
        openParentSearch()
    }

    private fun openParentFilter() {
        // Any other kind of parent makes this a no-op; openParentSearch behaves the same way.
        when (val p = parentFragment) {
            is MainFragment -> p.resetFiltrate()
            is MainSubIndexFragment -> p.resetFilter()
            else -> {}
        }
    }

    private fun openParentSearch() {
        when (val p = parentFragment) {
            is MainFragment -> p.showAgeFiltrateDialog()
            is MainSubIndexFragment -> p.showFilter()
            else -> {}
        }
    }

    /**
     * A banner is inserted after the seventh item only when more items follow it. For example, 10
     * users become 7 users, the banner and 3 users; exactly 7 users get no banner.
     */
    private fun loadInsertBanner(pageList: ArrayList<MultiItemEntity>) {
        if (pageList.isEmpty()) return
        BannerInitData.getInstance().getBannerInfo(BannerLocation.HOME_INSERT) { banners ->
            if (banners.isNullOrEmpty()) return@getBannerInfo
            // 在第 7 条后插入一个横幅
            val newList = ArrayList<MultiItemEntity>()
            var i = 0
            val size = pageList.size
            while (i < size) {
                newList.add(pageList[i])
                i++
                if (i == 7 && i < pageList.size) {
                    val banner = MainItemBanner()
                    banner.setBannerList(banners)
                    newList.add(banner)
                }
            }
            pageList.clear()
            pageList.addAll(newList)
        }
    }

    private fun loadBanner() {
        // The top banners are written into the head item at position 0, and only that row is
        // redrawn.
        BannerInitData.getInstance().getBannerInfo(BannerLocation.HOME_TOP) { banners ->
            val item = adapter.getItemOrNull(0)
            if (item is MainItemHead) {
                item.setBannerList(banners)
                adapter.notifyItemChanged(0)
            }
        }
    }

    /**
     * Reload is throttled by AppHelper.passedIntervalQ(300) unless the list is empty. It is
     * skipped while a request is in flight, and also when not forced and the list is still fresh.
     * Otherwise it refreshes, shows the spinner and starts a ten-second fallback that closes
     * load-more.
     */
    fun reload(isForce: Boolean) {
        if (!isListEmpty() && !AppHelper.passedIntervalQ(300))
            return
        if (!this.canLoad || (!isForce && !shouldRefresh())) {
            return
        }
        refreshList()
        view?.findViewById<IRecyclerView>(LiveR.id.mIRecyclerView)?.showRefreshing()
        timerDisposable?.dispose()
        timerDisposable = runDelayed(10000L) {
            //请求列表发生未知错误时的补救代码,请求列表超过10后,直接收起
            view?.findViewById<IRecyclerView>(LiveR.id.mIRecyclerView)?.finishLoadMore()
        }
    }

    fun setScrollListener(listener: ScrollStateListener) {
        this.scrollListener = listener
    }

    private var scrollListener: ScrollStateListener? = null

    //------------------------------ 筛选 ------------------------------
    fun hasFilter(): Boolean = filter.isFilter()

    /**
     * A size of 1 or less counts as empty because the head item is always present.
     */
    private fun isListEmpty(): Boolean = adapter.data.size <= 1

    /**
     * <h3>筛选条件改变</h3>
     *
     * 应用筛选条件，重置列表并重新加载数据。
     *
     * @param filterData 筛选条件对象
     * @param ageList 年龄范围列表
     */
    fun applyFilter(filterData: FilterData, ageList: List<Int>) {
        // An age list of exactly [0] means no age filter; for example, [18, 30] sets hasAgeFilter
        // and sends both values. lastLoadTime is zeroed so that the refresh autoRefresh triggers
        // passes shouldRefresh.
        filter = filterData
        userList.clear()
        hasAgeFilter = !(ageList.size == 1 && ageList[0] == 0)
        if (hasAgeFilter) {
            userList.addAll(ageList)
        }
        lastLoadTime = 0L
        view?.findViewById<IRecyclerView>(LiveR.id.mIRecyclerView)?.autoRefresh()
    }

    //---------------------- 去重添加数据 ----------------------
    /**
     * <h3>去重添加用户数据</h3>
     *
     * 将新数据添加到适配器，自动过滤已存在的用户。
     *
     * @param newList 从网络获取的新数据列表
     */
    private fun addNewUsersDeduped(newList: List<OnlineUserInfo>) {
        try {
            // Existing users are keyed by getA(). Example: if 5 new entries arrive and 2 share a
            // key with shown users, only 3 are added and the log reports 2 removed; exceptions are
            // printed and ignored.
            val currentList =
                adapter.data.filterIsInstance<OnlineUserInfo>().map { it.getA() }.toSet()
            val iterator = newList.filter { !currentList.contains(it.getA()) }
            LogUtil.log("""
                >>>>>>移除${newList.size - iterator.size}条重复数据""".trimIndent())
            adapter.addData(iterator)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 获取当前列表第一项是否完整可见
     * @return true如果在顶部，false否则
     */
    fun isTopItemVisible(): Boolean {
        // Throws if called while the fragment has no view.
        return (view!!.findViewById<IRecyclerView>(LiveR.id.mIRecyclerView)
            .layoutManager as? LinearLayoutManager)?.findFirstCompletelyVisibleItemPosition() == 0
    }

    companion object {
        /**
         * Arguments are stored straight into fields, before the view is created, so initViews sees
         * them.
         */
        fun newInstance(page: Int, pullRefreshEnabled: Boolean = true, spanCount: Int = 0): Fragment {
            val fragment = MainItemFragment()
            fragment.page = page
            fragment.pullRefreshEnabled = pullRefreshEnabled
            fragment.spanCount = spanCount
            return fragment
        }
    }
}
