/*
 * Builds the message home screen: it picks a layout and a set of child pages from style flags,
 * wires a ViewPager to the tab strip, and binds the top icons and entry buttons to their screens.
 * Page changes and child-tab changes update currentPage and isAllTab, which together decide
 * whether the conversation-management and filter icons show. A filter panel is attached to the
 * activity's content view in initViews and detached in onDestroyView, and its onClose and
 * onFiltrateChanged callbacks refresh the first page and the filter icon. EventBus subscribers on
 * the main thread switch pages, show a timed sort tip, update the unread badge, icons and top
 * menu, while push-notice and profile-progress checks run on resume in single-tab style only.
 */
package zyxd.ycm.live.ui.main.chat

import chat.ui.FragmentTabAdapter
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import app.chat.family.ChatNavigator
import app.api.ApiCallback
import app.api.ApiRequests
import bus.GoToHomeIndexEvent
import app.chat.ChannelFeatures
import app.chat.EntranceViewHelper
import com.blankj.utilcode.util.LogUtils
import com.tencent.imsdk.conversation.ConversationAppHelper
import com.jaltavel.baselibrary.base.BaseSimpleFragment
import com.jaltavel.baselibrary.bean.CompleteInfoBar
import com.jaltavel.baselibrary.bean.PushButtonRequest
import com.jaltavel.baselibrary.bean.UserInfo
import com.jaltavel.baselibrary.widget.round.RoundLinearLayout
import com.jaltavel.baselibrary.widget.round.RoundTextView
import com.jaltavel.baselibrary.widget.tab.XTabLayout
import config.AppSettings
import config.UiStyle
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.dialog2.MessageSortDialog
import event.ChatSortEvent
import event.HomeMenuClickEvent
import event.IntimateUnReadEvent
import event.ResetDisturbEvent
import event.ResetFiltrateEvent
import app.ui.ext.ViewUtil
import app.ui.ext.findView
import app.ui.ext.runDelayed
import app.ui.ext.showFragmentToast
import app.util.AppConstants
import app.util.AppHelper
import app.util.CacheHelper
import app.util.StatusBarHelper
import app.util.ViewHelper
import androidx.core.app.NotificationManagerCompat
import listener.SortChangeListener
import app.cache.DialogManager
import menu.ChatMenuDialog
import org.greenrobot.eventbus.ThreadMode
import io.reactivex.disposables.Disposable
import app.mine.menu.HomeTabResources
import viewmodel.ChatViewModel
import zyxd.ycm.live.R
import zyxd.ycm.live.data.CacheData
import zyxd.ycm.live.data.PushNoticeResponse
import zyxd.ycm.live.page.ConversationManagerPage
import zyxd.ycm.live.ui.activity.CallRecordsActivity
import zyxd.ycm.live.ui.activity.DynamicNotifyActivity
import zyxd.ycm.live.ui.activity.IntimateActivity
import zyxd.ycm.live.ui.activity.VisiterActivity
import zyxd.ycm.live.ui.fragment.ConversationFragment
import zyxd.ycm.live.ui.view.BaseLayoutDialog
import zyxd.ycm.live.ui.view.ChatFiltrateLayout
import zyxd.ycm.live.ui.view.OpenPushView
import zyxd.ycm.live.ui.view.UserInfoProgressView
import zyxd.ycm.live.ui.vip.VipActivity
import zyxd.ycm.live.utils.BusinessHelper
import zyxd.ycm.live.utils.MFGT
import zyxd.ycm.live.utils.MyUserInfoInit
import com.talvevio.ydd.R as YddR

/**
 * 消息主页
 */
