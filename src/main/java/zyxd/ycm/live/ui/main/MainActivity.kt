/*
 * The main tabbed screen shown after sign-in: onCreate inflates the layout and initViews runs
 * one-time app setup, starts remote config requests, then builds the tab fragments and their
 * bottom-nav items. It then wires them to a ViewPager and the bottom nav bar. The fragments list
 * and the tabItemViews map are filled side by side, so a pager position equals the insertion
 * position of a tab id in the map, and indexOfTab converts between them. Bottom-nav callbacks
 * switch pages and broadcast HomeMenuClickEvent, while EventBus subscribers react to IM,
 * unread-count, call, dialog and restart events. Each onResume restores an ongoing call page, the
 * call float window and any pending chat from an offline push.
 */
package zyxd.ycm.live.ui.main

import android.app.Activity
import android.os.Bundle
import android.widget.HorizontalScrollView

import app.api.ApiCallback
import app.api.GiftHelper
import app.cache.SoftKeyboardManager
import app.chat.CallFloatWindow
import app.chat.ChatActionHandler
import app.chat.GiftBannerScroller
import app.chat.HeartbeatManager
import app.chat.HomeDialogHelper
import app.chat.ImBootstrap
import app.mine.menu.HomeTabResources
import app.star.BuyStarPresenter
import app.ui.ext.ViewUtil
import app.ui.ext.runDelayed
import app.ui.ext.runOnMainThread
import app.util.AnalyticsHelper
import app.util.AppConstants
import app.util.AppHelper
import app.util.CacheHelper
import app.util.LogUtil
import app.util.SessionHelper
import app.util.UserConfig
import app.schedule.UserSession
import beauty.BeautyManager
import app.chat.family.ChatNavigator
import chat.ui.FragmentTabAdapter
import config.AppSettings
import dialog.LoadingDialog
import bus.DialogFinishEvent
import bus.HomeIndexEvent
import event.ImEvent
import bus.PageFinishEvent
import bus.PageType
import bus.ResumeCallEvent
import videocall.CallHelper
import event.HomeMenuClickEvent
import event.UnreadCountEvent
import push.PushParser
import timer.TimeEvent
import nav.BottomNavListener
import im.ImListenerRegistry

import com.blankj.utilcode.util.ActivityUtils
import com.tencent.imsdk.conversation.IMAgent
import com.tencent.mars.xlog.Log
import com.talvevio.ydd.R
import com.jaltavel.baselibrary.base.BaseSimpleFragment
import com.jaltavel.baselibrary.bean.BeautyConfigBean
import com.jaltavel.baselibrary.bean.FamilyGroupSetResponse
import com.jaltavel.baselibrary.bean.LogReportEvent
import com.jaltavel.baselibrary.bean.RestartAppEvent
import com.jaltavel.baselibrary.bean.UserIdReq
import com.jaltavel.baselibrary.utils.http.RequestManagerNew

import kotlinx.android.synthetic.main.ydd_main_activity.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import zyxd.fish.chat.data.bean.CryptolaliaBuyStarClickEvent
import zyxd.ycm.live.base.BasePage
import zyxd.ycm.live.data.CacheData
import zyxd.ycm.live.mvp.presenter.FindPresenter
import zyxd.ycm.live.ui.activity.ActivityCall
import zyxd.ycm.live.ui.activity.AnswerActivity
import zyxd.ycm.live.ui.main.chat.ChatFragment
import zyxd.ycm.live.ui.main.dynamic.DynamicFragment
import zyxd.ycm.live.ui.main.dynamic.SquareFragment
import zyxd.ycm.live.ui.main.home.MainFragment
import zyxd.ycm.live.ui.main.home.MainFragmentUi12
import zyxd.ycm.live.ui.main.mine.MineFragment
import zyxd.ycm.live.ui.main.video.FindFragment
import zyxd.ycm.live.ui.main.video.VideoIndexFragment
import zyxd.ycm.live.ui.view.btm_nav_view.BtmNavItemView
import zyxd.ycm.live.utils.AppInit
import zyxd.ycm.live.utils.AppUtil
import zyxd.ycm.live.utils.BusinessHelper
import zyxd.ycm.live.utils.HomeInit
import zyxd.ycm.live.utils.LogReportHelper
import zyxd.ycm.live.utils.TaskInit
import zyxd.ycm.live.utils.Utils

