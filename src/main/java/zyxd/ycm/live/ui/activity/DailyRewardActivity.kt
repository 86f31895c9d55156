/*
 * Runs the daily reward screen: a sign-in row, a banner and three task lists (daily, newcomer and
 * intimacy), whose contents and section order come from the task response held by TaskInfoHelper.
 * At setup the list fields are pointed at the cached response's lists and each section is built
 * from them. Each onResume fetches fresh task data, reorders the sections by the response's order
 * list, refills the lists in place and notifies their adapters. A task button either claims its
 * reward through DailyRewardPresenter, whose success callback shows a reward dialog and refreshes
 * again, or opens the page named by the task's jump type. Leaving the screen may start the answer
 * or call screen, depending on CacheData flags.
 */
package zyxd.ycm.live.ui.activity

import android.content.Intent
import android.text.Html
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.talvevio.ydd.R
import com.jaltavel.baselibrary.bean.RefreshHello2
import com.jaltavel.baselibrary.bean.TaskInfo
import com.jaltavel.baselibrary.bean.TaskInfoRequest
import com.jaltavel.baselibrary.bean.TaskInfoResponds
import com.jaltavel.baselibrary.widget.round.RoundTextView

import app.util.LogUtil
import app.util.AppHelper
import app.chat.TaskInfoHelper
import app.chat.PageJumpHelper
import app.chat.PersonaInfoManager
import app.chat.family.WebNavigator
import app.adapter.DailyRewardAdapter
import app.adapter.RealFriendRewardAdapter
import app.ui.ext.setVisible

import app.view.ViewBgUtils
import listener.AuthCallback
import topbar.TopViewAction
import contract.RewardTaskView
import decoration.SpaceItemDecoration

import zyxd.ycm.live.R.id
import zyxd.ycm.live.base.BaseActivity
import zyxd.ycm.live.data.BannerInitData
import zyxd.ycm.live.data.BannerLocation
import zyxd.ycm.live.data.CacheData
import zyxd.ycm.live.mvp.presenter.DailyRewardPresenter
import zyxd.ycm.live.ui.view.BannerPanel
import zyxd.ycm.live.ui.view.RewardBagDialog
import zyxd.ycm.live.ui.voicedating.VoiceRecordActivity
import zyxd.ycm.live.utils.AppUtil
import zyxd.ycm.live.utils.DialogHelper
import zyxd.ycm.live.utils.MFGT
import zyxd.ycm.live.utils.SettingUtil

/**
 * 每日奖励
 */
class DailyRewardActivity : BaseActivity(), RewardTaskView {

    /**
     * Daily tasks shown by rewardTaskAdapter. setTaskInfoList may replace this reference, while
     * refreshes clear and refill it in place. Click handlers index it by adapter position, so it
     * has to be the same list the adapter reads.
     */
    private var outSingleTaskInfoList = mutableListOf<TaskInfo>()
    /**
     * Newcomer tasks for rewardTaskRealAdapter. Their section stays hidden and unattached while
     * this list is empty.
     */
    private var realTaskInfoList = mutableListOf<TaskInfo>()
    /**
     * Intimacy tasks for rewardTaskIntimacyAdapter. The same empty-list hiding rule applies as for
     * the newcomer list.
     */
    private var intimacyTaskInfoList = mutableListOf<TaskInfo>()

    private val TAG = "每日奖励："
    /**
     * Attached to this activity in initData. It reports the reward request back through the
     * RewardTaskView callbacks at the end of this class.
     */
    private val mPresenter by lazy { DailyRewardPresenter() }
    /**
     * The adapter is built on first access, so it keeps whichever list object
     * outSingleTaskInfoList references at that moment. Reassigning the field later does not change
     * what the adapter shows.
     */
    private val rewardTaskAdapter by lazy {
        DailyRewardAdapter(outSingleTaskInfoList as MutableList<Any>)
    }
    /**
     * Lazy for the same reason: it binds to the realTaskInfoList instance present at first access.
     */
    private val rewardTaskRealAdapter by lazy { RealFriendRewardAdapter(realTaskInfoList as MutableList<Any>) }