class ChatFragment : BaseSimpleFragment(),ChatMessageFragment.PageListener, SortChangeListener {
    /**
     * Held so showNoDisturbDialog can return while one is still showing; a new instance replaces
     * it on each show.
     */
    private var noDisturbDialog: BaseLayoutDialog? = null
    /**
     * List order is the page index: setupViewPager clears and refills it, index 0 is the page
     * onFiltrateChanged refreshes, and tab index 1 gets the unread badge.
     */
    private val fragments = ArrayList<Fragment?>()
    /** Running tip animations (infinite), cancelled with the view. */
    private val animatorList = ArrayList<android.animation.Animator>()
    /**
     * Lives in the activity's content view rather than this fragment's view, so onDestroyView must
     * detach it by hand.
     */
    private var filtrateLayout: ChatFiltrateLayout? = null
    /**
     * Created on first use and reused by showFiltratePopup.
     */
    private var mChatSortDialog: MessageSortDialog? = null
    /**
     * Only assigned in the single-tab branch of setupViewPager; elsewhere it stays null and
     * observePushNotice's safe call does nothing.
     */
    private var viewModel: ChatViewModel? = null
    /**
     * Set by the ViewPager listener; the management and filter icons need it to be 0.
     */
    private var currentPage = 0
    /**
     * Set from the child page through onChildTabChanged; also must be 0 for the icons to show.
     */
    private var isAllTab = 0
    /**
     * Timer that hides the sort tip; disposed before a new one starts and in onDestroyView.
     */
    private var disposable: Disposable? = null
    /**
     * These getters look the view up on every access, so they return null before the view exists
     * and after it is destroyed.
     */
    private val mViewPager: ViewPager?
        get() = view?.findViewById(R.id.mViewPager)
    private val mXTabLayout: XTabLayout?
        get() = view?.findViewById(R.id.mXTabLayout)
    private val conversationManagerIcon: ImageView?
        get() = view?.findViewById(R.id.conversationManagerIcon)
    private val sortTipsTv: TextView?
        get() = view?.findViewById(R.id.sortTipsTv)
    private val backgroundTv: RoundTextView?
        get() = view?.findViewById(R.id.backgroundTv)
    private val mOpenPushView: OpenPushView?
        get() = findView(YddR.id.mOpenPushView) as OpenPushView?
    private val mCallListIcon: View?
        get() = findView(YddR.id.callListIcon)
    /**
     * Checks run in order and the first true flag wins, e.g. when hidesIntimateTab() is true the
     * ydd layout is used even if isUi8Style() is also true.
     */
    override fun attachLayoutRes(): Int {
        return if (ChannelFeatures.hidesIntimateTab()) {
            YddR.layout.ydd_fragment_chat_index_ydd
        } else if (ChannelFeatures.isUi10Style()) {
            YddR.layout.ydd_fragment_chat_index_ui10
        } else if (AppSettings.isUi8Style()) {
            YddR.layout.ydd_fragment_chat_index_ui8
        } else if (AppSettings.isContactsStyle()) {
            YddR.layout.ydd_fragment_chat_index_ui_bdxy
        } else if (AppSettings.isSingleTabStyle()) {
            YddR.layout.ydd_fragment_chat_index_ui_fjcl
        } else YddR.layout.ydd_fragment_chat_index
    }

