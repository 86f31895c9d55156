/*
 * Shows a paged, auto-turning banner of recommended users loaded for the cached user id, and lets
 * the viewer open the shown user's profile or start a call to them. initView registers for events
 * and wires the banner to the adapter and to an indicator whose callback stores the current page
 * in mPosition. initData then loads the list. A successful load clears and refills the same list
 * object the adapter was built with, then notifies it. Item clicks read the user at mPosition, not
 * the clicked position. Event registration is undone both by the top-bar back action and by
 * onBackPressed.
 */
package zyxd.ycm.live.ui.activity

import app.adapter.AccostAideAdapter
import android.graphics.Color
import android.view.View
import android.widget.TextView
import app.api.ApiCallback
import app.api.ApiRequests
import app.chat.VideoCallHelper
import com.to.aboomy.pager2banner.Banner
import com.talvevio.ydd.R
import com.youth.banner.itemdecoration.MarginDecoration
import com.jaltavel.baselibrary.bean.QuickAccostUserManBean
import com.jaltavel.baselibrary.bean.QuickAccostUserManResult
import com.jaltavel.baselibrary.bean.Test
import event.EventBusHelper
import event.EventMessage
import event.EventReceiver
import app.util.AppConstants
import app.util.LogUtil
import callback.ResultCallback
import zyxd.ycm.live.base.BaseActivity
import zyxd.ycm.live.data.CacheData
import zyxd.ycm.live.ui.view.MyIndicatorView
import zyxd.ycm.live.utils.AppUtil
import zyxd.ycm.live.utils.MFGT
import zyxd.ycm.live.R as LiveR

class ActivityAccostAideMan : BaseActivity(), EventReceiver {

    private val TAG = "搭讪助手男号："
    /**
     * Cleared and refilled in place rather than reassigned, because the adapter is constructed
     * once from this object.
     */
    private var mRecommendLists: MutableList<QuickAccostUserManBean> = mutableListOf()
    private val mAdapter: AccostAideAdapter by lazy {
        AccostAideAdapter(mRecommendLists)
    }
    /**
     * Index of the page most recently reported by the indicator callback. It starts at 0 and picks
     * the target user for every item click.
     */
    private var mPosition = 0

    private fun getRecommendLists() {
        val test = Test(CacheData.mUserId.toLong())
        ApiRequests.loadQuickAccostMen(this, test, object : ApiCallback() {
            override fun onFail(msg: String, code: Int, subCode: Int) {
                LogUtil.log(TAG, "结果_失败_" + msg + code + subCode)
                AppUtil.showToast(msg)
            }

            override fun onSuccess(`object`: Any, msg: String, code: Int, subCode: Int) {
                LogUtil.log(TAG, "结果_成功_" + msg + code + subCode + "_object_" + `object`)
                val r = `object` as QuickAccostUserManResult
                // An empty result hides the banner and the has-data tip and shows the no-data tip.
                // It leaves any previously loaded list unchanged.
                if (r.c.size <= 0) {
                    LogUtil.log(TAG, "没有女嘉宾页面")
                    findViewById<Banner>(LiveR.id.accostAideManBanner).visibility = View.GONE
                    findViewById<TextView>(LiveR.id.accostHaveDataTip).visibility = View.GONE
                    findViewById<TextView>(LiveR.id.accostNoDataTip).visibility = View.VISIBLE
                } else {
                    findViewById<Banner>(LiveR.id.accostAideManBanner).visibility = View.VISIBLE
                    findViewById<TextView>(LiveR.id.accostHaveDataTip).visibility = View.VISIBLE
                    findViewById<TextView>(LiveR.id.accostNoDataTip).visibility = View.GONE
                    // Clearing before adding makes a repeated load replace entries instead of
                    // appending them. notifyDataSetChanged then redraws all pages.
                    mRecommendLists.clear()
                    mRecommendLists.addAll(r.c)
                    mAdapter.notifyDataSetChanged()
                    LogUtil.log(TAG, "推荐数据列表size= " + mRecommendLists.size)
                }
            }
        })
    }

    override fun attachLayoutRes(): Int {
        return R.layout.ydd_activity_accost_aide_man
    }

    override fun initData() {
        getRecommendLists()
    }

    override fun initView() {
        // Registers with code 4, but onReceiver is empty, so delivered events change nothing on
        // this page.
        EventBusHelper.getInstance().register(this, 4, this)
        // The top-bar back handler unregisters before finish, because that path does not go
        // through onBackPressed.
        AppUtil.initBackView(this, "上线通知", 0, true) {
            EventBusHelper.getInstance().unregister(this)
            finish()
        }
        initAideManView()
    }

    override fun onReceiver(event: EventMessage?) {

    }

    override fun start() {
    }

    private fun initAideManView() {
        val indicator =
            MyIndicatorView(this, ResultCallback {
                LogUtil.log(TAG, "轮播的pos = $it")
                mPosition = it
            }).setIndicatorColor(Color.TRANSPARENT).setIndicatorSelectorColor(Color.TRANSPARENT)
        // Pages turn automatically every 8000 ms, with a 16 margin decoration between items.
        findViewById<Banner>(LiveR.id.accostAideManBanner).setAdapter(mAdapter)
            .setAutoTurningTime(8000L).setIndicator(indicator)
            .setAutoPlay(true).setPageMargin(40, 16).addItemDecoration(MarginDecoration(16))
        // Dispatches on the tapped child's id: the video button starts a call and the item body
        // opens the profile. Other child ids only log.
        mAdapter?.setOnItemChildClickListener { adapter, view, position ->
            LogUtil.log(TAG, "mRecommendLists.size= ${mRecommendLists.size}--选中的用户= ${mRecommendLists.get(mPosition)}")
            when (view.id) {
                R.id.accostAideManToVideo -> jumpToVideoPage()
                R.id.accostAideManItem -> jumpToPersonPage()
            }
        }
    }

    private fun jumpToPersonPage() {
        LogUtil.log(TAG, "跳转个人主页id= " + mRecommendLists.get(mPosition).a)
        MFGT.gotoUserInfoActivity(this, mRecommendLists.get(mPosition).a)
    }

    private fun jumpToVideoPage() {
        AppUtil.trackEvent(this, "click_VideoCallBT_OnlineNotification_Male")
        LogUtil.log(TAG, "开始打视频")
        // callType is set to 4 before the call is started.
        AppConstants.callType = 4
        // Passes field a of the user at mPosition as the callee. This is the same value
        // jumpToPersonPage uses as the profile id.
        VideoCallHelper().startVoiceCall(this, mRecommendLists.get(mPosition).a)
    }

    private fun showRefuseDialog(activity: ActivityAccostAideMan) {
        AppUtil.showRefuseDialog(
            activity,
            "对方已多次拒绝你的通话请\n求，请先发消息，对方回复\n你后再拨打哦")
    }

    /**
     * Unregisters after the default back handling has run.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        EventBusHelper.getInstance().unregister(this)
    }
}
