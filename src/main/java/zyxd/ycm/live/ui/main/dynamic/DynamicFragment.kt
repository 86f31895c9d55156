package zyxd.ycm.live.ui.main.dynamic

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.api.ApiCallback
import app.api.ApiRequests
import app.chat.HomeDialogHelper
import app.mine.menu.HomeTabResources
import app.ui.ext.ViewUtil
import app.ui.ext.findViewById
import app.ui.ext.loadAvatar
import app.ui.ext.loadGift
import app.ui.ext.runDelayed
import app.util.AppConstants
import config.AppSettings
import app.util.CacheHelper
import app.util.SessionHelper
import app.util.StatusBarHelper
import chat.ui.FragmentTabAdapter
import com.opensource.svgaplayer.SVGAImageView
import com.tencent.imsdk.conversation.IMAgent
import com.talvevio.ydd.R
import com.jaltavel.baselibrary.base.BaseSimpleFragment
import com.jaltavel.baselibrary.bean.DynamicItemHead
import com.jaltavel.baselibrary.bean.SwitchConfigRes
import com.jaltavel.baselibrary.bean.TvResInfo
import com.jaltavel.baselibrary.bean.TvResInfoItem
import com.jaltavel.baselibrary.bean.UserMoney
import com.jaltavel.baselibrary.widget.round.RoundLinearLayout
import com.jaltavel.baselibrary.widget.round.RoundTextView
import com.jaltavel.baselibrary.widget.tab.XTabLayout
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import event.HomeMenuClickEvent
import timer.TimeEvent
import zyxd.ycm.live.R as LiveR
import zyxd.ycm.live.ui.activity.DynamicNotifyActivity
import zyxd.ycm.live.ui.activity.SendActivity
import zyxd.ycm.live.ui.fragment.DynamicEnergyFragment
import zyxd.ycm.live.utils.AppUtil
import zyxd.ycm.live.utils.DialogUtil
import java.util.concurrent.LinkedBlockingQueue

open class DynamicFragment : BaseSimpleFragment() {

    private var tvWallItem: TvResInfoItem? = null
    private var tvWallShown = false
    private var currentPage: Int = 0
    private var tvRemindY = 0

    private val tvWallQueue = LinkedBlockingQueue<TvResInfoItem>()
    private val pageFragments = ArrayList<Fragment>()

    override fun attachLayoutRes(): Int {
        return when {
            AppSettings.isUi12() -> R.layout.ydd_fragment_dynamic_index_ui12
            AppSettings.isUi10() -> R.layout.ydd_fragment_dynamic_index_ui10
            AppSettings.isUi11() -> R.layout.ydd_fragment_dynamic_index_ui11
            AppSettings.isBdxy() -> R.layout.ydd_fragment_dynamic_index_ui_bdxy
            AppSettings.isFjcl() -> R.layout.ydd_fragment_dynamic_index_ui_fjcl
            else -> R.layout.ydd_fragment_dynamic_index_ui9
        }
    }
    override fun initViews(rootView: View) {
        StatusBarHelper.fitStatusBar(view?.findViewById<View>(LiveR.id.stateBar))
        setupTabs(AppConstants.PET_UI_TYPE)
        SessionHelper.register("key_time_dynamic_tv_wall")
        ViewUtil.setOnClick(view?.findViewById<SVGAImageView>(LiveR.id.writeDynamicIv)) {

            openSendDynamic()
        }
        ViewUtil.setOnClick(findViewById(R.id.sendDynamicIv)) {
            openSendDynamic()
        }
        ViewUtil.setOnClick(view?.findViewById<RoundLinearLayout>(LiveR.id.homeFraUserTvWallTimeParent)) {
            DialogUtil.showTvRemind(activity, tvRemindY)
        }
        // The position is read after layout, so tvRemindY stays 0 until this runs.
        requireView().findViewById<RoundLinearLayout>(LiveR.id.homeFraUserTvWallTimeParent).post {
            val location = IntArray(2)
            view?.findViewById<RoundLinearLayout>(LiveR.id.homeFraUserTvWallTimeParent)
                ?.getLocationOnScreen(location)
            tvRemindY = location[1]
        }
        ViewUtil.setOnClick(view?.findViewById<ImageView>(LiveR.id.informIv)) {
            // The tips are marked read before the notifications screen opens.
            IMAgent.setRead(
                "dynamic_tips",
                4
            )
            activity?.let {
                val intent = Intent(it, DynamicNotifyActivity::class.java)
                it.startActivity(intent)
            }
        }
        if (AppSettings.isUi11()) {
            view?.findViewById<ImageView>(LiveR.id.topBackgroundIv)?.setBackgroundColor(Color.WHITE)
        } else {
            view?.findViewById<ImageView>(LiveR.id.topBackgroundIv)?.setImageResource(HomeTabResources.getDynamicBackgroundRes())
        }
        AppSettings.setupWriteDynamicIcon(view?.findViewById<SVGAImageView>(LiveR.id.writeDynamicIv))
    }