    override fun initViews(view: View) {
        // 初始化状态栏
        StatusBarHelper.fitStatusBar(
           this.view?.findViewById<View>(R.id.stateBar)
        )

        // Not every layout has this image, so the page background is set only when it is found.
        val view = this.view?.findViewById<ImageView?>(R.id.topBackgroundIv)
        if (view != null) {
            view.setImageResource(HomeTabResources.getPageBackgroundRes())
        }
        ViewUtil.showOrGone(backgroundTv, AppSettings.showsBackgroundText())

        // 初始化Viewpager
        setupViewPager()

        // 更新顶部icon显示
        updateTopIcons()

        // 会话管理 点击事件
        ViewUtil.setClick(
            conversationManagerIcon, {
                // 展示首页消息免打扰菜单弹窗
                showDisturbMenu()
            })

        // 通话记录
        ViewUtil.setClick(mCallListIcon, {
            if (activity != null) {
                activity?.startActivity(Intent(activity, CallRecordsActivity::class.java))
            }
        })

        // Each entry button opens its screen only while the fragment is attached to an activity.
        ViewUtil.setClick(findView(YddR.id.dynamicMsgView), {
            if (activity != null) {
                // 动态历史消息
                activity?.startActivity(Intent(activity, DynamicNotifyActivity::class.java))
            }
        })

        ViewUtil.setClick(findView(YddR.id.addressMsgView), {
            if (activity != null) {
                // 亲密
                activity?.startActivity(Intent(activity, IntimateActivity::class.java))
            }
        })

        ViewUtil.setClick(findView(YddR.id.callMsgView), {
            if (activity != null) {
                // 通话记录
                activity?.startActivity(Intent(activity, CallRecordsActivity::class.java))
            }
        })

        ViewUtil.setClick(findView(YddR.id.strangerMsgView), {
            if (activity != null) {
                // 谁看过我
                activity?.startActivity(Intent(activity, VisiterActivity::class.java))
            }
        })

        // 免打扰按钮
        setupDisturbIcon()
        // Runs after setupDisturbIcon so the icon reflects the current filter type at start.
        updateDisturbIcon()
    }

    /**
     * 获取筛选按钮开启图标
     */
    private fun getFiltrateYesIcon(): Int {
        // Styles without a case fall back to the ui9 image; UI_FJCL uses the image with no suffix.
        return when (ChannelFeatures.uiStyle) {
            UiStyle.UI_LL -> YddR.mipmap.ydd_app_ic_message_filtrate_yes_ui6
            UiStyle.UI_YDD -> YddR.mipmap.ydd_app_ic_message_filtrate_yes_ui7
            UiStyle.UI_AY -> YddR.mipmap.ydd_app_ic_message_filtrate_yes_ui8
            UiStyle.UI_FJSL -> YddR.mipmap.ydd_app_ic_message_filtrate_yes_ui10
            UiStyle.UI_MY -> YddR.mipmap.ydd_app_ic_message_filtrate_yes_ui11
            UiStyle.UI_HXL -> YddR.mipmap.ydd_app_ic_message_filtrate_yes_ui12
            UiStyle.UI_FJCL -> YddR.mipmap.ydd_app_ic_message_filtrate_yes
            else -> YddR.mipmap.ydd_app_ic_message_filtrate_yes_ui9
        }
    }

    /**
     * 检测是否开启须知推送
     */
    private fun observePushNotice() {
        // Three guards in order: single-tab style only, not when the push prompt was closed in
        // cache, and only while attached, since requireActivity() would throw otherwise.
        if (!AppSettings.isSingleTabStyle()) {
            return
        }
        if (CacheHelper.isPushClosed()) {
            return
        }
        activity ?: return
        // Sends whether app notifications are enabled and whether overlay drawing is allowed; the
        // fragment itself is the observer's lifecycle owner and each value is cast to
        // PushNoticeResponse.
        viewModel?.loadPushNotice(NotificationManagerCompat.from(requireActivity()).areNotificationsEnabled(),Settings.canDrawOverlays(requireActivity()))?.observe(this) {
            showPush(it as PushNoticeResponse)
        }
    }

    private fun showPush(response: PushNoticeResponse) {
        // A null type from the bound view is reported as 0, and the check is re-run when the
        // report returns.
        mOpenPushView?.bind(response) { type ->
            ApiRequests.reportPushButton(PushButtonRequest(CacheData.mUserId, type ?: 0)) {
                // 上报后重新检测
                observePushNotice()
            }
        }
    }

