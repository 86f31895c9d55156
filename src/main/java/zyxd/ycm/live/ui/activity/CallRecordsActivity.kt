/*
 * Shows the current user's call records as a paged list, with pull-to-refresh and load-more, and
 * lets a row open a chat or start a call. Setup is split across three methods: initData attaches
 * the RankPresenter, initView registers for events and wires the list, and start sends the first
 * request. Every request passes currentPage to the presenter. Its success or error callback then
 * updates the shared page counters and the backing list, which the adapter also holds. An empty
 * list or a failure shows a placeholder with an action button, and an OpenGiftEvent queues a
 * dialog for the next resume.
 */
package zyxd.ycm.live.ui.activity

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.talvevio.ydd.R
import com.jaltavel.baselibrary.bean.CallRecord
import com.jaltavel.baselibrary.bean.CallRecordList
import com.jaltavel.baselibrary.bean.GuardRecordList
import com.jaltavel.baselibrary.bean.HomeFollow
import com.jaltavel.baselibrary.bean.VisiterList

import app.util.AppConstants
import app.util.AppHelper
import app.util.ErrorToast
import app.util.LogUtil
import util.NetworkUtil

import app.adapter.CallRecordAdapter

import app.chat.VideoCallHelper

import org.greenrobot.eventbus.Subscribe

import kotlinx.android.synthetic.main.ydd_activity_call_records2.*

import org.greenrobot.eventbus.ThreadMode

import event.OpenGiftEvent

import event.EventBusHelper
import event.EventMessage
import event.EventReceiver

import contract.MvpView

import zyxd.ycm.live.base.BaseActivity
import zyxd.ycm.live.data.CacheData
import zyxd.ycm.live.mvp.presenter.RankPresenter
import zyxd.ycm.live.ui.main.MainActivity
import zyxd.ycm.live.ui.view.BaseLayoutDialog
import zyxd.ycm.live.utils.AppUtil
import zyxd.ycm.live.utils.BusinessHelper

/**
 * 通话记录
 */
class CallRecordsActivity : BaseActivity(), MvpView, EventReceiver {
    private val TAG = "通话记录页："

    /**
     * Backing list shared with mAdapter, since the same instance goes to its constructor, so
     * clearing or appending here and then calling notifyDataSetChanged is how the rows change.
     */
    private var mCallRecordsList: MutableList<CallRecord> = ArrayList()
    /**
     * currentPage is the page to request next. totalPage and mLoadedPage come from the last
     * successful response, and mLoadedPage lets showError roll currentPage back after a failed
     * load.
     */
    private var currentPage = 1
    private var totalPage = 1
    private var mLoadedPage = 1

    private fun initViewListener() {
        call_records_no_more.visibility = View.GONE
        BusinessHelper.getSmartRefreshLayout(call_records_refresh, this)
        call_records_refresh.setOnRefreshListener { // 刷新
            // Refresh only runs once passedIntervalP(5000) allows it, and it restarts paging at 1
            // so the success callback clears the list. The spinner is closed after 1000 ms whether
            // or not a request went out.
            if (AppHelper.passedIntervalP(5000)) {
                LogUtil.debug(TAG, "刷新中")
                currentPage = 1
                requestData()
            }
            LogUtil.info(TAG + "刷新太频繁")
            it.finishRefresh(1000)
        }
        call_records_refresh.setOnLoadMoreListener { // 加载更多
            LogUtil.debug(TAG, "加载更多")
            it.finishLoadMore(500)
            // Example: with currentPage 2 and totalPage 3, page 3 is requested; with both at 3,
            // only the no-more footer appears. The loading footer is closed first in either case.
            if (currentPage < totalPage) {
                currentPage += 1
                requestData()
            } else {
                call_records_no_more.visibility = View.VISIBLE
            }
        }

        call_records_rl.apply {
            isNestedScrollingEnabled = true
            adapter = mAdapter
            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)
        }

