/*
 * Shows the account's current phone value and a button that opens ChangePhoneActivity. initView
 * attaches the view to SetPresenter and builds the title bar. Each onResume requests settings for
 * the cached user id. The presenter answers through getSettingInfoSuccess, showError and the
 * loading hooks, and only a successful answer fills the text and arms the button.
 */
package zyxd.ycm.live.ui.activity

import android.widget.TextView
import com.talvevio.ydd.R
import com.jaltavel.baselibrary.bean.SettingInfo
import contract.SettingView
import app.util.AppHelper
import app.util.LogUtil
import zyxd.ycm.live.base.BaseActivity
import zyxd.ycm.live.data.CacheData
import zyxd.ycm.live.mvp.bean.User
import zyxd.ycm.live.mvp.presenter.SetPresenter
import zyxd.ycm.live.utils.AppUtil
import zyxd.ycm.live.utils.SettingUtil
import zyxd.ycm.live.R as LiveR

class ActivityAccountChange : BaseActivity(), SettingView {

    private val TAG = "AccountChangeActivity--"
    private val mPresenter: SetPresenter by lazy {
        SetPresenter()
    }

    private fun initBackView() {
        val title = getString(R.string.change_phone_title)
        AppUtil.initBackView(this, title , 0, true, null)
    }

    private fun jumpToChangePhonePage() {
        LogUtil.log(TAG, "跳转更换手机号页面")
        AppHelper.startPage(this, ChangePhoneActivity::class.java, false)
    }

    override fun attachLayoutRes(): Int {
        return R.layout.ydd_activity_account_change
    }

    override fun getSettingInfoSuccess(settingInfo: SettingInfo) {
        LogUtil.log(TAG, "请求账户管理设置接口成功：" + settingInfo)
        val accountChangeTv = findViewById<TextView>(LiveR.id.account_change_phone)
        // Field f is shown as the current phone value. The ?. calls leave the screen untouched if
        // a view is absent from the layout.
        accountChangeTv?.text = settingInfo.f
        // The listener is set again on every successful response, replacing the previous one.
        findViewById<TextView>(LiveR.id.change_phone_btn)?.setOnClickListener {
            jumpToChangePhonePage()
        }
    }

    override fun hideLoading() {
        hideLoadingDialog()
    }

    override fun initData() {
    }

    override fun initView() {
        mPresenter.attachView(this)
        initBackView()
    }

    override fun onResume() {
        super.onResume()
        // Requesting in onResume fetches the value again whenever the page returns to the front,
        // for example after coming back from ChangePhoneActivity.
        mPresenter.requestSettingInfo(User(CacheData.mUserId.toLong()))
    }

    override fun showError(code: Int, subCode: Int, msg: String) {
        // Both error codes and the message go to SettingUtil, which decides how to react.
        SettingUtil.dealWithError(code, subCode, this, msg)
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun start() {
    }
}