    /**
     * Returns null while no context is attached; the fragment is the listener for both filter
     * callbacks.
     */
    private fun createFiltrateLayout(): ChatFiltrateLayout? {
        return context?.let {
            val layout = ChatFiltrateLayout(it)
            layout.setOnFiltrateListener(this)
            layout
        }
    }
    private fun setupDisturbIcon() {
        // The panel is added to the activity's content view, not to this fragment's layout.
        val layout = createFiltrateLayout()
        filtrateLayout = layout
        val rootView = ViewHelper.getContentView(activity)
        if (rootView != null) {
            rootView.addView(layout)
        }

        // 会话筛选按钮
        val disturbIv = disturbIcon
        // Clicks are throttled to one per 800 ms by SingleClickListener, which also gets the panel
        // to open.
        disturbIv?.setOnClickListener(SingleClickListener(disturbIv, 800L, this, layout))
    }

    // 根据当前页刷新顶部图标显示
    private fun updateTopIcons() {
        // isShow 判断是否显示会话管理和筛选按钮
        val isShow = currentPage == 0 && isAllTab == 0

        // 显示会话的管理 筛选
        ViewUtil.showOrGone(conversationManagerIcon, isShow)
        // 筛选按钮
        ViewUtil.showOrGone(disturbIcon, isShow)

        // The sort tip never stays visible while the icons it points at are hidden.
        if (isShow == false) {
            ViewUtil.gone<TextView?>(sortTipsTv)
        }

        // 切换到第二页时通知排序
        if (currentPage == 1) {
            // 两秒内只触发一次
            if (!AppHelper.passedIntervalP(2000)) return
            // Only reached on page 1 and only when the interval check passes.
            EventBus.getDefault().post(ChatSortEvent())
        }
    }