class MainActivity : BasePage(), BottomNavListener {
    /**
     * Pager pages in tab insertion order; must stay in step with tabItemViews, since the adapter
     * indexes this list by position.
     */
    private val fragments = ArrayList<BaseSimpleFragment>()
    private val tabResources = HomeTabResources()
    /**
     * Keyed by tab id (home 0, dynamic/square 1, video 2, chat 3, mine 4); LinkedHashMap keeps
     * insertion order, which indexOfTab and the nav bar rely on.
     */
    private val tabItemViews = LinkedHashMap<Int, BtmNavItemView>()
    private var loadingDialog: LoadingDialog? = null
    /**
     * Time of the last handled back press, used for the 500 ms debounce in onBackPressed.
     */
    private var lastBackPressTime = 0L
    private val mainPresenter = ChatActionHandler()
    private val heartbeatManager = HeartbeatManager()
    /**
     * Built on first access only, so the star purchase presenter is not created unless a
     * CryptolaliaBuyStarClickEvent arrives.
     */
    private val cryptolaliaPresenterLazy = lazy { BuyStarPresenter(this) }
    private val cryptolaliaPresenter
        get() = cryptolaliaPresenterLazy.value
    private val logReportHelperLazy = lazy { LogReportHelper(this) }
    private val logReportHelper
        get() = logReportHelperLazy.value

    /**
     * setupTabs must run before the adapter is built, because FragmentTabAdapter receives the
     * fragments list it fills.
     */
    fun initViews() {
        initAppData()
        setupTabs()

        mViewPager.let { viewPager ->
            val adapter = FragmentTabAdapter(supportFragmentManager, fragments)
            // A limit equal to the page count (five here) keeps every tab's fragment alive instead
            // of recreating it when swiped away.
            viewPager.offscreenPageLimit = fragments.size
            viewPager.adapter = adapter
        }

        btmNavLayout.addNav(tabItemViews, 0)
        btmNavLayout.setBtmNavViewListener(this)

        btmNavLayout?.setBackgroundColor(tabResources.getTabBackgroundColor())
        topIv?.setImageResource(tabResources.getHomeTopBackground())
        mainRootLayout?.setBackgroundColor(tabResources.getHomeBackgroundColor())

        finishLoginPage()
        finishPhonePage()
        // First badge pass uses cached settings; loadRemoteConfigs runs it again once the home
        // config arrives.
        refreshNavBadge()
    }

    override fun onBottomNavSelected(tabId: Int) {
        val position = indexOfTab(tabId)
        mViewPager?.currentItem = position
        // currentTabIndex holds the pager position, not the tab id; setScreenScrollAllowed later
        // compares it to 1 and 3.
        AppConstants.tabSelected = true
        AppConstants.currentTabIndex = position
        notifyTabChanged(tabId, false)
    }

    override fun onBottomNavReselected(tabId: Int) {
        notifyTabChanged(tabId, true)
    }

    private fun initAppData() {
        BusinessHelper.appChatBubbleResDownload()
        CacheData.activityQiXiShow = false
        AnalyticsHelper.init()

        logReportHelper.loadLogFileUpload(0, true)
        SoftKeyboardManager.captureScreenHeight(this)
        CacheData.isLogin = true
        UserSession.setLoginState(true)
        AppHelper.initTitleBarHeight(this)
        TaskInit().init()
        GiftHelper().load()

        loadRemoteConfigs()
    }

    /**
     * Walks the map in insertion order and returns the matching position; in square mode the order
     * is 0,2,1,3,4, so tab id 1 gives position 2. An unknown id falls back to 0, the home page.
     */
    private fun indexOfTab(tabId: Int): Int {
        var index = 0
        tabItemViews.forEach { (id, _) ->
            if (id == tabId) return index
            index++
        }
        return 0
    }

    /**
     * Shared by select and reselect; repeatClick tells subscribers whether the tab was already
     * current.
     */
    private fun notifyTabChanged(tabId: Int, repeatClick: Boolean) {
        EventBus.getDefault().post(HomeMenuClickEvent(tabId, repeatClick))
        // Ids 1 and 3 hide the gift banner scroller; onResume shows it again when the current
        // position is 1 or 3.
        if (tabId == 1 || tabId == 3) setScreenScrollAllowed(false)

        if (AppSettings.isSquareMode()) {
            // With five fragments target is 3, the chat tab's position, which is explicitly marked
            // or unmarked in square mode.
            val target = fragments.size - 2
            if (tabId == 3) btmNavLayout?.markSelected(target) else btmNavLayout?.markUnselected(target)
        }
    }

