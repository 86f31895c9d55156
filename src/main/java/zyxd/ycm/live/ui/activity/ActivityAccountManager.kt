/*
 * Account management page. It shows the bound phone or a not-bound label, sends a tap on that row
 * to the change or bind flow, and may offer a right top-bar action that opens the logout web page.
 * initView attaches the presenter and chooses the top-bar action, and start requests settings.
 * Each onResume fetches H5 links, storing the logout URL for the top-bar tap and updating
 * CacheData.serviceUrl. The latest SettingInfo is kept so an AdminUpdateEvent can redraw the row
 * as bound before fresh settings arrive.
 */
package zyxd.ycm.live.ui.activity

import android.text.TextUtils
import android.widget.FrameLayout
import android.widget.TextView
import app.api.ApiCallback
import app.api.ApiRequests
import event.AdminUpdateEvent
import app.chat.ChannelFeatures
import app.chat.PageJumpHelper
import com.talvevio.ydd.R
import com.jaltavel.baselibrary.bean.HtmlInfo
import com.jaltavel.baselibrary.bean.SettingInfo
import contract.SettingView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.util.AppHelper
import app.util.LogUtil
import topbar.TopViewAction
import zyxd.ycm.live.base.BaseActivity
import zyxd.ycm.live.data.CacheData
import zyxd.ycm.live.mvp.bean.User
import zyxd.ycm.live.mvp.presenter.SetPresenter
import zyxd.ycm.live.utils.AppUtil
import zyxd.ycm.live.utils.SettingUtil
import zyxd.ycm.live.R as LiveR

class ActivityAccountManager : BaseActivity(), SettingView {

    private val TAG = "AccountManagerActivity账户管理--"
    /**
     * Empty until requestHtmlInfo succeeds. While it is empty, tapping the right icon does
     * nothing.
     */
    private var resetAccountUrl: String = ""
    private val mPresenter: SetPresenter by lazy {
        SetPresenter()
    }
    /**
     * Last settings received, or null before the first response. adminUpdate redraws from it.
     */
    private var mSettingInfo: SettingInfo? = null

    private fun initBackView(action: String) {
        val title = "账户管理"
        AppUtil.initBackView(this, title, 0, true, action) {
            // Only the right icon opens the web page; any other top-bar action closes this page.
            if (it == TopViewAction.TOP_VIEW_RIGHT_ICON) {
                LogUtil.log(TAG, "账户管理页点击$resetAccountUrl")
                if (!TextUtils.isEmpty(resetAccountUrl)) {
                    AppUtil.jumpToMyWebPage(
                        this,
                        resetAccountUrl,
                        "注销", false)
                }
            } else {
                finish()
            }
        }
    }

    private fun initRest() {
        // The checks run in order: the listed-channel check combined with CacheData.isCheckServer,
        // then the logout entry flag. Either one shows the 注销 action; otherwise an empty action
        // string is passed.
        if (ChannelFeatures.isHuaweiListedChannel() && CacheData.isCheckServer) {
            initBackView("注销")
            return
        }
        if (ChannelFeatures.isLogoutEntryEnabled()) {
            initBackView("注销")
            return
        }
        initBackView("")
    }

    private fun jumpToBindPhonePage() {
        LogUtil.log(TAG, "跳转绑定手机页面")
        // Passes this page's name as the last argument so the verify flow knows its caller.
        PageJumpHelper.openVerifyPageWithExtras(this, 1,
            true,
            false,
            "AccountManagerActivity")
    }

    private fun jumpToChangePhonePage() {
        LogUtil.log(TAG, "跳转更换手机号页面")
        AppHelper.startPage(this, ActivityAccountChange::class.java, false)
    }

    override fun attachLayoutRes(): Int {
        return R.layout.ydd_activity_account_manager
    }

    override fun getSettingInfoSuccess(settingInfo: SettingInfo) {
        LogUtil.log(TAG, "请求账户管理设置接口成功：" + settingInfo)
        mSettingInfo = settingInfo
        // a == 1 shows field f and routes the row to the change page. Any other value shows
        // tv_no_bind and routes to binding; for example, a = 0 gives the not-bound label and a tap
        // opens the verify flow.
        if (settingInfo.a == 1) {
            findViewById<TextView>(LiveR.id.account_phone)?.text = settingInfo.f
            findViewById<FrameLayout>(LiveR.id.account_phone_ll)?.setOnClickListener {
                jumpToChangePhonePage()
            }
        } else {
            findViewById<TextView>(LiveR.id.account_phone)?.text = getString(R.string.tv_no_bind)
            findViewById<FrameLayout>(LiveR.id.account_phone_ll)?.setOnClickListener {
                jumpToBindPhonePage()
            }
        }
    }

    override fun hideLoading() {
        hideLoadingDialog()
    }

    override fun initData() {
    }

    override fun initView() {
        mPresenter.attachView(this)
        initRest()
    }

    override fun onResume() {
        super.onResume()
        requestHtmlInfo()
    }

    private fun requestHtmlInfo() {
        // Only onSuccess is overridden, so a failed request keeps the previous resetAccountUrl and
        // serviceUrl.
        ApiRequests.getH5Url(this, CacheData.mUserId, object : ApiCallback() {
            override fun onSuccess(data: Any, msg: String, code: Int, subCode: Int) {
                super.onSuccess(data, msg, code, subCode)
                val htmlInfo = data as HtmlInfo
                LogUtil.log(TAG, "请求H5链接成功取值--$htmlInfo")
                resetAccountUrl = htmlInfo.logoutH5
                val serviceUrl = htmlInfo.helpCenter
                // The sex parameter is appended with an ampersand. For example, a helpCenter of
                // "h?x=1" with mSex 2 gives "h?x=1&sex=2".
                CacheData.serviceUrl = serviceUrl + "&sex=" + CacheData.mSex
                LogUtil.log(TAG, "注销 Url: $resetAccountUrl")
            }
        })
    }

    override fun showError(code: Int, subCode: Int, msg: String) {
        SettingUtil.dealWithError(code, subCode, this, msg)
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    /**
     * Marks the cached settings as bound and redraws from them, then requests fresh settings so the
     * shown phone number is current.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun adminUpdate(event: AdminUpdateEvent) {
        mSettingInfo?.a = 1
        // With no settings received yet, only the request below updates the row.
        if (mSettingInfo != null) getSettingInfoSuccess(mSettingInfo!!)
        mPresenter.requestSettingInfo(User(CacheData.mUserId.toLong()))
    }

    /**
     * The initial settings request is made here. Unlike ActivityAccountChange, this page does not
     * repeat it on every onResume.
     */
    override fun start() {
        mPresenter.requestSettingInfo(User(CacheData.mUserId.toLong()))
    }
}