    /**
     * 显示消息排序弹窗
     */
    private fun showFiltratePopup() {
        if (activity != null) {
            try {
                if (mChatSortDialog == null) {
                    mChatSortDialog = MessageSortDialog(requireActivity())
                }
                // The listener is set again on every show because onDestroyView sets it to null.
                mChatSortDialog?.setSortListener(this)
                mChatSortDialog?.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 更新顶部菜单
     */
    private fun updateTopMenu(info: UserInfo?) {
        try {
            // Stops before touching views once the hosting activity is finishing or gone.
            if (!AppHelper.isActivityAlive(activity)) {
                return
            }
            // Click handlers are bound before the info null check, so the four menu entries work
            // even without user info.
            ViewUtil.setClick(
                view?.findViewById<RoundLinearLayout?>(R.id.topMenu_intimate), {
                    AppHelper.setClickableDelayed(it, 800)
                    // The four entries open the same screen with indexes 0, 1, 2 and 3 in order.
                    MFGT.gotoIntimateActivity(requireActivity(), 0)
                })

            ViewUtil.setClick(
                view?.findViewById<RoundLinearLayout?>(R.id.topMenu_friend), {
                    AppHelper.setClickableDelayed(it, 800)
                    MFGT.gotoIntimateActivity(requireActivity(), 1)
                })

            ViewUtil.setClick(
                view?.findViewById<RoundLinearLayout?>(R.id.topMenu_like), {
                    AppHelper.setClickableDelayed(it, 800)
                    MFGT.gotoIntimateActivity(requireActivity(), 2)
                })

            ViewUtil.setClick(
                view?.findViewById<RoundLinearLayout?>(R.id.topMenu_like_me), {
                    AppHelper.setClickableDelayed(it, 800)
                    MFGT.gotoIntimateActivity(requireActivity(), 3)
                }
            )

            if (info == null) {
                return
            }
            // 喜欢数展示
            if (info.getH() == 0L) {
                // A zero value shows a fixed phrase; otherwise the number is built into the text,
                // e.g. getH() of 5 gives "喜欢了5人".
                ViewUtil.setText(
                    view?.findViewById<TextView?>(R.id.top_menu_like_subtitle),
                    "对Ta一见钟情"
                )
            } else {
                ViewUtil.setText(
                    view?.findViewById<TextView?>(R.id.top_menu_like_subtitle),
                    "喜欢了" + info.getH() + "人"
                )
            }

            // Same rule for getG(): 0 shows a fixed phrase, 3 gives "有3人喜欢你".
            if (info.getG() == 0L) {
                ViewUtil.setText(
                    view?.findViewById<TextView?>(R.id.top_menu_like_me_subtitle),
                    "对我暗生情愫"
                )
            } else {
                ViewUtil.setText(
                    view?.findViewById<TextView?>(R.id.top_menu_like_me_subtitle),
                    "有" + info.getG() + "人喜欢你"
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setupViewPager() {
        var titles: MutableList<String?>?
        fragments.clear()
        // The first matching style builds the pages; each branch's titles line up with its
        // fragments by index.
        when {
            AppSettings.isFriendTabStyle() || AppSettings.isChatMessageStyle() -> {
                fragments.add(ChatMessageFragment(this))
                fragments.add(IntimateFragment())
                titles = arrayListOf("消息", "密友")
            }
            AppSettings.isContactsStyle() -> {
                // 聊天消息
                fragments.add(ChatMessageFragment(this))
                // 亲密
                fragments.add(IntimateFragment())
                titles = arrayListOf("消息", "通讯录")
            }
            AppSettings.isSingleTabStyle() -> {
                fragments.add(ConversationFragment())
                // Created only for single-tab style, together with the entrance buttons, while the
                // single tab strip is hidden.
                viewModel = ViewModelProvider(this).get(ChatViewModel::class.java)
                val entranceViewHelper = EntranceViewHelper()
                entranceViewHelper.bindFateClick(view, activity)
                entranceViewHelper.loadEntranceConfig(view)
                // 隐藏标签栏
                ViewUtil.gone<XTabLayout?>(view?.findViewById<XTabLayout?>(R.id.mXTabLayout))
                titles = arrayListOf("消息")
            }
            else -> {
                // 聊天消息
                fragments.add(ConversationFragment())
                // 亲密
                if (!ChannelFeatures.hidesIntimateTab()) {
                    fragments.add(IntimateFragment())
                }
                // 通话
                fragments.add(CallListFragment())

                // Titles follow the same hide rule as the fragments, e.g. hidden intimate tab
                // gives two titles for two pages.
                titles = if (!ChannelFeatures.hidesIntimateTab()) {
                    arrayListOf("消息", "亲密", "通话")
                } else {
                    arrayListOf("消息", "通话")
                }
            }
        }


        val adapter = FragmentTabAdapter(this.getChildFragmentManager(), fragments)
        mViewPager!!.setAdapter(adapter)

        // 设置预加载所有的Fragment
        mViewPager!!.setOffscreenPageLimit(fragments.size)
        mViewPager!!.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            // Storing the index before updateTopIcons lets that method decide icon visibility and
            // the page-1 sort event.
            override fun onPageSelected(i: Int) {
                // 保存当前页
                currentPage = i
                updateTopIcons()
            }
        })
        if (mXTabLayout != null) {
            // The title list fills the tabs in page order.
            mXTabLayout!!.setupWithViewPager(mViewPager, titles)
        }
        if (mXTabLayout != null) {
            // 设置标签图标
            mXTabLayout!!.setTabIcon(HomeTabResources.getTabIndicatorRes())
        }

        // Applied even when the layout has no tab strip, so it receives a null view then.
        HomeTabResources.applyIndicatorStyle(this.mXTabLayout)
    }

    private fun loadCompleteInfo() {
        if (!AppSettings.isSingleTabStyle()) {
            return
        }
        // Single-tab style only; the request is added through addDisposable.
        addDisposable(ApiRequests.loadPerfectInfoBar(object : ApiCallback() {
            override fun onSuccess(data: Any, msg: String, code: Int, type: Int) {
                super.onSuccess(data, msg, code, type)
                // Other data types are ignored, and the progress view is found at callback time so
                // a missing view is skipped.
                if (data is CompleteInfoBar) {
                    val completeUserInfoView = findView(YddR.id.completeUserInfoView) as UserInfoProgressView?
                    completeUserInfoView?.bindProgress(data)
                }
            }
        }))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGoToHomeIndexEvent(event: GoToHomeIndexEvent) {
        val viewPager = mViewPager
        if (viewPager != null) {
            // Moving the pager also fires onPageSelected, which updates currentPage and the icons.
            viewPager.setCurrentItem(event.index)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHomeMenuClickEvent(event: HomeMenuClickEvent) {
        // Only index 3 triggers these refreshes.
        if (event.index == 3) {
            AppConstants.chatTabFlag = false


            // 重新检测通知权限是否开启了
            observePushNotice()
            loadCompleteInfo()
            // The tip shows only while the cache flag is set, within three days of install, and
            // outside contacts style.
            if (CacheData.chatSortTips && isInstalledRecently() && !AppSettings.isContactsStyle()) {
                // Earlier tip animators are cancelled first so only one runs at a time.
                this.animatorList.forEach { it.cancel() }
                this.animatorList.clear()
                this.animatorList.add(
                    ChatNavigator.createTipsAnimator(
                        view?.findViewById<TextView?>(R.id.sortTipsTv)
                    )
                )
                // The tip hides after 10 s. An earlier timer is disposed here, and the latest in
                // onDestroyView().
                disposable?.dispose()
                // 10 * 1000L is 10,000 ms.
                disposable = runDelayed(10 * 1000L) {
                    ViewUtil.gone<TextView?>(
                        view?.findViewById<TextView?>(R.id.sortTipsTv)
                    )
                }
            } else {
                ViewUtil.gone<TextView?>(view?.findViewById<TextView?>(R.id.sortTipsTv))
            }
        }
    }

    /**
     * 获取免打扰view
     */
    private val disturbIcon: ImageView?
        get() = view?.findViewById(R.id.disturbIcon)

    override fun onChildTabChanged(e: Int) {
        // Only child index 0 shows the icons; any other value hides them and the tip.
        isAllTab = e
        // 显示会话的管理 筛选
        ViewUtil.showOrGone(view?.findViewById<ImageView?>(R.id.conversationManagerIcon), isAllTab == 0)
        // 筛选按钮
        ViewUtil.showOrGone(view?.findViewById<ImageView?>(R.id.disturbIcon), isAllTab == 0)

        // 隐藏排序提示
        ViewUtil.gone<TextView?>(sortTipsTv)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onIntimateUnReadEvent(event: IntimateUnReadEvent) {
        // Index 1 is the intimate page in the styles that reach this call, so the badge goes on
        // that tab.
        if (!ChannelFeatures.hidesIntimateTab() && !AppSettings.isContactsStyle()) {
            view?.findViewById<XTabLayout>(R.id.mXTabLayout)?.setUnreadCount(1, event.count)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResetFiltrate(event: ResetFiltrateEvent) {
        // Two overloads share this name; EventBus tells them apart by event type, this one
        // re-reads the filter type.
        updateDisturbIcon()
    }

    /** The user's info came (MyUserInfoInit): the top menu's like counts show it. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserInfoUpdate(event: com.jaltavel.baselibrary.bean.UserInfoUpdate) {
        updateTopMenu(MyUserInfoInit.getInstance().info)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResetFiltrate(event: ResetDisturbEvent) {
        // The icon is set straight from the event state, without reading the filter type.
        ViewHelper.setFiltrateIcon(disturbIcon, event.state)
    }

    /**
     * A nested, not inner, class, so it reaches the fragment's private members through the
     * fragment passed in.
     */
    class SingleClickListener(
        private val target: View?,
        private val interval: Long,
        private val fragment: ChatFragment,
        private val layout: ChatFiltrateLayout?
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            val currentTime = System.currentTimeMillis()
            // A click passes when more than interval ms have passed since the last accepted click,
            // e.g. with 800, clicks at 1000 and 1500 leave the second ignored and a click at 1900
            // passes; Checkable targets are never throttled.
            if (currentTime - ViewUtil.getLastClickTime(target) > interval || target is Checkable) {
                // Only accepted clicks store a time, so ignored clicks do not extend the wait.
                ViewUtil.setLastClickTime(target, currentTime)
                // A null or non-ImageView target makes the cast throw; the catch logs it and
                // nothing else runs.
                try {
                    // 目标必须是 ImageView
                    target as ImageView

                    // 筛选消息点击 跟会话管理点击 隐藏 sortTipsTv
                    ViewUtil.gone<TextView?>(fragment.sortTipsTv)
                    // 点击消息筛选
                    CacheData.chatSortTips = false

                    // In single-tab style the sort dialog opens and the panel and icon change are
                    // skipped.
                    if (AppSettings.isSingleTabStyle()) {
                        // 直接弹出排序弹窗
                        fragment.showFiltratePopup()
                        return
                    }
                    // 其他项目走默认逻辑
                    val location = IntArray(2)
                    // getLocationOnScreen fills x and y; only y is used, and it stays 0 when the
                    // icon is missing.
                    var disturbIcon = fragment.disturbIcon
                    if (disturbIcon != null) {
                        disturbIcon.getLocationOnScreen(location)
                    }
                    val top = location[1]
                    disturbIcon = fragment.disturbIcon
                    // The open image shows while the panel is up; onClose later sets it back from
                    // the filter type.
                    disturbIcon?.setImageResource(
                        fragment.getFiltrateYesIcon())
                    layout?.showAt(top)
                } catch (e: Throwable) {
                    LogUtils.i("singleClick", e, false)
                }
            }
        }
    }

    /**
     * Called when the filter panel closes; the icon goes back to match the current filter type.
     */
    override fun onClose() {
        updateDisturbIcon()
    }

    private fun updateDisturbIcon() {
        // A filter type of 1 shows the "no" image; any other value shows the "yes" image.
        if (ConversationAppHelper.filtrateTpe == 1) {
            val disturbIcon = disturbIcon
            disturbIcon?.setImageResource(getFiltrateNoIcon())
        } else {
            val disturbIcon = disturbIcon
            disturbIcon?.setImageResource(getFiltrateYesIcon())
        }
    }

    override fun onFiltrateChanged() {
        // Only the first page is refreshed, and only if it is one of the two message page types.
        if(fragments.isNotEmpty()){
            fragments[0].run {
                if(this is ConversationFragment){
                    refreshConversations()
                }
                if(this is ChatMessageFragment){
                    refreshMessages()
                }
            }
        }
        updateDisturbIcon()
    }

    /**
     * 展示 消息免打扰弹窗
     */
    private fun showDisturbMenu() {
        // The menu returns 1, 2 or 3; any other value does nothing.
        ChatMenuDialog.getInstance().show(
            activity) { i ->
                when (i) {
                    1 -> {
                        // 全部已读
                        BusinessHelper.clearMessage()
                    }

                    2 -> {
                        // 会话管理
                        if (activity != null) {
                            activity?.startActivity(Intent(activity,ConversationManagerPage:: class.java))
                        }
                    }

                    3 -> handleSvipDisturb()
                }
            }
    }

    private fun handleSvipDisturb() {
        // Non-SVIP users are sent to the VIP page instead.
        if (CacheData.isSVip) {
            // 0 asks for confirmation before turning it on; any other value turns it off at once.
            when (CacheData.svipDisturbSwitch) {
                0 -> {
                    // 展示开启弹窗
                    showNoDisturbDialog()
                }
                else -> {
                    // 直接关闭
                    updateSvipDisturb(0)
                }
            }
        } else {
            if (activity != null) {
                val intent = Intent(activity, VipActivity::class.java)
                activity?.startActivity(intent)
            }
        }
    }

    /**
     * 更新勿扰状态
     */
    private fun updateSvipDisturb(status: Int) {
        // The cache and toast are updated only in the callback's onSuccess, not when the request
        // is sent.
        ApiRequests.updateSayHello2(status, null, SvipDisturbCallback(status, this))
    }

    private fun showNoDisturbDialog() {
        if (activity != null) {
            // A dialog already showing blocks a second one.
            val isVisible = noDisturbDialog != null && noDisturbDialog!!.isShowing()
            if (isVisible) {
                return
            }
            noDisturbDialog = BaseLayoutDialog(requireActivity(), YddR.layout.ydd_dialog_no_disturb_view)
            // Not cancelable, so it closes only through one of the two buttons.
            noDisturbDialog!!.setCancelable(false)
            if (noDisturbDialog != null) {
                noDisturbDialog!!.show()
            }
            if (noDisturbDialog != null) {
                // Confirm sends status 1 and closes; cancel only closes.
                noDisturbDialog!!.setOnClick(YddR.id.no_disturb_sure_text, View.OnClickListener {
                    updateSvipDisturb(1)
                    DialogManager.getInstance().dismissDialog(noDisturbDialog)
                })
            }
            if (noDisturbDialog != null) {
                noDisturbDialog!!.setOnClick(YddR.id.no_disturb_cancel_text, View.OnClickListener {
                    DialogManager.getInstance().dismissDialog(noDisturbDialog)
                })
            }
        }
    }

    /**
     * 勿扰回调
     */
    class SvipDisturbCallback(private val status: Int, private val fragment: ChatFragment) : ApiCallback() {
        override fun onSuccess(data: Any?, msg: String?, code: Int, type: Int) {
            super.onSuccess(data, msg, code, type)

            // Stored only after the server call succeeds, so a failure leaves the cached switch
            // unchanged.
            CacheData.svipDisturbSwitch = status
            if (status == 0) {
                fragment.showFragmentToast("勿扰模式已关闭")
            } else {
                fragment.showFragmentToast("勿扰模式已开启")
            }
        }
    }

    private fun isInstalledRecently(): Boolean {
        // 3 * 24 * 60 * 60 * 1000 is 259,200,000 ms, three days after the cached install time, and
        // fits in an Int.
        return System.currentTimeMillis() < CacheData.appInstallTime + 3 * 24 * 60 * 60 * 1000
    }

    override fun onResume() {
        // On every resume the top menu, push notice and profile progress are refreshed again.
        super.onResume()
        // 更新顶部菜单
        updateTopMenu(MyUserInfoInit.getInstance().info)
        // 重新检测通知权限是否开启了
        observePushNotice()
        // 获取完善资料数据
        loadCompleteInfo()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (filtrateLayout?.parent as? android.view.ViewGroup)?.removeView(filtrateLayout)
        // Dropped after removal so a new view builds a fresh panel in setupDisturbIcon.
        filtrateLayout = null
        // Tip animators loop until cancelled, so they are stopped here together with the hide
        // timer.
        animatorList.forEach { it.cancel() }
        animatorList.clear()
        if (disposable != null) {
            disposable?.dispose()
        }
        if (mChatSortDialog != null) {
            // The reused dialog keeps no reference to this fragment once its view is gone.
            mChatSortDialog?.setSortListener(null)
        }
        sortTipsTv?.clearAnimation()
    }


    /**
     * 获取筛选按钮关闭图标
     */
    private fun getFiltrateNoIcon(): Int {
        // Fewer styles have their own image here than in getFiltrateYesIcon; UI_LL, UI_AY and
        // UI_FJSL take the ui9 image.
        return when (ChannelFeatures.uiStyle) {
            UiStyle.UI_YDD -> YddR.mipmap.ydd_app_ic_message_filtrate_no_ui7
            UiStyle.UI_MY -> YddR.mipmap.ydd_app_ic_message_filtrate_no_ui11
            UiStyle.UI_HXL -> YddR.mipmap.ydd_app_ic_message_filtrate_no_ui12
            UiStyle.UI_FJCL -> YddR.mipmap.ydd_app_ic_message_filtrate_no
            else -> YddR.mipmap.ydd_app_ic_message_filtrate_no_ui9
        }
    }
}