    private fun addHomeTab() {
        // UI12 mode swaps in a different home fragment; both are held through BaseMainFragment.
        val home: BaseMainFragment = if (AppSettings.isUi12Mode()) MainFragmentUi12() else MainFragment()
        fragments.add(home)
        tabItemViews[0] = BtmNavItemView(
            this, 0, tabResources.getPageTitle(), null,
            tabResources.getHomeTabCheckedIcon(),
            tabResources.getHomeTabUncheckedIcon(),
            tabResources.getHomeTabIcon(), false,
            tabResources.getTabSelectedColor(),
            tabResources.getTabUnselectedColor()
        )
    }

    private fun addVideoTab() {
        val useUi12 = AppSettings.isUi12Mode()
        // Find mode takes FindFragment; otherwise VideoIndexFragment gets the negated UI12 and
        // square flags.
        val video = when {
            AppSettings.isFindMode() -> FindFragment()
            else -> VideoIndexFragment(!useUi12, !AppSettings.isSquareMode())
        }
        fragments.add(video)
        tabItemViews[2] = BtmNavItemView(
            this, 2, tabResources.getVideoTabLabel(), null,
            tabResources.getVideoTabCheckedIcon(),
            tabResources.getVideoTabUncheckedIcon(),
            tabResources.getVideoTabIcon(), AppSettings.isSquareMode(),
            tabResources.getTabSelectedColor(),
            tabResources.getTabUnselectedColor()
        )
    }

    private fun addSquareOrDynamicTab() {
        val socialTab: BaseSimpleFragment = if (AppSettings.isSquareMode()) SquareFragment() else DynamicFragment()
        fragments.add(socialTab)
        tabItemViews[1] = BtmNavItemView(
            this, 1, tabResources.getDynamicTabLabel(), null,
            tabResources.getDynamicTabCheckedIcon(),
            tabResources.getDynamicTabUncheckedIcon(),
            tabResources.getDynamicTabIcon(), false,
            tabResources.getTabSelectedColor(),
            tabResources.getTabUnselectedColor()
        )
    }

    private fun addChatTab() {
        val chat = ChatFragment()
        fragments.add(chat)
        tabItemViews[3] = BtmNavItemView(
            this, 3, tabResources.getChatTabLabel(), null,
            tabResources.getChatTabCheckedIcon(),
            tabResources.getChatTabUncheckedIcon(),
            tabResources.getChatTabIcon(), false,
            tabResources.getTabSelectedColor(),
            tabResources.getTabUnselectedColor()
        )
    }

    private fun addMineTab() {
        val mine = MineFragment()
        fragments.add(mine)
        tabItemViews[4] = BtmNavItemView(
            this, 4, tabResources.getMineTabLabel(), null,
            tabResources.getMineTabCheckedIcon(),
            tabResources.getMineTabUncheckedIcon(),
            tabResources.getMineTabIcon(), false,
            tabResources.getTabSelectedColor(),
            tabResources.getTabUnselectedColor()
        )
    }

    /**
     * Posts a FINISH_LOGIN_PAGE event on the default bus, so this page needs no reference to the
     * page that handles it.
     */
    private fun finishLoginPage() {
        val pageFinish = PageFinishEvent()
        pageFinish.setType(PageType.FINISH_LOGIN_PAGE)
        EventBus.getDefault().post(pageFinish)
    }

    private fun finishPhonePage() {
        val pageFinishEvent = PageFinishEvent()
        pageFinishEvent.setType(PageType.FINISH_PHONE_PAGE)
        EventBus.getDefault().post(pageFinishEvent)
    }