    private fun openSendDynamic() {
        AppUtil.trackEvent(context, "click_SendMoments_InMomentsTab")
        val intent = Intent(context, SendActivity::class.java)
        startActivity(intent)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHomeMenuClickEvent(event: HomeMenuClickEvent) {
        if (event.index == 1) {
            HomeDialogHelper.showHomeForAudit(activity)
            refreshInformCount()
            // A fetch is only scheduled when no wall is showing, so repeated menu events do not
            // restart a running wall.
            if (!tvWallShown) {
                runDelayed(1000L) { fetchTvWallData() }
            }
            (pageFragments.getOrNull(currentPage) as? DynamicListFragment)?.setSelectedTab(event.refresh)
        }
    }

    private fun setupTabs(showEnergyTab: Boolean) {
        // Clearing makes the method safe to call again when the config switches. Names and
        // fragments must be added in the same order so each tab maps to its page.
        pageFragments.clear()
        val tabNames = ArrayList<String>()

        if (AppSettings.isUi12() || AppSettings.isBdxy()) {
            tabNames.add("推荐")
        } else {
            tabNames.add("热门")
        }
        tabNames.add("喜欢")
        pageFragments.add(DynamicListFragment.create(false))
        pageFragments.add(DynamicListFragment.create(true))
        if (AppSettings.isUi12() || AppSettings.isBdxy()) {
            pageFragments.add(TopicFragment())
            tabNames.add("话题")
        }
        if (showEnergyTab) {
            pageFragments.add(DynamicEnergyFragment.newInstance(2))
            tabNames.add("正能量")
        }

        requireView().findViewById<ViewPager>(LiveR.id.mViewPager)
            .setAdapter(FragmentTabAdapter(childFragmentManager, pageFragments))
        // Keeping every page alive makes index lookups into pageFragments match live fragments.
        requireView().findViewById<ViewPager>(LiveR.id.mViewPager)
            .setOffscreenPageLimit(pageFragments.size)
        requireView().findViewById<ViewPager>(LiveR.id.mViewPager)
            .addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    currentPage = position
                }
            })

        val tabLayout: XTabLayout? = findViewById(R.id.mXTabLayout)
        if (AppSettings.isBdxy()) {
            tabLayout?.onTabViewChange = { isSelected, position, tab, selectedPosition, count ->
                val title: TextView? = (tab)?.findViewById(R.id.tv_tab_title)
                if (isSelected) {
                    title?.setBackgroundResource(0)
                } else {
                    title?.setBackgroundResource(R.drawable.ydd_bg_main_tab_unselected_ui12)
                }
            }
        } else {
            tabLayout?.setTabIcon(HomeTabResources.getTabIndicatorRes())
            HomeTabResources.applyIndicatorStyle(tabLayout)
        }

        tabLayout?.setupWithViewPager(requireView().findViewById<ViewPager>(LiveR.id.mViewPager), tabNames)
    }

    override fun onResume() {
        super.onResume()
        this.refreshInformCount()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSwitchConfigRes(event: SwitchConfigRes) {
        // The tabs are rebuilt only when the energy-tab flag differs from the one used at setup.
        if (event.i != AppConstants.PET_UI_TYPE) {
            setupTabs(event.i)
        }

    }

    private fun refreshInformCount() {
        if (!AppSettings.isBdxy())
            ApiRequests.requestUserPackage(
                null,
                object : ApiCallback() {
                    override fun onSuccess(data: Any?, msg: String?, flag: Int, page: Int) {
                        super.onSuccess(data, msg, flag, page)
                        if (null == data) return
                        val userMoney = (data as? UserMoney) ?: return
                        val count: Long =
                            (userMoney.m + userMoney.n + userMoney.o).toLong()
                        // The badge is capped, so counts of 40, 50 and 20 (110) show "99+". A
                        // total of zero hides the badge.
                        val totalStr = if (count > 99) "99+" else count.toString()
                        this@DynamicFragment.view?.findViewById<RoundTextView>(LiveR.id.informCountTv)
                            ?.setText(totalStr)
                        ViewUtil.setVisible(
                            this@DynamicFragment.view?.findViewById<RoundTextView>(LiveR.id.informCountTv),
                            count > 0
                        )
                        // The money info is cached only when a UserMoney arrives. Null or other
                        // data leaves the cache untouched.
                        CacheHelper.setCoins(userMoney.a)
                    }
                })
    }

    private fun fetchTvWallData() {
        // Only these UI variants fetch wall data. Others never show a wall.
        if (AppSettings.isUi8() ||
            AppSettings.isUi13() ||
            AppSettings.isUi10() ||
            AppSettings.isUi11() ||
            AppSettings.isUi12() || AppSettings.isBdxy()
        ) {
            addDisposable(
                ApiRequests.requestTvNotifyContent(
                    object : ApiCallback() {
                        override fun onSuccess(data: Any?, msg: String?, flag: Int, page: Int) {
                            val tvResInfo = data as? TvResInfo?
                            tvWallQueue.clear()
                            tvResInfo?.a?.forEach { item ->
                                tvWallQueue.put(item)
                            }
                            playNextTvWallItem()
                        }

                    })
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTimeEvent(event: TimeEvent) {
        tvWallItem?.let {
            val timeText = "${it.showProgress}s"
            if (AppSettings.isBdxy()) {
                // On the bdxy layout the time goes into the list head. This return leaves the
                // whole handler, so neither the countdown nor the periodic refetch runs until the
                // first list page exists.
                val listFragment = getCurrentListFragment() ?: return
                listFragment.adapter.setProgressText(timeText)
            } else {
                ViewUtil.startBlink(view?.findViewById<TextView>(LiveR.id.homeFraUserTvWallTime))
                view?.findViewById<TextView>(LiveR.id.homeFraUserTvWallTime)?.text =
                    timeText
            }
            // The countdown only runs while the wall is shown, so it holds during the one-second
            // expand animation. Advancing happens once progress drops below zero, never at zero
            // itself.
            if (it.showProgress >= 0) {
                if (tvWallShown) it.showProgress--
            }
            if (it.showProgress < 0) {
                playNextTvWallItem()
            }
        }

        // Every 60th count of the shared timer pulls a fresh batch of wall items.
        if (SessionHelper.count("key_time_dynamic_tv_wall") % 60 == 0) {
            fetchTvWallData()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The timer started in initViews is stopped with the view so ticks do not outlive it.
        SessionHelper.clear("key_time_dynamic_tv_wall")
    }

    private fun playNextTvWallItem() {
        if (!tvWallQueue.isEmpty()) {
            tvWallItem = tvWallQueue.take()
            // An item without a positive ttl gets 5, so it shows 5s, 4s … 0s and advances on the
            // sixth tick.
            val ttl = if (tvWallItem!!.ttl > 0) tvWallItem!!.ttl else 5
            tvWallItem!!.showProgress = ttl
            bindTvWallViews()
            refreshTvWallHead()
        } else if (tvWallShown) {
            tvWallItem = null
            animateTvWallHeight(if (AppSettings.isUi10()) ViewUtil.dp(100) else ViewUtil.dp(82), 0)
            refreshTvWallHead()
            // This must follow refreshTvWallHead, which sets the flag true on the bdxy layout.
            tvWallShown = false
        }
    }

    private fun refreshTvWallHead() {
        if (AppSettings.isBdxy()) {
            val fragment = getCurrentListFragment() ?: return
            val adapter = fragment.adapter
            // The head is taken as the first item of type 5. The refresh assumes it sits at
            // position 0.
            val headItem = adapter.data.firstOrNull { it.itemType == 5 }
            if (headItem is DynamicItemHead) {
                // The bdxy layout has no height animation, so the wall counts as shown as soon as
                // the head item takes the data.
                tvWallShown = true
                headItem.setCurrentTvWallData(tvWallItem)
                adapter.notifyItemChanged(0)
                adapter.refreshHead()
            }
        }
    }

    private fun getCurrentListFragment(): DynamicListFragment? {
        // The wall head always lives in the first page's list, whichever tab is selected.
        return pageFragments.getOrNull(0) as? DynamicListFragment
    }

    private fun bindTvWallViews() {
        if(AppSettings.isBdxy())return//该界面的电视墙在列表头部展示
        tvWallItem?.let { item ->

            view?.findViewById<ImageView>(LiveR.id.userAvatarIv)?.loadAvatar(item.icon1, radius = 3f)
            view?.findViewById<TextView>(LiveR.id.homeFraUserTvWallSender)?.text =
                AppUtil.subStringEnd(item.s1, 6)
            view?.findViewById<TextView>(LiveR.id.homeFraUserTvWallReceiver)?.text =
                AppUtil.subStringEnd(item.s3, 6)
            view?.findViewById<TextView>(LiveR.id.homeFraUserTvWallSenderDesc)?.text =
                item.s2
            view?.findViewById<TextView>(LiveR.id.homeFraUserTvWallGiftName)?.text =
                item.s4

            val giftIconIv = view?.findViewById<ImageView>(LiveR.id.homeFraUserTvWallGiftIcon)
            giftIconIv?.loadGift(item.icon2, placeholder = R.mipmap.ydd_lib_iv_bg_gift)

            var timeText = item.showProgress.toString() + "s"
            view?.findViewById<TextView>(LiveR.id.homeFraUserTvWallTime)?.let {
                ViewUtil.setVisible(it, item.showProgress != 0)
            }
            view?.findViewById<TextView>(LiveR.id.homeFraUserTvWallTime)?.text = timeText
        }

        // Only the first item of a run expands the panel. Later items just rebind into the already
        // open panel.
        if (tvWallShown) {
            return
        }
        // The expanded height is 100dp on ui10 and 82dp elsewhere.
        val height: Int = if(AppSettings.isUi10())ViewUtil.dp(100) else ViewUtil.dp(82)
        animateTvWallHeight(0, height)
    }

    private fun animateTvWallHeight(fromHeight: Int, toHeight: Int) {
        if(AppSettings.isBdxy())return
        val layout: FrameLayout? = view?.findViewById(LiveR.id.tvWallContentLayout)
        val layoutParams = layout?.layoutParams
        val animator = ValueAnimator.ofFloat(fromHeight.toFloat(), toHeight.toFloat())
        animator.duration = 1000
        animator.addUpdateListener { animation ->
            val value = animation.animatedValue as Float
            // The params may be null when the layout is missing. The view is looked up again each
            // frame, so a destroyed view is skipped.
            if (layoutParams != null) {
                layoutParams.height = value.toInt()
            }
            view?.findViewById<FrameLayout>(LiveR.id.tvWallContentLayout)
                ?.setLayoutParams(layoutParams)
        }
        animator.addListener(object : android.animation.Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                // Expanding (from 0) marks the wall shown and collapsing marks it hidden, but only
                // once the full second has passed.
                tvWallShown = fromHeight == 0
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        animator.interpolator = LinearInterpolator()
        animator.start()
    }
}
