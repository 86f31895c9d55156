/*
 * Home screen fragment that builds a tabbed ViewPager of MainItemFragment pages from the server's
 * tab config and keeps the header menu, banners and an info overlay in step with it. onResult
 * feeds tab data into setupTabs, and onResume refreshes the menu, quick match and video
 * preferences. EventBus subscribers react to a quick-match cancel, home menu clicks and timer
 * ticks. View lookups go through an id-keyed cache that onDestroyView empties. currentIndex tracks
 * the selected page so that event handlers reload the right fragment.
 */
package zyxd.ycm.live.ui.main.home

import chat.ui.FragmentTabAdapter
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.api.ApiRequests
import app.api.ListCallback
import com.talvevio.ydd.R
import com.youth.banner.Banner
import com.jaltavel.baselibrary.bean.FilterData
import com.jaltavel.baselibrary.bean.HomeMenuRes
import com.jaltavel.baselibrary.bean.HomeTabObjectList
import com.jaltavel.baselibrary.bean.VideoPreferenceBean
import com.jaltavel.baselibrary.widget.round.RoundConstraintLayout
import com.jaltavel.baselibrary.widget.tab.XTabLayout
import config.AppSettings
import config.UiStyle
import decoration.SpaceItemDecoration
import events.CancelQuickMatchEvent
import event.HomeMenuClickEvent
import app.ui.ext.StringUtils
import app.ui.ext.ViewUtil
import app.ui.ext.findViewById
import app.chat.ChannelFeatures
import app.mine.menu.HomeTabResources
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.cache.LayoutManagers
import timer.TimeEvent
import app.util.AppHelper
import app.util.CacheHelper
import app.util.SessionHelper
import app.util.ViewHelper
import zyxd.ycm.live.R.id
import zyxd.ycm.live.data.CacheData
import zyxd.ycm.live.ui.main.BaseMainFragment
import zyxd.ycm.live.utils.AppInit
import zyxd.ycm.live.utils.ScrollStateListener

open class MainFragment : BaseMainFragment(){

    // views looked up in the fragment's root view, cleared in onDestroyView
    private val viewCache4 = mutableMapOf<Int, View?>()