    private val rewardTaskIntimacyAdapter by lazy { DailyRewardAdapter(intimacyTaskInfoList as MutableList<Any>) }

    override fun attachLayoutRes(): Int {
        return R.layout.ydd_activity_daily_reward2
    }

    override fun start() {

    }

    /**
     * Attaches the presenter, then loads the cached task response, if there is one, into the list
     * fields and applies its section order.
     */
    override fun initData() {
        mPresenter.attachView(this)
        // Type 0 is the only case setTaskInfoList handles.
        setTaskInfoList(0)
    }

    override fun initView() {
        initBackView()
        initBannerView()
        initDailyTaskView()
    }

    private fun initBackView() {
        // Lets the root layout draw under the status bar while keeping the layout insets stable.
        findViewById<FrameLayout>(id.root)
            .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
        val topTitleTv = findViewById<TextView>(R.id.topViewTitle)
        topTitleTv.setBackgroundResource(R.mipmap.ydd_bg_common_daily_reward_title)

        // The top-bar callback performs the same redirects as onBackPressed and then closes this
        // screen. Both redirects fire if both flags are set.
        AppUtil.initBackView(this, "", null, 0, false, object : AuthCallback {
            override fun callback(action: TopViewAction) {
                val cacheData = CacheData
                // Each flag only triggers a redirect while iswindow is false.
                if (cacheData.isanswer && !cacheData.iswindow) {
                    val intent = Intent(this@DailyRewardActivity, AnswerActivity::class.java)
                    startActivity(intent)
                }
                if (cacheData.iscall && !cacheData.iswindow) {
                    val intent = Intent(this@DailyRewardActivity, ActivityCall::class.java)
                    startActivity(intent)
                }
                finish()
            }
        })
    }

    private fun initBannerView() {
        // The callback hides the panel when the banner list is null or empty and otherwise hands
        // the list on with a fixed argument of 2.
        BannerInitData.getInstance()
            .getBannerInfo(BannerLocation.TASK_PAGE_TOP) {
                findViewById<BannerPanel>(id.rewardBanner)?.setVisible(!it.isNullOrEmpty())
                findViewById<BannerPanel>(id.rewardBanner)?.setBannerData(it, 2)
            }
    }

    private fun initDailyTaskView() {
        // The newcomer and intimacy sections may return early and stay unattached. The daily
        // section always gets its adapter and the sign-in row.
        initRealTaskView()
        initIntimacyTaskView()
        initOutSingleTaskView()
    }

    private fun initIntimacyTaskView() {
        LogUtil.debug(TAG, "初始化亲密任务 adapter")
        // An empty list hides the block and leaves the RecyclerView without an adapter.
        // refreshDailyTaskData checks for that missing adapter to build the section later.
        if (intimacyTaskInfoList.isNullOrEmpty()) {
            findViewById<LinearLayout>(id.llIntimacyContent).visibility = View.GONE
            return
        } else {
            findViewById<LinearLayout>(id.llIntimacyContent).visibility = View.VISIBLE
        }

        val rllCheckInTask = findViewById<RecyclerView>(id.rvIntimacyInTask).apply {
            adapter = rewardTaskIntimacyAdapter
        }.apply {
            isNestedScrollingEnabled = false
        }

        // Adds a 10dp gap between items. Each run of this method adds one more decoration.
        rllCheckInTask.addItemDecoration(
            SpaceItemDecoration(
                0,
                AppUtil.dip2px(rllCheckInTask.context, 10f)
            )
        )

        rllCheckInTask.layoutManager =
            LinearLayoutManager(rllCheckInTask.context, LinearLayoutManager.VERTICAL, false)

        // pos indexes intimacyTaskInfoList directly, which relies on the adapter reading that same
        // list.
        rewardTaskIntimacyAdapter.setOnItemChildClickListener { adapter, view, pos ->
            when (view.id) {
                R.id.rewardTaskDoTv -> {
                    val data = intimacyTaskInfoList[pos]
                    LogUtil.print(TAG + "亲密任务：点击事件data= " + adapter.data + "--pos= " + pos + "--数据= " + data)
                    // g == 1 claims the reward for task ID a. Any other value sends the user to
                    // finish the task by jump type j, using link k only for the H5 type.
                    if (data.g == 1) {
                        /*去领奖励*/
                        LogUtil.debug(TAG, "亲密任务：领奖励状态j= " + data.j + "任务ID= " + data.a)
                        receiveTaskReward(data.a)
                    } else {
                        /*立即完成*/
                        LogUtil.debug(TAG, "亲密任务：点击跳转状态j= " + data.j + "--跳转链接= " + data.k)
                        toCompleteTaskJump(data.j, data.k)
                    }
                }
                R.id.reward_task_title -> {
                    val data = intimacyTaskInfoList[pos]
                    // Only tasks with a label open the explanation dialog. b is used as the body
                    // and label as the subtitle.
                    if (!data.label.isNullOrEmpty()) {
                        DialogHelper().openCommonDialog(
                            context = this,
                            title = "任务说明",
                            tagConfirm = "好的",
                            content = data.b,
                            subTitle = data.label ?: ""
                        )
                    }
                }
            }
        }
    }