        mAdapter.setOnItemClickListener { adapter, view, position ->
            LogUtil.debug(TAG, "选中的用户--id= ${view.id}--pos= $position")
            mPosition = position
            // Taps within the passedIntervalI(1000) window are dropped, though mPosition has
            // already been updated.
            if (!AppHelper.passedIntervalI(1000)) {
                return@setOnItemClickListener
            }
            jumpToChatPage(position)
        }

        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            LogUtil.debug(TAG, "选中的用户--child--id= ${view.id}--pos= $position")
            mPosition = position
            // Only the call button reacts; other child views just record the position.
            if (view.id == R.id.call_records_video) {
                if (!AppHelper.passedIntervalI(1000)) {
                    return@setOnItemChildClickListener
                }
                jumpToVoiceOrVideoPage(position)
            }
        }

    }

    private fun jumpToChatPage(position: Int) {
        val item = mCallRecordsList[position] ?: return
        LogUtil.debug(TAG, "进入聊天页：$item")

        AppUtil.startChatActivity(item.userId, item.nick, item.avatar)
    }

    private var mPosition: Int = 0

    /**
     * 语音通话 or 视频通话
     */
    private fun jumpToVoiceOrVideoPage(position: Int) {
        LogUtil.debug(TAG, "开始打视频")
        AppConstants.callSource = 3
        VideoCallHelper().startVoiceCall(this, mCallRecordsList[position].userId)
        // The analytics event is chosen by CacheData.mSex: 0 sends the female variant, and any
        // other value sends the male one.
        if (CacheData.mSex == 0) {
            AppUtil.trackEvent(this, "click_VedioCall_Female_InCallRecordsPage")
        } else {
            AppUtil.trackEvent(this, "click_VedioCall_Male_InCallRecordsPage")
        }
    }

    /**
     * Code 1 is used after a successful load and shows the empty-list prompt, whose button opens
     * MainActivity. Any other code shows the error prompt, whose button calls requestData only
     * when the network is available. A non-empty list hides the placeholder in both cases, so rows
     * already loaded stay visible after a failure.
     */
    private fun showErrorView(statusCode: Int) {
        if (statusCode == 1) {
            if (mCallRecordsList.size <= 0) {
                nullTip.text = getString(R.string.call_records_null)
                nullIcon.setImageResource(R.mipmap.ydd_lib_icon_null_call_records)
                nullLl.visibility = View.VISIBLE
                nullBtn.visibility = View.VISIBLE
                nullBtn.setOnClickListener {
                    AppHelper.startPage(this@CallRecordsActivity, MainActivity::class.java, true)
                }

            } else {
                nullLl.visibility = View.GONE
            }

        } else {
            if (mCallRecordsList.size <= 0) {
                nullLl.visibility = View.VISIBLE
                nullTip.text = getString(R.string.error_null)
                nullIcon.setImageResource(R.mipmap.ydd_lib_icon_null_call_records)
                nullBtn.text = getString(R.string.error_btn)
                nullBtn.setOnClickListener {
                    if (!NetworkUtil.isNetworkAvailable(this)) {
                        ErrorToast.showError(getString(R.string.no_network_toast))
                    } else {
                        requestData()
                    }
                }
            } else {
                nullLl.visibility = View.GONE
            }
        }
    }


    private val mPresenter by lazy {
        RankPresenter()
    }

    private val mAdapter by lazy {
        // Built lazily on first use in initViewListener, and it wraps mCallRecordsList itself
        // through a cast rather than a copy.
        CallRecordAdapter(mCallRecordsList as MutableList<Any>)
    }

    override fun initData() {
        mPresenter.attachView(this)
        // Offline at setup shows the error placeholder straight away.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            showErrorView(0)
        }
    }

    override fun initView() { //注册eventBus
        EventBusHelper.getInstance().register(this, 3, this)
        AppUtil.initBackView(this, "通话记录", 0, true) { t ->
            EventBusHelper.getInstance().unregister(this)
            finish()
        }
        initViewListener()
    }

    override fun start() {
        requestData()
    }

    override fun getvisiterListSuccess(rankList: VisiterList) {

    }

    override fun getGuardListSuccess(guardRecordList: GuardRecordList) {

    }

    override fun getCallRecordListSuccess(callRecordList: CallRecordList) {
        LogUtil.debug(TAG, "请求列表成功--${callRecordList.a}")
        // The response's c and b are taken as the total and current page numbers. Page 1 replaces
        // the list, later pages append, and a null item list appends nothing.
        callRecordList.let {
            totalPage = it.c
            currentPage = it.b
            mLoadedPage = it.b
            if (currentPage == 1) {
                mCallRecordsList.clear()
            }
            it.a?.let {
                mCallRecordsList.addAll(it)
            }
            showErrorView(1)
            mAdapter.notifyDataSetChanged()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Unregistered both here and in the top-bar back callback, since either path can close the
        // page.
        EventBusHelper.getInstance().unregister(this)
    }

    override fun attachLayoutRes(): Int {
        return R.layout.ydd_activity_call_records2
    }

    /**
     * 请求列表数据
     */
    fun requestData() {
        // The request carries the cached user id and currentPage, and its result arrives in
        // getCallRecordListSuccess or showError.
        mPresenter.getCallRecordList(HomeFollow(CacheData.mUserId, currentPage))
    }

    /**
     * 错误回调
     */
    override fun showError(errorCode: Int, errorType: Int, msg: String) {
        LogUtil.debug(TAG, "请求列表失败--$errorCode--$msg")
        // Going back to the last loaded page makes the next load-more retry the failed page
        // instead of skipping it.
        currentPage = mLoadedPage
        showErrorView(0)
    }

    override fun showLoading() {

    }

    override fun hideLoading() {

    }


    override fun onReceiver(event: EventMessage?) {

    }

    override fun onNetChange(netWorkState: Boolean) {
        super.onNetChange(netWorkState)
        // Regaining the network reloads currentPage; losing it shows the error placeholder, which
        // stays hidden if rows are already shown.
        if (netWorkState) {
            requestData()
        } else {
            showErrorView(0)
        }
    }

    override fun onResume() {
        super.onResume()
        LogUtil.debug(TAG, "onResume")
        // The flag is cleared so the dialog appears once per event, on the first resume after the
        // event arrives.
        if (showRefusedTwiceDialog) {
            showRefusedTwiceDialog = false
            LogUtil.debug(TAG, "禁止弹窗")
            val dialog = BaseLayoutDialog(this, R.layout.ydd_dialg_refuse_view)
            dialog.setOnClick(R.id.btn_surec) { dialog.dismiss() }
            dialog.show()
        }
    }

    private var showRefusedTwiceDialog = false

    /**
     * Runs on the main thread and only sets the flag, leaving the dialog to onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun Opengift_(event: OpenGiftEvent) {
        LogUtil.debug(TAG, "Opengift_")
        showRefusedTwiceDialog = true
    }

}