    /**
     * The receiver is used only on a cache miss; the cache is keyed by id alone, so the first view
     * found for an id is returned later whatever the receiver is.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> View?.getCachedView(id: Int): T? {
        return viewCache4.getOrPut(id) { this?.findViewById(id) } as T?
    }

    /**
     * 初始化 Tab
     */
    private fun setupTabs(homeTabListData: HomeTabObjectList?) {
        // Both lists are rebuilt from scratch so that repeated onResult calls don't stack pages or
        // titles.
        fragments.clear()
        tabList.clear()
        var curIndex = 0
        var newNameList = mutableListOf<String>()
        // Without tab data, three default pages 1, 2 and 3 are created, and their titles come from
        // the fallback names below.
        if (homeTabListData == null) {
            fragments.add(MainItemFragment.newInstance(page = 1))
            fragments.add(MainItemFragment.newInstance(page = 2))
            fragments.add(MainItemFragment.newInstance(page = 3))
        } else {
            homeTabListData.a?.forEach { tab ->
                newNameList.add(StringUtils.orDefault(tab.b))
                // The tab flagged c == 1 becomes the initial page; page numbers are 1-based, so a
                // tab with a = 2 gives curIndex 1. If several tabs are flagged, the last one wins.
                if (tab.c == 1) {
                    curIndex = tab.a - 1
                }
                fragments.add(
                    MainItemFragment.newInstance(
                        page = tab.a,
                        pullRefreshEnabled = tab.d
                    )
                )
            }
        }

        // In tab mode each page reports when its first item scrolls in or out, so the overlay can
        // follow the visible page.
        if( AppSettings.isTabMode() ) {
            fragments.forEachIndexed { _, it ->
                if( it is MainItemFragment ){
                    it.setScrollListener(object: ScrollStateListener{
                        // 根据 it 是否都滑到顶可显示的 completeInfoLayout 浮层
                        override fun onFirstItemVisibilityChanged(isFirstItemVisible: Boolean){
                            updateCompleteInfoLayout()
                        }
                    })
                }
            }
        }

        if (newNameList.isEmpty()) {
            newNameList = mutableListOf("推荐", "附近", "新人")
        }
        // Any exception in this setup, such as a null view through !!, is printed and the
        // remaining setup steps are skipped.
        try {
            val fragmentAdapter = FragmentTabAdapter(
                childFragmentManager,
                fragments
            )
            listHolder = fragmentAdapter
            view.getCachedView<ViewPager>(R.id.mViewPager)!!.adapter = listHolder
            // An offscreen limit equal to the page count keeps every page loaded while tabs are
            // switched.
            view.getCachedView<ViewPager>(R.id.mViewPager)!!.offscreenPageLimit = fragments.size
            tabList.addAll(newNameList)
            view.getCachedView<XTabLayout>(R.id.mXTabLayout)!!.setupWithViewPager(
                view.getCachedView<ViewPager>(R.id.mViewPager)!!,
                tabList
            )

            view.getCachedView<XTabLayout>(R.id.mXTabLayout)!!.setTabIcon(HomeTabResources.getTabIndicatorRes())
            HomeTabResources.applyIndicatorStyle(view.getCachedView<XTabLayout>(R.id.mXTabLayout)!!)

            // The initial page is selected before the listener is added, so onPageSelected does
            // not fire for curIndex and does not set currentIndex for it.
            view.getCachedView<ViewPager>(R.id.mViewPager)!!.currentItem = curIndex
            view.getCachedView<ViewPager>(R.id.mViewPager)!!.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    // 切换 tab 设置 tab 索引
                    currentIndex = position
                    // Switching pages syncs the filter button with that page's filter state and
                    // reloads it with false; pages that are not MainItemFragment turn the button
                    // off.
                    fragments[position].let {
                        updateFiltrateButton( if( it is MainItemFragment ) it.hasFilter() else false )
                        if( it is MainItemFragment ) it.reload(false)
                    }
                    updateCompleteInfoLayout()
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun loadVideoPreferences(){
        // Everything here is skipped unless the home banner is enabled.
        if ( AppSettings.isHomeBannerEnabled() ){
            val home_top: HomeTopLayout? = view.getCachedView(R.id.topLayout)
            home_top?.let {
                ViewUtil.show(home_top)
            }
            val cacheEnabled = CacheHelper.isCacheEnabled()
            // While the app audit check holds or the cache is disabled, the header menu is hidden
            // and no request is sent.
            if (AppInit.getInstance().checkAppAudit() || !cacheEnabled) {
                home_top?.setHomeMenuVisible(false)
            } else {
                // Requests are throttled through AppHelper.passedIntervalW(5000); when it returns
                // false, nothing is requested and the header keeps its current state.
                if(AppHelper.passedIntervalW(5000)){
                    addDisposable(ApiRequests.requestPreVideoPage(1, object: ListCallback<VideoPreferenceBean>{
                        override fun onSuccess(data: List<VideoPreferenceBean>) {
                            val videoList = mutableListOf<String>()
                            data.forEach {
                                videoList.add(it.icon)
                            }
                            val home_top: HomeTopLayout? = this@MainFragment.view.getCachedView(R.id.topLayout)
                            home_top?.setVideoBanner(activity, videoList.toList())
                            // The header menu area is shown only when at least one video icon came
                            // back; an empty result hides it.
                            home_top?.setHomeMenuVisible(videoList.isNotEmpty())
                        }

                        // Failures are ignored, so the header keeps its previous state.
                        override fun onFail(msg: String?) {

                        }

                    }))
                }
            }
        }
    }

    private fun updateCompleteInfoLayout(){
        if( AppSettings.isTabMode() ) {
            val fragment = fragments.getOrNull(view.getCachedView<ViewPager>(R.id.mViewPager)!!.currentItem)
            // The overlay shows only when the current page is a MainItemFragment whose top item is
            // not visible and infoBarVisible is true, for example after scrolling down a page
            // while the info bar is enabled.
            val isShow = if( fragment is MainItemFragment ) !fragment.isTopItemVisible() else false
            ViewHelper.setVisibleIf(view.getCachedView<RoundConstraintLayout>(R.id.completeInfoLayout), isShow && infoBarVisible)
        }
    }

    override fun onFilterApplied(filterData: FilterData, ageList: List<Int>) {
        fragments.forEach {
            if( it is MainItemFragment) it.applyFilter(filterData, ageList)
        }
    }

    override fun attachLayoutRes(): Int {
        // The layout is chosen by channel UI style; every other style falls back to
        // ydd_fragment_main.
        return when (ChannelFeatures.uiStyle) {
            UiStyle.UI_LL -> R.layout.ydd_fragment_main_ui6
            UiStyle.UI_AY -> R.layout.ydd_fragment_main_ui8
            UiStyle.UI_MY -> R.layout.ydd_fragment_main_my
            else          -> R.layout.ydd_fragment_main
        }
    }

    override fun onResult(list: HomeTabObjectList?
    ) {
        // Tabs are built first, so fragments is already filled when onHomeTabConfig is called.
        setupTabs(list)
        onHomeTabConfig(list)
    }

    override fun initViews(view: View) {
        super.initViews(view)
        // Starts the session counter that onTimeEvent reads; onDestroyView clears it.
        SessionHelper.register("key_time_home_data_online")
        ViewUtil.setOnClick(findViewById(R.id.datingLayout)) {
            showNoticeIfNeeded()
        }
        loadHomeTab()
        initHomeData()

    }

    override fun initBanner() {
        super.initBanner()
        // The plain menu list is set up only when none of the classic, tab, banner or menu home
        // modes is active.
        if (!AppSettings.isClassicHome() && !AppSettings.isTabMode() && !AppSettings.isBannerHome() && !AppSettings.isMenuHome()) {
            //原首页菜单
            view.getCachedView<RecyclerView>(R.id.menuListView)!!.addItemDecoration(
                SpaceItemDecoration(
                    ViewUtil.dp(10), ViewUtil.dp(16), 0
                )
            )
            view.getCachedView<RecyclerView>(R.id.menuListView)!!.layoutManager = LayoutManagers.createHorizontalLinearLayoutManager(context)
            view.getCachedView<RecyclerView>(R.id.menuListView)!!.adapter = menuAdapter
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCancelQuickMatchEvent(event: CancelQuickMatchEvent) {
        refreshDatingEntry()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        SessionHelper.clear("key_time_home_data_online")
        // Cached views belong to the destroyed view tree; without clearing, a recreated view would
        // keep resolving ids to the old views.
        viewCache4.clear()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHomeMenuClickEvent(event: HomeMenuClickEvent) {
        // Only index 0 triggers a refresh: the info overlay subscription, a reload of the current
        // page with the event's refresh flag, and the menu data.
        if (event.index == 0) {
            subscribeCompleteInfo()
            fragments.let {
                val mainItemFragment = it.getOrNull(currentIndex) as? MainItemFragment
                mainItemFragment?.reload(event.refresh)
            }
            loadMenuData()
        }
    }

    override fun onResume() {
        super.onResume()
        updateNoticeBadge()
        // The invite menu entry follows CacheData.inviteTag on every resume.
        ViewUtil.setVisible(view.getCachedView<FrameLayout>(R.id.homeMenuLayout3), CacheData.inviteTag)
        subscribeCompleteInfo()
        loadMenuData()
        loadQuickMatch()
        loadVideoPreferences()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTimeEvent(event: TimeEvent) {
        val time: Int = SessionHelper.count("key_time_home_data_online")
        // Accost users load every accostCount ticks, skipping tick 0; with accostCount 30 that is
        // ticks 30, 60 and 90. The 360-tick page reload below also fires at tick 0.
        if (time != 0 && time % accostCount == 0) {
            loadAccostUsers()
        }
        if (time % 360 == 0) {
            fragments.let {
                val mainItemFragment = it.getOrNull(currentIndex) as? MainItemFragment
                mainItemFragment?.reload(true)
            }
        }
    }

    override fun setMenuList(menuList: List<HomeMenuRes>) {
        if (AppSettings.isMenuListMode()) {
            view.getCachedView<RecyclerView>(R.id.menuListView)?.let {
                ViewUtil.setVisible(it, menuList.isNotEmpty())
            }

            // List mode keeps only configType 1, 2 or 6; items with a null configType are dropped.
            menuAdapter?.setList(menuList.filter {
                it?.configType?.let { setType -> setType == 1 || setType == 2 || setType == 6 } ?: false
            })
        } else {
            super.setMenuList(menuList)
            // Outside list mode the base class handles the menu, and in banner home mode the menu
            // banner is shown once the list is non-empty; an empty list does not hide it here.
            if(AppSettings.isBannerHome() && menuList.isNotEmpty()){
                ViewUtil.show(findViewById(R.id.homeMenuBanner) as Banner<*, *>?)
            }
        }
    }

}