    private fun initOutSingleTaskView() {
        LogUtil.debug(TAG, "初始化每日任务 adapter")
        // Unlike the other two sections, this one is never hidden for an empty list, and it builds
        // the sign-in row first.
        initSignItemView()
        val rllCheckInTask = findViewById<RecyclerView>(id.rvCheckInTask).apply {
            adapter = rewardTaskAdapter
        }.apply {
            isNestedScrollingEnabled = false
        }

        rllCheckInTask.addItemDecoration(
            SpaceItemDecoration(
                0,
                AppUtil.dip2px(rllCheckInTask.context, 10f)
            )
        )

        rllCheckInTask.layoutManager =
            LinearLayoutManager(rllCheckInTask.context, LinearLayoutManager.VERTICAL, false)

        // Uses the same claim-or-jump rule as the intimacy list, indexed into
        // outSingleTaskInfoList.
        rewardTaskAdapter.setOnItemChildClickListener { adapter, view, pos ->
            when (view.id) {
                R.id.rewardTaskDoTv -> {
                    val data = outSingleTaskInfoList[pos]
                    LogUtil.print(TAG + "每日任务：点击事件data= " + adapter.data + "--pos= " + pos + "--数据= " + data)
                    if (data.g == 1) {
                        /*去领奖励*/
                        LogUtil.debug(TAG, "新手任务：领奖励状态j= " + data.j + "任务ID= " + data.a)
                        receiveTaskReward(data.a)
                    } else {
                        /*立即完成*/
                        LogUtil.debug(TAG, "每日任务：点击跳转状态j= " + data.j + "--跳转链接= " + data.k)
                        toCompleteTaskJump(data.j, data.k)
                    }
                }
                R.id.reward_task_title -> {
                    val data = outSingleTaskInfoList[pos]
                    if (!data.label.isNullOrEmpty()) {
                        DialogHelper().openCommonDialog(
                            context = this,
                            title = "任务说明",
                            tagConfirm = "好的",
                            content = data.b,
                            subTitle = data.label ?: ""
                        )
                    }
                }
            }
        }
    }

