/*
 * Shared base for the home-screen fragments. It builds the top menu as either a paged banner or a
 * list adapter, chosen by the AppSettings mode, and it drives the complete-profile bar, the
 * quick-match labels, the accost badge and a slide-up age and location filter panel. initViews
 * runs the setup steps in a fixed order. Later network callbacks (loadQuickMatch, loadMenuData,
 * loadAccostUsers, subscribeCompleteInfo) push their results into both menu holders and into views
 * looked up by id. Filter state is shared through filterData, filtrateHelper and useDefaultAge,
 * and reaches subclasses through onFilterApplied. currentIndex is only read here, so subclasses
 * must keep it in step with the selected entry of fragments.
 */
package zyxd.ycm.live.ui.main

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiCallback
import app.api.ApiRequests
import app.chat.ChannelFeatures
import app.chat.FateHelloHelper
import callback.TabCallback
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.reflect.TypeToken
import com.talvevio.ydd.R
import com.youth.banner.Banner
import com.youth.banner.indicator.RectangleIndicator
import com.youth.banner.listener.OnBannerListener
import com.jaltavel.baselibrary.base.AvatarBannerAdapter
import com.jaltavel.baselibrary.base.BaseSimpleFragment
import com.jaltavel.baselibrary.bean.CompleteInfoBar
import com.jaltavel.baselibrary.bean.FilterData
import com.jaltavel.baselibrary.bean.HomeMenuReq
import com.jaltavel.baselibrary.bean.HomeMenuRes
import com.jaltavel.baselibrary.bean.HomeTabObjectList
import com.jaltavel.baselibrary.bean.QuickAccostUserResult
import com.jaltavel.baselibrary.bean.QuickMatchCfg
import com.jaltavel.baselibrary.bean.Test
import com.jaltavel.baselibrary.widget.MyBanner
import com.jaltavel.baselibrary.widget.rangeseekbar.OnRangeChangedListener
import com.jaltavel.baselibrary.widget.rangeseekbar.RangeSeekBar
import com.jaltavel.baselibrary.widget.round.RoundConstraintLayout
import com.jaltavel.baselibrary.widget.round.RoundFrameLayout
import com.jaltavel.baselibrary.widget.round.RoundRelativeLayout
import com.jaltavel.baselibrary.widget.round.RoundTextView
import app.util.AppConstants
import app.util.AppHelper
import app.util.GsonHelper
import app.util.StatusBarHelper
import app.util.UserConfig
import app.util.ViewHelper
import config.AppSettings
import config.UiStyle
import dialog.CommonDialog
import dialog.DialogAction
import app.ui.ext.color
import app.ui.ext.dp
import app.ui.ext.findViewById
import app.ui.ext.gone
import app.ui.ext.isNotEmptyString
import app.ui.ext.runDelayed
import app.ui.ext.runOnMainThread
import app.ui.ext.runOnWorkerThread
import app.ui.ext.setOnClick
import app.ui.ext.setOnClickListeners
import app.ui.ext.setVisible
import app.ui.ext.shakeView
import app.ui.ext.showText
import app.ui.ext.showView
import kotlin.math.ceil
import kotlin.math.roundToInt
import menu.HorizontalScrollHelper
import menu.MenuAdapter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.chat.family.WebNavigator
import chat.ui.FragmentTabAdapter
import app.mine.menu.ViewFactory
import zyxd.fish.chat.data.bean.FinishDating
import zyxd.ycm.live.R as LiveR
import zyxd.ycm.live.data.CacheData
import zyxd.ycm.live.data.HomeTopIndexData
import zyxd.ycm.live.mvp.presenter.FindPresenter
import zyxd.ycm.live.ui.activity.ActivityAccostAide
import zyxd.ycm.live.ui.activity.DailyRewardActivity
import zyxd.ycm.live.ui.cryptolalia.CryptolaliaActivity
import zyxd.ycm.live.ui.dating.VideoDatingActivity
import zyxd.ycm.live.ui.main.dynamic.DynamicListFragment
import zyxd.ycm.live.ui.main.home.HomeTopLayout
import zyxd.ycm.live.ui.main.home.MainItemFragment
import zyxd.ycm.live.ui.main.home.MainSubIndexFragment
import zyxd.ycm.live.ui.main.video.VideoActivity
import zyxd.ycm.live.ui.main.video.VideoDetailsFragment
import zyxd.ycm.live.ui.voicedating.VoiceDatingFragment
import zyxd.ycm.live.utils.AppUtil
import zyxd.ycm.live.utils.BusinessHelper
import zyxd.ycm.live.utils.FiltrateHelper
import zyxd.ycm.live.utils.HomeInit
import zyxd.ycm.live.utils.MFGT

/**
 * 首页抽象父Fragment
 */