    /**
     * Does not call super, so back never finishes the activity directly; a press within 500 ms of
     * the last handled one is ignored (press at 1000, next at 1300 dropped, at 1600 handled).
     * Utils.retentionUser is handed exitApp as its callback.
     */
    override fun onBackPressed() {
        if (System.currentTimeMillis() - lastBackPressTime > 500) {
            lastBackPressTime = System.currentTimeMillis()
            Utils.retentionUser(this) { code -> exitApp(code) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ydd_main_activity)
        initViews()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCryptolaliaBuyErrorEvent(event: CryptolaliaBuyStarClickEvent) {
        cryptolaliaPresenter.showStarConfig(event.isClick())
    }

    /**
     * Disposes requests held by the chat action handler once the page is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        mainPresenter.disposeRequest()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDismissDialogEvent(event: DialogFinishEvent) {
        mainPresenter.dismissWebDialog()
    }

    /** The server's reward pop-up (IM GlobalPopupWindow, 全局红包奖励): its reward dialog over the page on top. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGlobalPopupWindow(message: com.jaltavel.baselibrary.bean.GlobalPopupWindowMessage) {
        // Shown on the current top activity, which may not be this one; show() is skipped when the
        // dialog call returns null.
        zyxd.ycm.live.ui.view.RewardBagDialog().showTaskBagDialog(ActivityUtils.getTopActivity(), message.body)?.show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGoToHomeIndexEvent(event: HomeIndexEvent) {
        btmNavLayout?.setSelect(event.getIndex())
    }

    /** The app's one-second tick: the IM heartbeat counts it while the signed-in user's main page is open. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTimeEvent(event: TimeEvent) {
        // Passes the counter stored under key_time_heartbeat to the heartbeat manager on each
        // tick.
        heartbeatManager.onHeartbeatTick(SessionHelper.count("key_time_heartbeat"))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogReport(reportEvent: LogReportEvent) {
        // Unlike the startup call in initAppData (day 0, flag true), event-driven uploads use the
        // event's day with the flag false.
        logReportHelper.loadLogFileUpload(reportEvent.day, false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRestartAppEvent(event: RestartAppEvent) {
        AppUtil.restartApp2(this)
    }

    override fun onResume() {
        super.onResume()
        // Order matters: home dialogs and the call float window come first, then the banner is
        // re-enabled, then notification, IM and call checks run.
        HomeDialogHelper.showHomeWithPermission(this)
        CallFloatWindow.restoreFloat(this)
        setScreenScrollAllowed(true)
        // A notification launch opens the chat described by the launching intent.
        if (AppHelper.checkFromNotify(intent)) AppUtil.startChatActivity(intent)
        runOnMainThread {
            CallHelper.check()
            ImBootstrap.initImSession()
        }
        handleOfflineMessage()
        resumeCallIfNeeded(this)
    }

    /**
     * Prefers a message already stored in BusinessHelper, otherwise parses the launch intent and
     * removes its ext extra so the same push is not parsed again on the next resume. Call messages
     * are skipped; others open the sender's chat after 200 ms, then the stored message is cleared.
     * Any exception is only printed.
     */
    private fun handleOfflineMessage() {
        try {
            val messageBean = BusinessHelper.messageBean
                ?: PushParser.parseOfflineMessage(intent)?.also { intent.removeExtra("ext") }
            messageBean?.takeIf { !it.isCall() }?.let {
                runDelayed(200) {
                    ChatNavigator.openChat(AppHelper.parseLongSafely(it.sender), it.faceUrl)
                    BusinessHelper.messageBean = null
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResumeEvent(event: ResumeCallEvent) {
        // Clears the showing flag before relaunching the answer page on the top activity.
        AppConstants.isCallPageShowing = false
        AppUtil.restartAnswerActivity(ActivityUtils.getTopActivity())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTotalUnreadCountEvent(unreadCountEvent: UnreadCountEvent) {
        // Tab id 3 is chat; the Long count is narrowed to Int for the badge.
        btmNavLayout?.setUnreadCount(3, unreadCountEvent.getCount().toInt())
    }

    /**
     * Runs only while IMAgent reports a call and no call page is showing. callPageType 2 opens
     * AnswerActivity and 1 opens ActivityCall; the type is reset to 0 first so a later resume does
     * not relaunch it, and any other value does nothing.
     */
    private fun resumeCallIfNeeded(activity: Activity) {
        if (IMAgent.isCalling && !AppConstants.isCallPageShowing) {
            LogUtil.log("MainActivity_校验重启通话界面 type：${AppConstants.callPageType}")
            when (AppConstants.callPageType) {
                2 -> {
                    AppConstants.callPageType = 0
                    LogUtil.log("MainActivity_校验重启通话界面 answer")
                    activity.startActivity(android.content.Intent(activity, AnswerActivity::class.java))
                }
                1 -> {
                    AppConstants.callPageType = 0
                    LogUtil.log("MainActivity_校验重启通话界面 call")
                    activity.startActivity(android.content.Intent(activity, ActivityCall::class.java))
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveChatPageEvent(event: ImEvent) {
        mainPresenter.handleEvent(event)
    }

    fun showLoadingDialog() {
        try {
            // The dialog is built on the activity returned by ActivityUtils.getTopActivity(), which may differ from this
            // one.
            val activity = ActivityUtils.getTopActivity()
            // Any previous dialog is dismissed before the field is replaced, so the one this field
            // held is not left showing.
            loadingDialog?.dismiss()
            loadingDialog = LoadingDialog(activity)
            loadingDialog?.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun hideLoadingDialog() {
        try {
            loadingDialog?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setScreenScrollAllowed(allowed: Boolean) {
        // Returns quietly when the layout has no screenScroll view.
        val scrollView = findViewById<HorizontalScrollView>(R.id.screenScroll) ?: return
        if (allowed) {
            // Enabling shows the banner only on pager positions 1 or 3; disabling always hides it.
            if (AppConstants.currentTabIndex == 1 || AppConstants.currentTabIndex == 3) {
                GiftBannerScroller.show(this, scrollView, true)
            }
        } else {
            GiftBannerScroller.show(this, scrollView, false)
        }
    }

    /**
     * Left empty without calling super, so nothing is written to outState, including fragment
     * state.
     */
    override fun onSaveInstanceState(outState: Bundle) {
    }

    private fun setupTabs() {
        addHomeTab()
        // Find and square modes put video before the social tab, so pager order is ids 0,2,1,3,4;
        // otherwise it is 0,1,2,3,4.
        if (AppSettings.isFindMode() || AppSettings.isSquareMode()) {
            addVideoTab()
            addSquareOrDynamicTab()
        } else {
            addSquareOrDynamicTab()
            addVideoTab()
        }
        addChatTab()
        addMineTab()
    }

    private fun loadRemoteConfigs() {
        // When the home config loads, the video tab visibility is recomputed with the new values.
        HomeInit.getInstance().updateHomeConfig(object : ApiCallback() {
            override fun onSuccess(data: Any?, msg: String?, code: Int, flag: Int) {
                refreshNavBadge()
            }
        })

        // addDisposable ties the family group request to this page's lifetime; the result lands in
        // CacheHelper.
        addDisposable(
            RequestManagerNew.familyGroupSetting(
                UserIdReq(CacheData.mUserId),
                FamilyGroupSettingCallback()
            )
        )

        // Beauty settings come from the Tencent config endpoint in find mode (only when enabled in
        // UserConfig), otherwise from FindPresenter.
        if (AppSettings.isFindMode()) {
            if (UserConfig.isBeautyConfigEnabled()) {
                addDisposable(RequestManagerNew.getTencentConfig(TencentConfigCallback()))
            }
        } else {
            FindPresenter().getBeautyConfig(this, FindPresenterCallback())
        }
    }

    /**
     * Shows the video tab's nav item only when the video tab is open, the app is not in audit and
     * the tab is not marked hidden.
     */
    private fun refreshNavBadge() {
        val showBadge = CacheHelper.isVideoTabOpen()
        val appAudit = AppInit.getInstance().checkAppAudit()
        // Matches the video tab's insertion position from setupTabs: 1 in find or square mode,
        // else 2.
        val videoTabIndex = if (AppSettings.isFindMode() || AppSettings.isSquareMode()) 1 else 2
        val navView = btmNavLayout?.getChildAt(videoTabIndex) ?: return
        if (showBadge && !appAudit && !HomeTabResources.isVideoTabHidden()) {
            ViewUtil.show(navView)
        } else {
            ViewUtil.hide(navView)
        }
    }

    /**
     * Closes the log appender and releases IM listeners and the IM agent before ending the process
     * with status 0.
     */
    private fun exitApp(code: Int) {
        Log.appenderClose()
        ImListenerRegistry.release()
        IMAgent.recycle()
        System.exit(0)
    }

    /**
     * The as? cast passes null to CacheHelper when data is not a FamilyGroupSetResponse.
     */
    private class FamilyGroupSettingCallback : ApiCallback() {
        override fun onSuccess(data: Any?, msg: String?, code: Int, flag: Int) {
            super.onSuccess(data, msg, code, flag)
            CacheHelper.setFamilyGroup(data as? FamilyGroupSetResponse)
        }
    }

    /**
     * Stores a Tencent beauty config in BeautyManager; data of another type is passed on as null.
     */
    private class TencentConfigCallback : ApiCallback() {
        override fun onSuccess(data: Any?, msg: String?, code: Int, flag: Int) {
            super.onSuccess(data, msg, code, flag)
            BeautyManager.INSTANCE.setConfig(data as? BeautyConfigBean)
        }
    }

    /**
     * Same handling as TencentConfigCallback, for the beauty config loaded through FindPresenter.
     */
    private class FindPresenterCallback : ApiCallback() {
        override fun onSuccess(data: Any?, msg: String?, code: Int, flag: Int) {
            super.onSuccess(data, msg, code, flag)
            BeautyManager.INSTANCE.setConfig(data as? BeautyConfigBean)
        }
    }

    companion object
}