    private fun initRealTaskView() {
        LogUtil.debug(TAG, "初始化新手任务 adapter")
        // Visibility and adapter hookup are decided from the list at this moment. An empty list
        // hides the section and returns before any adapter or listener is attached; a refresh
        // that brings tasks runs this again while no adapter is attached.
        if (realTaskInfoList.isNullOrEmpty()) {
            findViewById<LinearLayout>(id.llDailyContainer1).visibility = View.GONE
            return
        } else {
            findViewById<LinearLayout>(id.llDailyContainer1).visibility = View.VISIBLE
        }

        val rllCheckInTask = findViewById<RecyclerView>(id.rvCheckInRealTask).apply {
            adapter = rewardTaskRealAdapter
        }.apply {
            isNestedScrollingEnabled = false
        }

        rllCheckInTask.addItemDecoration(
            SpaceItemDecoration(
                0,
                AppUtil.dip2px(rllCheckInTask.context, 10f)
            )
        )

        rllCheckInTask.layoutManager =
            LinearLayoutManager(rllCheckInTask.context, LinearLayoutManager.VERTICAL, false)

        // Uses the same claim-or-jump and label-dialog rules, indexed into realTaskInfoList.
        rewardTaskRealAdapter.setOnItemChildClickListener { adapter, view, pos ->
            when (view.id) {
                R.id.rewardTaskDoTv -> {
                    val data = realTaskInfoList[pos]
                    LogUtil.print(TAG + "新手任务：点击事件data= " + adapter.data + "--pos= " + pos + "--数据= " + data)
                    if (data.g == 1) {
                        /*去领奖励*/
                        LogUtil.debug(TAG, "新手任务：领奖励状态j= " + data.j + "任务ID= " + data.a)
                        receiveTaskReward(data.a)
                    } else {
                        /*立即完成*/
                        LogUtil.debug(TAG, "新手任务：点击跳转状态j= " + data.j + "--跳转链接= " + data.k)
                        toCompleteTaskJump(data.j, data.k)
                    }
                }
                R.id.reward_task_title -> {
                    val data = realTaskInfoList[pos]
                    if (!data.label.isNullOrEmpty()) {
                        DialogHelper().openCommonDialog(
                            context = this,
                            title = "任务说明",
                            tagConfirm = "好的",
                            content = data.b,
                            subTitle = data.label ?: ""
                        )
                    }
                }
            }
        }
    }

    /**
     * Builds the sign-in row from the b part of the cached response. The method is rerun on every
     * refresh with signInRefresh true, so it sets every view state explicitly.
     */
    private fun initSignItemView() {
        // When sign-in is unavailable the row is hidden and no click listener is set.
        if (!TaskInfoHelper.isSignInAvailable()) {
            findViewById<LinearLayout>(id.llRewardSignItem).visibility = View.GONE
            return
        } else {
            LogUtil.debug(TAG, "显示签到入口")
            findViewById<LinearLayout>(id.llRewardSignItem).visibility = View.VISIBLE
        }

        // A missing response or b part leaves the gold text empty.
        val sign = TaskInfoHelper.getTaskResponds()?.b?.e
        findViewById<TextView>(id.daily_sign_gold).text = sign
        // Part c fills the number slot of the format string, or 0 when it is absent. The result is
        // parsed as legacy HTML so the string resource can carry markup.
        val dailyTips =
            String.format(
                getString(R.string.daily_sign_title_num),
                TaskInfoHelper.getTaskResponds()?.b?.c ?: 0
            )

        findViewById<TextView>(id.dailySignTitle).text =
            Html.fromHtml(dailyTips, Html.FROM_HTML_MODE_LEGACY)
        // Not signed in gives the active background, text from f (or the default sign-in string)
        // and full opacity. Signed in gives the finished background, the finished text and half
        // opacity.
        val status = TaskInfoHelper.isSignInDone()
        if (!status) {
            LogUtil.debug(TAG, "签到：去签到 ${TaskInfoHelper.isSignInDone()}")
            findViewById<RoundTextView>(id.tvTaskSign).apply {
                ViewBgUtils.setBackgroundRes(this, R.drawable.ydd_reward_btn_get_gold_bg)
            }
            findViewById<RoundTextView>(id.tvTaskSign).text =
                TaskInfoHelper.getTaskResponds()?.b?.f
                    ?: AppHelper.getStringRes(R.string.daily_sign_in)
            findViewById<RoundTextView>(id.tvTaskSign).apply {
                ViewBgUtils.setTextColor(
                    this, resources.getColor(R.color.white)
                )
            }
            findViewById<RoundTextView>(id.tvTaskSign).alpha = 1f
        } else {
            LogUtil.debug(TAG, "签到：明天再来 ${TaskInfoHelper.isSignInDone()}")
            findViewById<RoundTextView>(id.tvTaskSign).apply {
                ViewBgUtils.setBackgroundRes(this, R.drawable.ydd_reward_btn_finish_bg)
            }
            findViewById<RoundTextView>(id.tvTaskSign).text =
                AppHelper.getStringRes(R.string.daily_reward_finish)
            findViewById<RoundTextView>(id.tvTaskSign).apply {
                ViewBgUtils.setTextColor(
                    this, resources.getColor(R.color.white)
                )
            }
            findViewById<RoundTextView>(id.tvTaskSign).alpha = 0.5f
        }

        findViewById<LinearLayout>(id.llRewardSignItem)
            .setOnClickListener {
                // After the check finishes, onResume is called directly, which runs
                // refreshDailyTaskData(true) and rebuilds this row.
                TaskInfoHelper.checkTaskInfo(this) {
                    onResume()
                }
            }
    }