abstract class BaseMainFragment : BaseSimpleFragment(), View.OnClickListener, TabCallback,
    OnItemClickListener {
    /**
     * 当前选中Tab
     */
    protected var currentIndex = 0
    /**
     * 首页Tab列表信息
     */
    var homeTab: HomeTabObjectList? = null
        /**
         * Assigned only in onHomeTabConfig and later passed to filtrateHelper when an age range is
         * confirmed, so it is null until that callback has run.
         */
        private set

    protected var listHolder: FragmentTabAdapter? = null
    /**
     * 是否显示完善资料条
     */
    protected var infoBarVisible = false
        /**
         * Recomputed on every showCompleteInfoBar call from whether the bar text is non-empty;
         * onAppBarOffsetChanged ANDs it with the collapse check, so scrolling only reveals the bar
         * while this is true.
         */
        private set

    /**
     * Created in initBanner only outside mode P; in mode P it stays null, every menuAdapter?. call
     * is skipped, and the lazy banner adapter is used instead.
     */
    var menuAdapter: MenuAdapter? = null
        private set
    /**
     * Starts true and is cleared at the end of every successful quick-match response, so only the
     * first response can take the refreshDatingEntry branch when a match is running.
     */
    private var filterEnabled = true
    /**
     * Written only through setPendingFilter; in mode O it both lets loadQuickMatch run and selects
     * the reduced menu filter in setMenuList.
     */
    private var pendingFilter = false
    private val presenter = FindPresenter()

    /**
     * Defaults to 30 and is replaced only by a positive d from the accost result; zero or negative
     * values keep the previous count. updateNoticeBadge does not read this field.
     */
    protected var accostCount = 30

    /**
     * 首页各Tab的Fragment集合
     */
    protected val fragments = ArrayList<Fragment>()
    protected val tabList = ArrayList<String?>()

    //筛选辅助
    private val filtrateHelper = FiltrateHelper()
    /**
     * Single filter state shared by the dialog, the confirm and reset handlers and resetFiltrate.
     * The seek-bar listener writes minAge and maxAge into it live, so dragging changes it even if
     * the panel is then closed without confirming.
     */
    protected val filterData = FilterData()

    /** 菜单轮播适配器，延迟初始化，页面销毁时释放 */
    private val adapter by lazy {
        // Built on first access in initBanner, loadQuickMatch or loadMenuData, and released in
        // onDestroyView; being a lazy val, one instance serves the fragment's whole lifetime.
        HorizontalScrollHelper(ArrayList(), this)
    }

    /**
     * 是否为默认年龄
     */
    private var useDefaultAge = true

    /**
     * loadHomeTab registers this fragment as the TabCallback, so the loaded tabs are only used if
     * a subclass overrides this.
     */
    override fun onResult(list: HomeTabObjectList?) {}

    override fun onClick(v: View?) {
        // One throttle gate covers every branch; the one-key-call branch adds a second check with
        // passedIntervalT before requesting the list.
        if (!AppHelper.passedIntervalJ(1000)) return
        when (v?.id) {
            /*每日领彩金入口处*/
            R.id.homeMenuLayout1 -> {
                activity?.let { it.startActivity(Intent(it, DailyRewardActivity::class.java)) }
            }

            /*视频公告入口处*/
            R.id.homeMenuLayout2 -> {
                // Shares showNoticeIfNeeded with menu type 1, the avatar banners and the
                // quick-match avatars, so the notice dialog appears once across all of these entry
                // points.
                showNoticeIfNeeded()
            }

            R.id.homeMenuLayout3 -> MFGT.gotoInvitePage(activity)
            R.id.homeMenuLayout4 -> AppUtil.startCustomerWeb(activity)
            R.id.searchIv -> MFGT.gotoSearchActivity(activity)

            /*一键搭讪入口处*/
            R.id.onKeyCallIv -> if (AppHelper.passedIntervalT(1000)) FateHelloHelper.requestChatUpList(
                activity
            )

            // Opens the accost assistant screen; the badge on this view is filled by
            // updateNoticeBadge.
            R.id.noticeCountView -> activity?.let {
                it.startActivity(Intent(it, ActivityAccostAide::class.java))
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // A null item or one that is not a HomeMenuRes ends the handler; configType then selects
        // the action, and values outside 1–8 do nothing.
        val homeMenuRes = adapter.getItem(position) as? HomeMenuRes ?: return
        // Type 8 is the only entry that uses the item's own param, opening it with the flag true;
        // the others call fixed destinations.
        when (homeMenuRes.configType) {
            //公告
            1 -> showNoticeIfNeeded()
            2 -> WebNavigator.navigate(105)
            3 -> activity?.let {
                it.startActivity(
                    Intent(
                        it,
                        CryptolaliaActivity::class.java
                    )
                )
            }

            4 -> WebNavigator.navigate()
            5 -> WebNavigator.navigate(27)
            6 -> activity?.let {
                it.startActivity(
                    Intent(
                        it,
                        DailyRewardActivity::class.java
                    )
                )
            }

            7 -> AppUtil.startCustomerWeb(activity)
            8 -> AppHelper.openWebPageOnTop(
                homeMenuRes.param,
                true
            )

            else -> {}
        }
    }

    /**
     * Order matters: initBanner is the only place menuAdapter is created, so it must run before
     * any quick-match or menu response uses the adapter; initFiltrateButton runs last and sets the
     * unfiltered style.
     */
    override fun initViews(view: View) {
        StatusBarHelper.fitStatusBar(getView()?.findViewById<View>(LiveR.id.stateBar))
        initAppBar()
        initBanner()
        initHomeMenu(view)
        initFiltrateButton()
    }

    /**
     * 初始化筛选按钮
     */
    protected open fun initFiltrateButton() {
        // Puts the button into its unfiltered text and icon first; the lines below then apply the
        // ViewFactory background, text colour and size.
        updateFiltrateButton(false)
        val filtrateTv = view?.findViewById<RoundTextView>(LiveR.id.filtrateTv)
        filtrateTv?.delegate?.setBackgroundColor(ViewFactory.backgroundColor())
        filtrateTv?.setTextColor(ViewFactory.normalTextColor())
        filtrateTv?.setTextSize(ViewFactory.textSize())
        ViewHelper.setIconStyle(
            filtrateTv, getFiltrateIconOff(), getFiltrateShape()
        )
        // The search icon is visible only when ChannelFeatures.isForced is true.
        view?.findViewById<ImageView>(LiveR.id.searchIv)
            ?.setVisible(ChannelFeatures.isForced)
    }

    /**
     * 加载首页Tab配置
     */
    fun loadHomeTab() {
        // The result arrives in onResult, which is empty in this class.
        HomeTopIndexData.getInstance().getHomeTab(this)
    }

    protected open fun initBanner() {
        // Mode P shows the menu as a banner of pages with a rectangle indicator, then returns
        // before menuAdapter is created.
        if (AppSettings.isModeP()) {
            @Suppress("UNCHECKED_CAST")
            val homeMenuBanner =
                findViewById(this, R.id.homeMenuBanner) as Banner<List<HomeMenuRes>, HorizontalScrollHelper>?
            homeMenuBanner?.setAdapter(adapter)
            val indicator = RectangleIndicator(context)
            homeMenuBanner?.setIndicator(indicator)
            return
        }

        // The constructor flag is false only when this fragment is a DynamicListFragment; item
        // taps are routed to onItemClick.
        menuAdapter = MenuAdapter(this !is DynamicListFragment)
        menuAdapter?.setOnItemClickListener(this)
    }

    protected open fun initHomeMenu(view: View) {
        // Any id absent from the current layout yields null here, and those entries are handed to
        // setOnClickListeners as null.
        setOnClickListeners(
            arrayOf<View?>(
                getView()?.findViewById<RoundFrameLayout>(LiveR.id.homeMenuLayout1),
                getView()?.findViewById<RoundRelativeLayout>(LiveR.id.homeMenuLayout2),
                getView()?.findViewById<FrameLayout>(LiveR.id.homeMenuLayout3),
                getView()?.findViewById<FrameLayout>(LiveR.id.noticeCountView),
                getView()?.findViewById<ImageView>(LiveR.id.onKeyCallIv),
                getView()?.findViewById<ImageView>(LiveR.id.searchIv)
            ),
            this
        )
        val completeInfoLayout = getView()?.findViewById<RoundConstraintLayout>(LiveR.id.completeInfoLayout)
        // The whole bar is tappable, but onCompleteInfoClick is empty; the action sits on the
        // toCompleteTv button bound in showCompleteInfoBar.
        completeInfoLayout?.setOnClick { onCompleteInfoClick(it) }
    }

    protected open fun initAppBar() {
        // In mode Q no offset listener is attached, so scrolling never toggles the complete-info
        // bar.
        if (AppSettings.isModeQ()) return

        view?.findViewById<AppBarLayout>(LiveR.id.appBarLayout)
            ?.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { layout, verticalOffset ->
                onAppBarOffsetChanged(layout, verticalOffset)
            })
    }

    /**
     * 初始化首页数据
     */
    protected open fun initHomeData() {
        // onHomeInitFinished reschedules this method after 3 s whenever it reports status 0, so
        // initialisation is retried for as long as that status comes back.
        HomeInit.getInstance().init(::onHomeInitFinished)
    }

    fun loadQuickMatch() {
        // Only mode O can skip the request, and only when pendingFilter is false; in every other
        // mode it always runs.
        if (AppSettings.isModeO() && !pendingFilter) return

        presenter.requestQuickMatch(Test(UserConfig.mUserId), object : ApiCallback() {
            override fun onSuccess(data: Any?, errMsg: String?, code: Int, type: Int) {
                super.onSuccess(data, errMsg, code, type)
                // A missing or mistyped payload makes quickMatchCfg null, so both flags fall back
                // to false and a null avatar list is pushed everywhere below.
                val quickMatchCfg = data as? QuickMatchCfg
                val returnMatching = quickMatchCfg?.isMatching ?: false
                val isTimeLimitFree = quickMatchCfg?.isTimeLimitFree ?: false

                // The same time-limit flag and avatar list go to the list adapter, the banner
                // adapter, the top layout and VideoDatingActivity's static state, because which
                // holder exists depends on the mode. Each avatar tap leads to showNoticeIfNeeded.
                menuAdapter?.setTimeLimitFree(isTimeLimitFree)
                menuAdapter?.setMatchAvatars(quickMatchCfg?.otherHeadImg) { showNoticeIfNeeded() }
                adapter.setTimeLimitFree(isTimeLimitFree)
                adapter.setMatchAvatars(quickMatchCfg?.otherHeadImg) { showNoticeIfNeeded() }
                this@BaseMainFragment.view?.findViewById<HomeTopLayout>(LiveR.id.topLayout)
                    ?.setBanners(quickMatchCfg?.otherHeadImg) { showNoticeIfNeeded() }
                VideoDatingActivity.setMatching(returnMatching)
                VideoDatingActivity.setMatchAvatars(quickMatchCfg?.otherHeadImg)
                setBannerData(quickMatchCfg?.otherHeadImg)

                findViewById(this@BaseMainFragment, R.id.datingTv).setVisible(returnMatching)
                findViewById(this@BaseMainFragment, R.id.videoFreeTv).setVisible(isTimeLimitFree)
                // Example: matching true on the first response (filterEnabled still true) calls
                // refreshDatingEntry; matching true on a later response sets the in-progress label
                // and matching state; matching false clears the matching state and restores the
                // default label.
                if (returnMatching) {
                    if (filterEnabled) {
                        refreshDatingEntry()
                    } else {
                        menuAdapter?.setVideoMatchText("速配中...")
                        menuAdapter?.setMatching(returnMatching)
                        adapter.setVideoMatchText("速配中...")
                        this@BaseMainFragment.view?.findViewById<TextView>(LiveR.id.videoMatchTv)
                            ?.showText("速配中...")
                    }
                } else {
                    menuAdapter?.setMatching(returnMatching)
                    menuAdapter?.setVideoMatchText("真人视频")
                    adapter.setVideoMatchText("真人视频")
                    this@BaseMainFragment.view?.findViewById<TextView>(LiveR.id.videoMatchTv)
                        ?.showText("真人视频")
                }
                // Cleared on every branch, so responses after the first never reach
                // refreshDatingEntry.
                filterEnabled = false
            }
        })
    }

    fun refreshDatingEntry() {
        // Same 1000 ms passedIntervalJ gate as onClick; a call that fails it does nothing.
        if (!AppHelper.passedIntervalJ(1000)) {
            return
        }
        // On success, VideoDatingActivity's matching flag is cleared and the dating label is
        // shaken.
        presenter.requestDatingStatus(Test(UserConfig.mUserId), object : ApiCallback() {
            override fun onSuccess(data: Any?, errMsg: String?, code: Int, type: Int) {
                super.onSuccess(data, errMsg, code, type)
                VideoDatingActivity.setMatching(false)
                findViewById(this@BaseMainFragment, R.id.datingTv).shakeView()
            }
        })
    }

    protected fun loadAccostUsers() {
        // Skipped when passedIntervalU(3000) fails or when the role value is 1.
        if (!AppHelper.passedIntervalU(3000) || AppHelper.getRoleValue() == 1) return

        ApiRequests.requestQuickAccost(object : ApiCallback() {
            override fun onSuccess(data: Any, errMsg: String, code: Int, type: Int) {
                super.onSuccess(data, errMsg, code, type)
                // Any other payload type is ignored.
                if (data !is QuickAccostUserResult) return
                data.apply {
                    runOnMainThread {
                        // A positive d replaces accostCount. A non-empty c increments
                        // CacheData.accost_num and appends the whole result as JSON plus a comma
                        // to accost_msg, so two results leave two comma-terminated objects in the
                        // string.
                        if (d > 0) {
                            this@BaseMainFragment.accostCount = d
                        }
                        if (c.isNotEmpty()) {
                            CacheData.accost_num += 1
                            CacheData.accost_msg += (GsonHelper.toJsonWithNulls(data) + ",")
                            AppUtil.getAccostAide50Data()
                        }

                        // The badge refresh is queued after the count change, so it reads the
                        // incremented accost_num.
                        runOnWorkerThread {
                            updateNoticeBadge()
                        }
                    }
                }
            }
        })
    }

    protected open fun updateNoticeBadge() {
        // This local shadows the field and reads CacheData.accost_num; for example, 0 hides the
        // badge and 3 shows it with that number.
        val accostCount = CacheData.accost_num
        val noticeCountTv = view?.findViewById<RoundTextView>(LiveR.id.noticeCountTv)

        noticeCountTv?.showText(accostCount)
        noticeCountTv?.setVisible(accostCount > 0)

        // Both entry icons need role value 0, and each also needs its own HomeInit switch.
        val hello: Boolean = AppHelper.getRoleValue() == 0
        view?.findViewById<ImageView>(LiveR.id.onKeyCallIv)
            ?.setVisible(HomeInit.getInstance().showQuickHello() && hello)
        view?.findViewById<FrameLayout>(LiveR.id.noticeCountView)
            ?.setVisible(HomeInit.getInstance().showOnlineNotify() && hello)
    }

    /**
     * 处理首页初始化完成状态，显示通知角标等
     */
    private fun onHomeInitFinished(status: Int) {
        // Status 0 schedules a retry; the badge is refreshed immediately on every status.
        if (status == 0) {
            runDelayed(3000L) {
                initHomeData()
            }
        }
        updateNoticeBadge()
    }


    /**
     * 根据是否已筛选更新筛选按钮的文字和图标
     */
    fun updateFiltrateButton(b: Boolean) {
        // The filtered state uses fixed text, the selected colour and the on icon; the shape from
        // getFiltrateShape stays the same in both states.
        if (b) {
            view?.findViewById<RoundTextView>(LiveR.id.filtrateTv)?.setText("已筛选")
            view?.findViewById<RoundTextView>(LiveR.id.filtrateTv)
                ?.setTextColor(ViewFactory.selectedTextColor())
            ViewHelper.setIconStyle(
                view?.findViewById<RoundTextView>(LiveR.id.filtrateTv),
                getFiltrateIconOn(),
                getFiltrateShape()
            )

        } else {
            // Mode P uses a longer unfiltered label than the other modes.
            if (AppSettings.isModeP()) {
                view?.findViewById<RoundTextView>(LiveR.id.filtrateTv)?.setText("缘分筛选")
            } else {
                view?.findViewById<RoundTextView>(LiveR.id.filtrateTv)?.setText("筛选")
            }
            view?.findViewById<RoundTextView>(LiveR.id.filtrateTv)
                ?.setTextColor(ViewFactory.normalTextColor())
            ViewHelper.setIconStyle(
                view?.findViewById<RoundTextView>(LiveR.id.filtrateTv),
                getFiltrateIconOff(),
                getFiltrateShape()
            )
        }
    }

    /**
     * Only CompleteInfoBar payloads reach showCompleteInfoBar; the call is registered through
     * addDisposable.
     */
    protected fun subscribeCompleteInfo() {
        //订阅完善资料条
        addDisposable(ApiRequests.loadPerfectInfoBar(object : ApiCallback() {
            override fun onSuccess(data: Any, errMsg: String, code: Int, type: Int) {
                super.onSuccess(data, errMsg, code, type)
                if (data is CompleteInfoBar) {
                    showCompleteInfoBar(data)
                }
            }
        }))
    }

    protected open fun showCompleteInfoBar(infoBar: CompleteInfoBar) {
        // Any exception while styling or binding is caught and printed, so the bar can be left
        // with only some of these changes applied.
        try {
            // Does nothing once the fragment's view is gone.
            val view = view ?: return
            val completeInfoTv = view.findViewById<TextView>(R.id.completeInfoTv)
            val toCompleteTv = view.findViewById<View>(R.id.toCompleteTv)
            // The tap handler captures this infoBar, so each new response rebinds the button with
            // the latest tag.
            toCompleteTv?.setOnClick { onCompleteInfoBarClick(infoBar, it) }

            // 横条渐变
            val completeInfoLayout = view.findViewById<RoundConstraintLayout>(R.id.completeInfoLayout)
            // Only these four UI styles get the gradient and text colour; the others keep the
            // colours from the layout.
            if (ChannelFeatures.uiStyle === UiStyle.UI_LL || ChannelFeatures.uiStyle === UiStyle.UI_YDD || ChannelFeatures.uiStyle === UiStyle.UI_AY || ChannelFeatures.uiStyle === UiStyle.UI_FJCL) {
                completeInfoLayout.delegate.setGradientColors(
                    intArrayOf(
                        color(R.color.color_complete_info_start),
                        color(R.color.color_complete_info_end)
                    )
                )
                completeInfoTv?.setTextColor(color(R.color.color_complete_info_text))
            }
            //M模式下立即完善按钮配色
            if (AppSettings.isModeM()) {
                val roundTextView = toCompleteTv as? RoundTextView
                roundTextView?.delegate?.setBackgroundColor(color(R.color.color_complete_info_text))
                roundTextView?.setTextColor(color(R.color.white))
            }
            // getOrNull gives null when currentIndex is past the end of fragments, and a null tab
            // counts as neither excluded type, so the bar is then shown if it has text.
            val currentFragment = fragments.getOrNull(currentIndex)
            val text = infoBar.text
            infoBarVisible = !TextUtils.isEmpty(text)
            // The bar stays hidden on the video-details and voice-dating tabs even with text; in
            // mode Q this branch never shows it, though the else branch can still hide it.
            if (infoBarVisible && currentFragment !is VideoDetailsFragment && currentFragment !is VoiceDatingFragment) {
                if (!AppSettings.isModeQ()) {
                    showView(view.findViewById<View>(R.id.completeInfoLayout))
                }
            } else {
                ViewHelper.hideView(view.findViewById<View>(R.id.completeInfoLayout))
            }
            // The text is updated even when the bar is hidden, so it is current if scrolling later
            // reveals the bar.
            completeInfoTv?.setText(
                BusinessHelper.getPerfectInfoBarStr(
                    text,
                    infoBar.giveGoldNumText
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 点击信息栏的立即完善
     * @param infoBar 信息栏对象
     */
    private fun onCompleteInfoBarClick(infoBar: CompleteInfoBar, view: View?) {
        // A tag of 0 is mapped to 3 before navigating; any other tag is passed through unchanged.
        WebNavigator.navigate(
            if (infoBar.tag == 0) 3 else infoBar.tag,
            null,
            null,
            0,
            ""
        )
    }

    fun loadMenuData() {
        //如果是p模式轮播图且已经有数据了，就不再加载
        if (AppSettings.isModeP() && adapter.itemCount > 0) {
            return
        }
        //菜单列表已有数据，就不需要重新加载接口
        if (menuAdapter?.data?.isNotEmpty() == true) {
            return
        }

        // Cached JSON from the last successful response is shown first; the network result then
        // replaces it and refreshes the cache. A parse failure is printed, and the request still
        // runs.
        val homeNavigation = UserConfig.homeBannerData
        if (isNotEmptyString(homeNavigation)) {
            try {
                val type = object : TypeToken<List<HomeMenuRes>>() {}.type
                setMenuList(GsonHelper.fromJsonType(homeNavigation, type) as List<HomeMenuRes>)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // 加载菜单数据
        ApiRequests.getHomeBanner2(HomeMenuReq("ui7_ydd_huawei", UserConfig.mUserId), object : ApiCallback() {
            override fun onSuccess(data: Any?, errMsg: String?, code: Int, type: Int) {
                super.onSuccess(data, errMsg, code, type)
                @Suppress("UNCHECKED_CAST")
                val list = data as? List<HomeMenuRes> ?: return
                UserConfig.homeBannerData = GsonHelper.toJsonWithNulls(list)
                setMenuList(list)
            }
        })
    }

    /**
     * Splits the list into pages of four for the banner. For example, 10 items give ceil(2.5) = 3
     * pages: indices 0–3, 4–7 and 8–9. An empty list gives no pages. Each page is a subList view
     * over the input, not a copy.
     */
    private fun splitIntoPages(list: List<HomeMenuRes>): List<List<HomeMenuRes>> {
        val result = ArrayList<List<HomeMenuRes>>()
        val total = list.size
        val pageCount = ceil(total / 4.0).toInt()

        for (i in 0 until pageCount) {
            val start = i * 4
            val end = (i + 1) * 4
            result.add(
                if (total > end) {
                    list.subList(start, end)
                } else {
                    list.subList(start, total)
                }
            )
        }
        return result
    }

    fun showNoticeIfNeeded() {
        // The flag is cleared before the dialog opens, so the notice is shown once per stored flag
        // and later calls go straight to the default page.
        if (UserConfig.firstVideoMath) {
            UserConfig.firstVideoMath = false
            showNoticeDialog()
        } else {
            WebNavigator.openDefault()
        }
    }

    private fun showNoticeDialog() {
        // Only CONFIRM opens the default page; the other actions do nothing here.
        val dialog = CommonDialog()
        dialog.setOnButtonClick {
            when (it) {
                DialogAction.CONFIRM -> WebNavigator.openDefault()
                else -> {}
            }
        }
        dialog.setCancelable(true)
        val title = "公告"
        val content =
            "1.视频速配帮您快速匹配有缘人，使用过程中需提高自我保护意识\n\n2.严禁谩骂、涉黄、广告、讨论敏感话题等行为，若遇不良体验请立即挂断并举报"
        dialog.show(R.layout.ydd_dialog_style_10_layout, title, content, "我知道了", "")
    }

    protected fun getFiltrateLayoutId(): Int {
        // Each listed UI style has its own panel layout; every other style uses the ui7 layout.
        // The chosen layout must contain the ids looked up in showAgeFiltrateDialog.
        return when (ChannelFeatures.uiStyle) {
            UiStyle.UI_FJSL -> {
                R.layout.ydd_dialog_user_filtrate_range_ui10
            }

            UiStyle.UI_AY -> {
                R.layout.ydd_dialog_user_filtrate_range_ui8
            }

            UiStyle.UI_TCCL -> {
                R.layout.ydd_dialog_user_filtrate_range_ui9
            }

            else -> {
                R.layout.ydd_dialog_user_filtrate_range_ui7
            }
        }
    }

    /**
     * 根据UI样式获取筛选图标形状
     */
    private fun getFiltrateShape(): Int {
        // The same shape value is used for both the on and off icons, so toggling the filter
        // changes only the icon and text.
        val uiStyle = ChannelFeatures.uiStyle
        return when (uiStyle) {
            UiStyle.UI_FJCL, UiStyle.UI_BDXY -> 0
            else -> 2
        }
    }

    /**
     * 根据UI样式获取筛选开启状态图标
     */
    private fun getFiltrateIconOn(): Int {
        // Covers the same three styles as getFiltrateIconOff, so each uiStyle has a matching
        // on/off pair.
        val uiStyle = ChannelFeatures.uiStyle
        return when (uiStyle) {
            UiStyle.UI_FJCL -> R.mipmap.ydd_app_ic_home_menu_filter_yes_fjcl
            UiStyle.UI_MY -> R.mipmap.ydd_app_ic_home_menu_filter_yes_ui11
            UiStyle.UI_HXL -> R.mipmap.ydd_app_ic_home_menu_filter_yes_ui12
            else -> R.mipmap.ydd_app_ic_home_menu_filter_yes
        }
    }

    /**
     * 根据UI样式获取筛选关闭状态图标
     */
    private fun getFiltrateIconOff(): Int {
        val uiStyle = ChannelFeatures.uiStyle
        return when (uiStyle) {
            UiStyle.UI_FJCL -> R.mipmap.ydd_app_ic_home_menu_filter_no_fjcl
            UiStyle.UI_MY -> R.mipmap.ydd_app_ic_home_menu_filter_no_ui11
            UiStyle.UI_HXL -> R.mipmap.ydd_app_ic_home_menu_filter_no_ui12
            else -> R.mipmap.ydd_app_ic_home_menu_filter_no
        }
    }

    /**
     * 关闭筛选弹窗的动画和移除
     * @param contentView 筛选内容视图
     * @param parent 根容器
     */
    private fun animateFiltrateView(parent: ViewGroup?, dialogView: View, contentView: View) {
        // Slides the content down by 312 dp over 300 ms. The whole dialog view is removed from
        // parent only in onAnimationEnd, so it stays attached and on screen while it slides.
        val animator =
            ObjectAnimator.ofFloat(contentView, "TranslationY", 0f, 312f.dp.toFloat())
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                parent?.removeView(dialogView)
            }

            override fun onAnimationCancel(animation: Animator) {}
        })
        animator.duration = 300
        animator.start()
    }


    /**
     * 显示筛选对话框
     */
    fun showAgeFiltrateDialog() {
        // Needs a host activity. The layout is inflated with no parent, then added to the content
        // root returned by ViewHelper.
        val ctx = activity ?: return

        val parent = ViewHelper.getContentRoot(ctx)
        val dialogView = ctx.layoutInflater.inflate(getFiltrateLayoutId(), null)

        val titleTv = dialogView.findViewById<TextView>(R.id.title)
        val rangeSeekBar = dialogView.findViewById<RangeSeekBar>(R.id.rangeSeekBar)
        val ageRange = dialogView.findViewById<TextView>(R.id.ageRange)
        val editItemParent = dialogView.findViewById<RelativeLayout>(R.id.editItemParent)
        val editItemValue = dialogView.findViewById<TextView>(R.id.editItemValue)
        val doFiltrateTv = dialogView.findViewById<View>(R.id.doFiltrateTv)
        val resetTv = dialogView.findViewById<View>(R.id.resetTv)
        // mSex 0 selects the "him" title; any other value selects "her".
        titleTv?.text = if (UserConfig.mSex == 0) "期望的他" else "期望的她"
        editItemValue?.text = filterData.getLocation()
        val filtrateContentView = dialogView.findViewById<View>(R.id.filtrateContentView)

        val closeView = dialogView.findViewById<View>(R.id.closeView)
        closeView?.let { it.setOnClick { onFiltrateCloseView(parent, dialogView, filtrateContentView, it) } }
        //X图标
        val closeIv = dialogView.findViewById<View>(R.id.closeIv)
        closeIv?.let { it.setOnClick {  onFiltrateCloseButton( parent, dialogView, filtrateContentView,it) }}

        // First opening shows 23–40 without writing it into filterData; confirming then reads the
        // seek-bar thumbs, not these numbers.
        if (useDefaultAge) {
            ageRange?.text = "23 - 40 岁"
            rangeSeekBar.setProgress(23f, 40f)
        } else {
            ageRange?.text = filterData.getAgeRange()
            rangeSeekBar.setProgress(filterData.minAge.toFloat(), filterData.maxAge.toFloat())
        }

        // Rounds each thumb and writes it into filterData on every change; for example, 24.6 and
        // 39.4 become 25 and 39 and update the label.
        rangeSeekBar.setOnRangeChangedListener(object : OnRangeChangedListener {
            override fun onRangeChanged(
                view: RangeSeekBar?,
                min: Float,
                max: Float,
                isFromUser: Boolean
            ) {
                filterData.minAge = min.roundToInt()
                filterData.maxAge = max.roundToInt()
                ageRange?.text = filterData.getAgeRange()
            }

            override fun onStartTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {}
            override fun onStopTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {}
        })

        // The chosen location is written into filterData only when a Pair arrives in
        // onLocationSelected.
        editItemParent?.let { it.setOnClick { onFiltrateLocationClick(editItemValue, it) } }

        doFiltrateTv?.let { it.setOnClick { onAgeFilterConfirm(rangeSeekBar,  parent, dialogView, filtrateContentView, it) } }

        resetTv?.let { it.setOnClick { onFiltrateReset(editItemValue, rangeSeekBar,  parent, dialogView, filtrateContentView, it) } }

        //从底部（312dp）位移至初始位置回到原来，产生向上滑动的上滑动画
        val url = ObjectAnimator.ofFloat(filtrateContentView, "TranslationY", 312f.dp.toFloat(), 0f)
        url.duration = 300
        url.start()
        parent?.addView(dialogView)
    }

    /**
     * Checks run in order (mode N, mode P, then the list filters), and the first match returns.
     * Example with configTypes [1, 2, 4, 7]: mode M keeps [1, 2, 4], mode Q keeps [1, 4], mode L
     * keeps [4], mode O with pendingFilter keeps [1, 2], and otherwise all four are shown.
     */
    protected open fun setMenuList(list: List<HomeMenuRes>) {
        // N模式：设置顶部菜单数据
        if (AppSettings.isModeN()) {
            view?.findViewById<HomeTopLayout>(LiveR.id.topLayout)
                ?.setMenuList(list, this@BaseMainFragment)
            return
        }

        // P模式：每页4个分页后交给轮播显示
        if (AppSettings.isModeP()) {
            adapter.setDatas(splitIntoPages(list))
            return
        }

        // Visibility follows the unfiltered list, so the view can stay visible while a mode filter
        // leaves the adapter empty.
        view?.findViewById<RecyclerView>(LiveR.id.menuListView)
            ?.setVisible(list.isNotEmpty())
        // 按模式过滤菜单项
        if (pendingFilter && AppSettings.isModeO()) {
            menuAdapter?.setList(list.filter {
                it.configType == 1 || it.configType == 2 || it.configType == 3 || it.configType == 5 || it.configType == 6
            })
            return
        }
        if (AppSettings.isModeQ()) {
            menuAdapter?.setList(list.filter {
                it.configType == 1 || it.configType == 3 || it.configType == 4 || it.configType == 8
            })
            return
        }
        if (AppSettings.isModeL()) {
            menuAdapter?.setList(list.filter {
                it.configType == 3 || it.configType == 4
            })
            return
        }
        if (AppSettings.isModeM()) {
            menuAdapter?.setList(list.filter {
                it.configType == 1 || it.configType == 2 || it.configType == 3 || it.configType == 4
            })
            return
        }
        menuAdapter?.setList(list)
    }

    /**
     * Stores the tab config used by age filtering, shows the filter button only when showScreenAge
     * allows it, and binds the filter and load-more buttons.
     */
    protected fun onHomeTabConfig(homeTab: HomeTabObjectList?) {
        this.homeTab = homeTab
        val filtrateTv = view?.findViewById<RoundTextView>(LiveR.id.filtrateTv)
        filtrateTv.setVisible(HomeTopIndexData.getInstance().showScreenAge())
        filtrateTv?.let {
            it.setOnClick { onFiltrateButtonClick(it) }
        }

        val loadMoreTv = view?.findViewById<RoundTextView>(LiveR.id.loadMoreTv)
        loadMoreTv?.let {
            it.setOnClick { onLoadMoreClick(it) }
        }
    }

    private fun onFiltrateButtonClick(it: View?) {
        showAgeFiltrateDialog()
    }

    private fun onLoadMoreClick(view: View?) {
        val activity = activity ?: return
        val intent = Intent(activity, VideoActivity::class.java)
        activity.startActivity(intent)
    }

    private fun onCompleteInfoClick(view: View?) {
        //点击完善资料条本身不做处理
    }

    /**
     * useDefaultAge is cleared first. With fewer than two thumb states nothing else happens and
     * the panel stays open. Otherwise the rounded range, for example 24.6–39.4 giving 25–39, is
     * passed to filtrateHelper with homeTab, and the a values of the result are passed to
     * onFilterApplied.
     */
    private fun onAgeFilterConfirm(view: RangeSeekBar,  parent: ViewGroup?, dialogView: View, contentView: View, v: View?) {
        useDefaultAge = false
        if (view.getRangeSeekBarState().size > 1) {
            filterData.minAge = view.getRangeSeekBarState()[0].value.roundToInt()
            filterData.maxAge = view.getRangeSeekBarState()[1].value.roundToInt()
            val list = filtrateHelper.filterAgeList(homeTab, filterData.minAge, filterData.maxAge)
            onFilterApplied(filterData, list!!.map { it.a })
            animateFiltrateView(parent, dialogView, contentView)

            // Only MainItemFragment and MainSubIndexFragment tabs update the button, from their
            // own hasFilter(); any other tab leaves it unchanged.
            val currentFragment = fragments.getOrNull(currentIndex)
            if (currentFragment is MainItemFragment) {
                updateFiltrateButton((fragments[currentIndex] as? MainItemFragment)?.hasFilter() ?: false)
            } else if (currentFragment is MainSubIndexFragment) {
                updateFiltrateButton((fragments[currentIndex] as? MainSubIndexFragment)?.hasFilter() ?: false)
            }
        }
    }

    /**
     * Clears both state holders and shows the reset city and range. [0] is sent as the age list.
     * Because useDefaultAge becomes false, the next opening shows filterData's reset range rather
     * than 23–40.
     */
    private fun onFiltrateReset(editItemValue: TextView?,  ageSeekBar: RangeSeekBar, parent: ViewGroup?, dialogView: View, contentView: View, v: View?) {
        useDefaultAge = false
        filterData.reset()
        filtrateHelper.reset()
        editItemValue?.text = filterData.city
        ageSeekBar.setProgress(filterData.minAge.toFloat(), filterData.maxAge.toFloat())
        onFilterApplied(filterData, mutableListOf(0))
        animateFiltrateView(parent, dialogView, contentView)

        val currentFragment = fragments.getOrNull(currentIndex)
        if (currentFragment is MainItemFragment) {
            updateFiltrateButton((fragments[currentIndex] as? MainItemFragment)?.hasFilter() ?: false)
        } else if (currentFragment is MainSubIndexFragment) {
            updateFiltrateButton((fragments[currentIndex] as? MainSubIndexFragment)?.hasFilter() ?: false)
        }
    }

    private fun onFiltrateLocationClick( editItemValue: TextView?, it: View) {
        // Does nothing without a host activity; the selection callback goes to onLocationSelected.
        activity?.let { host ->
            filtrateHelper.showFiltrateDialog(host) { location -> onLocationSelected(editItemValue, location) }
        }
    }

    private fun onLocationSelected(editItemValue: TextView?, location: Any?) {
        // Only a Pair is applied, and both halves are cast to String; any other result is ignored.
        if (location is Pair<*, *>) {
            filterData.province = location.first as String
            filterData.city = location.second as String
            editItemValue?.text = filterData.getLocation()
        }
    }

    private fun onFiltrateCloseView( parent: ViewGroup?, dialogView: View, contentView: View, it: View) {
        animateFiltrateView(parent, dialogView, contentView)
    }

    private fun onFiltrateCloseButton(parent: ViewGroup?, dialogView: View, contentView: View, it: View) {
        animateFiltrateView(parent, dialogView, contentView)
    }

    private fun setBannerData(list: List<String>?) {
        // Outside mode K this method does nothing. In mode K the avatar list is copied (null
        // becomes empty), the dating layout is hidden, and the avatar banner shows the copy with a
        // gallery effect.
        if (AppSettings.isModeK()) {
            val mBannerList = ArrayList<String>()
            if (list != null) {
                mBannerList.addAll(list)
            }
            val bannerAdapter = AvatarBannerAdapter(
                mBannerList,
                2
            )
            findViewById(this, R.id.datingLayout).gone()
            val avatarBanner = findViewById(this, R.id.avatarBanner) as MyBanner?

            avatarBanner?.setBannerGalleryEffect(26, 0)

            avatarBanner?.setAdapter(bannerAdapter)
            avatarBanner?.setOnBannerListener(OnBannerListener<String> { data, position ->
                onBannerItemClick(
                    data,
                    position
                )

            })
            return
        }
    }

    private fun onBannerItemClick(data: String?, position: Int) {
        // Position and data are unused; every avatar tap leads to the same notice check.
        showNoticeIfNeeded()
    }

    /**
     * Unlike onFiltrateReset, this pushes the reset straight to every MainItemFragment through
     * applyFilter instead of onFilterApplied, and leaves useDefaultAge unchanged.
     */
    fun resetFiltrate() {
        filterData.reset()
        filtrateHelper.reset()
        fragments.forEach { fragment ->
            (fragment as? MainItemFragment)?.applyFilter(filterData, mutableListOf(0))
        }
        val currentFragment = fragments.getOrNull(currentIndex)
        if (currentFragment is MainItemFragment) {
            updateFiltrateButton((fragments[currentIndex] as? MainItemFragment)?.hasFilter() ?: false)
        } else if (currentFragment is MainSubIndexFragment) {
            updateFiltrateButton((fragments[currentIndex] as? MainSubIndexFragment)?.hasFilter() ?: false)
        }
    }

    fun setPendingFilter(value: Boolean) {
        // Takes effect on the next loadQuickMatch or setMenuList call; nothing reloads here.
        pendingFilter = value
    }

    /**
     * Called with the confirmed or reset filter; the base version ignores it, so the tabs only
     * change if a subclass applies it.
     */
    protected open fun onFilterApplied(filterData: FilterData, ageList: List<Int>) {
        // 子类可重写
    }

    //列表滑动到顶部收起时才显示完善资料条
    private fun onAppBarOffsetChanged(layout: AppBarLayout, verticalOffset: Int) {
        // Ignored while AppConstants.appBarLock is non-zero. verticalOffset is negative when
        // collapsing, so its absolute value is compared with totalScrollRange: with a range of
        // 300, -300 shows the bar when infoBarVisible is true, while -120 hides it. A missing app
        // bar gives a range of 0, which any offset meets.
        try {
            if (AppConstants.appBarLock != 0) return
            val appBarLayout = view?.findViewById<AppBarLayout>(LiveR.id.appBarLayout)
            val totalScrollRange = appBarLayout?.totalScrollRange?.toFloat() ?: 0f
            val offset = Math.abs(verticalOffset).toDouble() >= totalScrollRange && infoBarVisible
            ViewHelper.setViewVisible(
                view?.findViewById<RoundConstraintLayout>(LiveR.id.completeInfoLayout),
                offset
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the lazy banner adapter when the view goes away.
        adapter.release()
    }

    /**
     * Runs on the main thread when a FinishDating event is posted, and re-queries the quick-match
     * state, which also resets the matching labels.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFinishDatingEvent(event: FinishDating) {
        loadQuickMatch()
    }
}