    /**
     * Rebuilds the container's children in the order given by the response. Any section whose key
     * is missing from the order is left out of the container.
     */
    private fun updateUILayout(container: LinearLayout, order: List<String>?) {
        // A null or empty order leaves the current layout untouched.
        if (order.isNullOrEmpty()) return
        // The views are looked up before removeAllViews because removed children can no longer be
        // found through the container. The keys map b to sign-in, m to intimacy, e to newcomer and
        // c to the second daily container.
        var  views = mapOf(
            "b" to container.findViewById<LinearLayout>(R.id.llRewardSignItem),
            "m" to container.findViewById<LinearLayout>(R.id.llIntimacyContent),
            "e" to container.findViewById<LinearLayout>(R.id.llDailyContainer1),
            "c" to container.findViewById<LinearLayout>(R.id.llDailyContainer2)
        )
        var banner = container.findViewById<BannerPanel>(R.id.rewardBanner)
        container.removeAllViews()
        // the banner always follows the first section in the server-given order
        order.forEachIndexed { index, item ->
            views[item]?.let {
                container.addView(it)
            }
            if (index == 0) {
                container.addView(banner)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Passing true means every resume also rebuilds the sign-in row.
        refreshDailyTaskData(true)
    }

    /**
     * A claim refresh passes false, so the sign-in row keeps its current state.
     */
    private fun refreshDailyTaskData(signInRefresh: Boolean) {
        LogUtil.debug(TAG, "领取成功刷新-" + CacheData.mUserId)
        TaskInfoHelper.fetchTaskInfo { status ->
            LogUtil.debug(TAG, "领取成功刷新2-" + CacheData.mUserId + "-回调-" + status)
            // Only status 1 updates the screen. Any other status leaves everything as it is.
            if (status == 1) {
                if (signInRefresh) {
                    LogUtil.debug(TAG, "刷新签到 Item 数据")
                    initSignItemView()
                }

                /*初始化任务数据*/
                val responds = TaskInfoHelper.getTaskResponds()
                
                updateUILayout(findViewById<LinearLayout>(id.llContainer),responds.n)
                
                LogUtil.debug(TAG, "任务数据刷新---" + responds)

                // Each part is applied only when present, and a missing part keeps the previous
                // list. Lists are refilled in place so the adapters already bound to them see the
                // change.
                if (responds.c != null) {
                    /*每日任务*/
                    outSingleTaskInfoList.clear()
                    outSingleTaskInfoList.addAll(responds.c.b)
                    rewardTaskAdapter.notifyDataSetChanged()
                }
                if (responds.e != null) {
                    /*新手任务*/
                    realTaskInfoList.clear()
                    realTaskInfoList.addAll(responds.e.b)
                    rewardTaskRealAdapter.notifyDataSetChanged()
                    // A null adapter means initRealTaskView returned early on an empty list. The
                    // list is filled by this point, so running it now shows the section and
                    // attaches the adapter.
                    findViewById<RecyclerView>(id.rvCheckInRealTask)?.let {
                        if (it.adapter == null) initRealTaskView()
                    }
                }
                if (responds.m != null) {
                    intimacyTaskInfoList.clear()
                    intimacyTaskInfoList.addAll(responds.m.b)
                    rewardTaskIntimacyAdapter.notifyDataSetChanged()
                    // Uses the same late attach as the newcomer section, for an intimacy list that
                    // was empty at setup.
                    findViewById<RecyclerView>(id.rvIntimacyInTask)?.let {
                        if (it.adapter == null) initIntimacyTaskView()
                    }
                }
            }
        }
    }

    /**
     * 赋值操作
     */
    private fun setTaskInfoList(type: Int) {
        // Returns without any change when there is no cached response.
        val data = TaskInfoHelper.getTaskResponds() ?: return
        when (type) {
            0 -> {
                /*初始化任务数据*/
                updateUILayout(findViewById<LinearLayout>(id.llContainer),data.n)
                

                // Reassigns the fields to the response's own lists rather than copying them. A
                // missing part keeps the list the field already holds.
                if (data.c != null) {
                    /*每日任务*/
                    outSingleTaskInfoList = data.c.b
                }
                if (data.e != null) {
                    /*新手任务*/
                    realTaskInfoList = data.e.b
                }

                if (data.m != null) {
                    intimacyTaskInfoList = data.m.b
                }
            }
        }
    }

    override fun onBackPressed() {
        // The redirect checks run after the default back handling, in the same order as the
        // top-bar callback.
        super.onBackPressed()
        val cacheData = CacheData
        if (cacheData.isanswer && !cacheData.iswindow) {
            val intent = Intent(this, AnswerActivity::class.java)
            startActivity(intent)
        }
        if (cacheData.iscall && !cacheData.iswindow) {
            val intent = Intent(this, ActivityCall::class.java)
            startActivity(intent)
        }
    }

/*---------------------------------任务跳转---------------------------------*/

    /**
     * 点击事件各自跳转
     *    1 首页
     *    2 动态
     *    3 聊天
     *    4 视频
     *    5 上传声音
     *    6 发布动态
     *    7 完善资料
     *    8 绑定手机
     *    9 活动页面 H5
     *    10 声音签到页面
     *    11 相册
     */
    private fun toCompleteTaskJump(jumpType: Int, jumpUrl: String) {
        LogUtil.print(TAG + "去完成任务跳转状态j= " + jumpType + "-链接k= " + jumpUrl)
        // Only type 9 uses jumpUrl. Types 12 and 15 open the same verify page. Any type not
        // listed, such as 13 or 14, does nothing.
        when (jumpType) {
            1 -> {
                /*jump to home page*/
                jumpToHomePage()
            }
            2 -> {
                /*jump to dynamic page*/
                jumpToDynamicPage()
            }
            3 -> {
                /*jump to message page*/
                jumpToChatPage()
            }
            4 -> {
                /*jump to video page*/
                MFGT.gotoVideoCoverAt(this)
            }
            5 -> {
                /*jump to upload voice page*/
                jumpToUploadVoicePage()
            }
            6 -> {
                /*jump to publish news page*/
                jumpToUpPublishNewsPage()
            }
            7 -> {
                /*jump to edit person info activity page*/
                jumpToEditPersonInfoPage()
            }
            8 -> {
                /*jump to bind phone page*/
                jumpToBindPhonePage()
            }
            9 -> {
                /*jump to h5 activity page*/
                jumpToH5ActivityPage(jumpUrl)
            }
            10 -> {
                /*jump to sound sign page*/
                jumpToSoundSignPage()
            }
            11 -> {
                /*jump to album activity page*/
                jumpToAlbumOwnPage()
            }
            /*跳转视频视通页*/
            12 -> {
                jumpToVideoSurePage() // 视频确认页面
            }
            /*跳转真人视通*/
            15 -> {
                jumpToVideoSurePage() // 视频确认页面
            }
            else -> {}
        }
    }

    /**
     * jump to home page
     */
    private fun jumpToHomePage() {
        LogUtil.debug(TAG, "跳转首页")
        // Passes a fixed page code to WebNavigator. The dynamic and chat jumps below work the same
        // way with their own codes.
        WebNavigator.navigate(17)
    }

    /**
     * jump to dynamic page
     */
    private fun jumpToDynamicPage() {
        LogUtil.debug(TAG, "跳转动态页")
        WebNavigator.navigate(10)
    }

    /**
     * jump to message page
     */
    private fun jumpToChatPage() {
        LogUtil.debug(TAG, "跳转聊天页")
        WebNavigator.navigate(18)
    }

    /**
     * jump to video page
     */
    private fun jumpToVideoSurePage() {
        // Opens the verify page with type 4 and a false flag.
        PageJumpHelper.openVerifyPage(this, 4, false)
    }

    /**
     * jump to real man page
     */
    private fun jumpToRealManPage() {
        PageJumpHelper.openVerifyPageWithExtras(this, 4, false, false, "DailyRewardActivity")
    }

    /**
     * jump to upload voice page
     */
    private fun jumpToUploadVoicePage() {
        LogUtil.debug(TAG, "跳转自定义招呼页")
        MFGT.gotoEditHelloAt(this)
    }

    /**
     * jump to publish news page
     */
    private fun jumpToUpPublishNewsPage() {
        LogUtil.debug(TAG, "跳转我的动态页面")
        AppHelper.startPage(this, DynamicSelfActivity::class.java, false)
    }

    /**
     * jump to edit person info page
     */
    private fun jumpToEditPersonInfoPage() {
        LogUtil.debug(TAG, "跳转编辑资料页面")
        // Clears the cached personal info before opening the editor, and records a tracking event
        // first.
        PersonaInfoManager.getInstance().clearCache()
        AppUtil.trackEvent(this, "click_FinishBT_InCompleteMaterial")
        MFGT.gotoEditActivity(this, false)
    }

    /**
     * jump to bind phone page
     */
    private fun jumpToBindPhonePage() {
        LogUtil.debug(TAG, "跳转绑定手机页面")
        AppUtil.trackEvent(this, "click_FinishBT_InBindPhone")
        // Phone binding goes through the same verify page as the video jumps, with type 1 plus the
        // extra flags and this screen's name.
        PageJumpHelper.openVerifyPageWithExtras(this, 1, false, false, "DailyRewardActivity")
    }

    /**
     * jump to h5 activity page
     */
    private fun jumpToH5ActivityPage(url: String) {
        LogUtil.debug(TAG, "跳转H5活动页面url= $url")
        // Opens the task's link in the in-app web page with a fixed title.
        AppUtil.jumpToMyWebPage(
            this, url, "每日奖励活动", false
        )
    }

    /**
     * 跳转录音页面
     */
    private fun jumpToSoundSignPage() {
        AppHelper.startPage(this, VoiceRecordActivity::class.java, false)
    }

    /**
     * 跳转我的相册页面
     */
    private fun jumpToAlbumOwnPage() {
        AppHelper.startPage(this, AlbumOwnActivity::class.java, false)
    }

    /**
     * 跳转个人主页
     */
    private fun jumpToPersonalHomePage() {
        MFGT.gotoUserInfoActivity(this, 0)
    }

    private fun jumpToConversationPage() {}

/*---------------------------------任务跳转---------------------------------*/


    /**
     * 领奖励
     */
    private fun receiveTaskReward(taskId: Int) {
        LogUtil.debug(TAG, "领取奖励：请求领取接口")
        // The request carries the current user ID from CacheData and the task ID. Success arrives
        // in sendTaskRewardSuccess.
        mPresenter.requestTaskReward(this, TaskInfoRequest(CacheData.mUserId, taskId))
    }

    /**
     * 领奖成功刷新
     */
    override fun sendTaskRewardSuccess(taskInfoResponds: TaskInfoResponds) {
        LogUtil.debug(TAG, "领取成功 $taskInfoResponds")
        // The reward dialog shows only when the response has a b part, using its b and c. The
        // refresh runs either way.
        taskInfoResponds.b?.also { t ->
            RewardBagDialog()
                .showRewardDialog(this, taskInfoResponds.b?.b, taskInfoResponds.b?.c)
        }
        refreshDailyTaskData(false)
    }


    override fun setContactDetailsSuccess(taskType: Int, msg: String) {
    }

    override fun uploadUserAuthDataSuccess(taskType: Int, msg: String, dataRes: RefreshHello2) {
    }

    /**
     * 展示错误信息
     */
    override fun showError(errorMsg: Int, tip: Int, msg: String) {
        // Hands the error code, tip and message to SettingUtil for display.
        SettingUtil.dealWithError(errorMsg, tip, this, msg)
    }

    /**
     * 展示 Dialog
     */
    override fun showLoading() {
        // Shows the loading dialog while the presenter's request runs; hideLoading closes it.
        showLoadingDialog()
    }

    override fun hideLoading() {
        hideLoadingDialog()
    }
}
