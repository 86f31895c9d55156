/*
 * Runs the phone-number and SMS-code login screen, choosing its layout, greeting, check icons and
 * back handling from ChannelFeatures.uiStyle and AppSettings styles. Sending a code checks the
 * phone number, starts a 60-second countdown posted through mHandler, and requests the code
 * through both mPresenter2 and LoginByPhoneManager.getTelCode. Login runs through LoginHelper when
 * the button is tapped, or on its own when the code field reaches PasswordNum characters. Both
 * paths check the phone, the code and the agreement flag held in UserSession before calling
 * LoginHelper. The agreement checkbox, the send-code button and the login button share that
 * UserSession flag and the AppHelper interval gates. EventBus subscribers close the page on any
 * CloseEvent, or on a PageFinishEvent of type FINISH_PHONE_PAGE.
 */
package zyxd.ycm.live.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.api.ApiCallback
import org.greenrobot.eventbus.Subscribe
import app.chat.ChannelFeatures
import app.chat.LoginAgreementDialog
import app.chat.LoginBgAnimator
import config.AppSettings
import config.UiStyle
import bus.PageType
import bus.PageFinishEvent
import message.CloseEvent
import loading.LoadingManager
import app.page.LoginHelper
import tracking.DialogEvent
import tracking.EventTracker
import app.ui.ext.StringUtils
import app.ui.ext.click
import app.ui.ext.showText
import app.util.ActivityCache
import app.util.AnalyticsHelper
import app.util.AppHelper
import app.util.CacheStore
import app.util.DateUtil
import app.util.LogUtil
import app.util.StatusBarHelper
import app.schedule.UserSession
import contract.PerfectInfoView
import topbar.TopViewAction
import com.blankj.utilcode.util.KeyboardUtils
import com.jaltavel.baselibrary.base.BaseSimpleActivity
import com.jaltavel.baselibrary.bean.PhoneCodeRequest
import com.jaltavel.baselibrary.bean.PhoneCodeRespond
import com.jaltavel.baselibrary.widget.round.RoundTextView
import java.text.DecimalFormat
import java.util.Random
import org.greenrobot.eventbus.ThreadMode
import zyxd.ycm.live.R
import zyxd.ycm.live.data.CacheData
import zyxd.ycm.live.mvp.bean.Code
import zyxd.ycm.live.mvp.presenter.RegisterPresenter
import zyxd.ycm.live.utils.AppInit
import zyxd.ycm.live.utils.AppUtil
import zyxd.ycm.live.utils.BusinessHelper
import zyxd.ycm.live.utils.WeakHandler
import zyxd.ycm.live.utils.showToast
import zyxd.ycm.live.web.MyWebPageTwo

/**
 * 手机登录页
 */
class
/**
 * Implements WeakHandler.IHandler only so mHandler can be built from this activity; handleMsg is
 * empty, so the handler serves just to post mRefreshRunnable. The onClick tag branches are empty
 * as well, so every real action is wired through the click lambdas in initClickView.
 */
LoginByPhoneActivity : BaseSimpleActivity(), WeakHandler.IHandler, View.OnClickListener,
    PerfectInfoView {
    // Seconds left in the resend countdown; sendConfirmCode and the last countdown tick both set
    // it back to 60.
    private var mCurrentNum = 60
    private val TIME = 1000L // ms
    // Posts the countdown ticks; reset() removes any pending tick before a new chain starts and
    // again in onDestroy.
    private val mHandler =
        WeakHandler(this)

    // 验证码倒计时
    private val mRefreshRunnable = object : Runnable {
        @SuppressLint("SetTextI18n")
        override fun run() {
            findViewById<TextView>(R.id.tvSendCode).text = "${(mCurrentNum - 1)}s 后重新发送"
            // Last tick: the "0s" text set just above is replaced at once by the resend text, and
            // the button can be clicked again.
            if (mCurrentNum == 1) {
                mCurrentNum = 60
                mHandler.removeCallbacks(this)
                findViewById<TextView>(R.id.tvSendCode).isClickable = true
                findViewById<TextView>(R.id.tvSendCode).text =
                    getString(com.talvevio.ydd.R.string.send_code_again)
                LogUtil.logWithTag(
                    "发送验证码--",
                    "停止定时器"
                )
                findViewById<TextView>(R.id.tvSendCode).setTextColor(getColor(com.talvevio.ydd.R.color.main_color))
            } else {
                mCurrentNum--
                mHandler.postDelayed(this, TIME)
            }
        }
    }
    // Expected length of the SMS code. onCreate reads it from AppInit and falls back to 6 when
    // that returns 0. textChangeListener2 starts login when the code field reaches exactly this
    // length.
    var PasswordNum = 0 // 验证码长度
    // Set from the idCode of a successful getTelCode response; this class only writes it.
    var idcode = "0"

    // Order matters here: initClickView attaches the text watchers before the phone field is
    // prefilled below, so the prefill already runs through them.
    override fun initViews() {
        mPresenter2.attachView(this)
        LoginBgAnimator.stop()
        // Cleared on entry; startLogin writes the number here again just before calling
        // LoginHelper.
        CacheData.loginNumber = ""
        initClickView()
        initViewByType()
        // setText fires the phone watcher, which shows the clear icon and brightens the buttons;
        // the three lines after it set the same states directly.
        if (!TextUtils.isEmpty(CacheData.login_phone)) {
            findViewById<EditText>(R.id.login_phone_input).setText(CacheData.login_phone)
            findViewById<ImageView>(R.id.loginPhoneClear).visibility = View.VISIBLE
            findViewById<RoundTextView>(R.id.login_button)?.alpha = 1f
            findViewById<TextView>(R.id.tvSendCode).setTextColor(getColor(com.talvevio.ydd.R.color.main_color))
        }
        // The agreement box starts unchecked every time this page opens; updateUICheck at the end
        // draws the matching icon.
        UserSession.setLoginChecked(false)
        initPhoneInputKb()
        // Clears the send-code gate so the first tap on the send button can pass
        // AppHelper.passedIntervalB.
        AppHelper.clearIntervalB()
        onlineCustomer()
        updateUICheck()
        loadPairData()
    }

    override fun showLoading() {
    }

    override fun hideLoading() {
        LoadingManager.getInstance().dismiss()
    }

    fun showError(msg: String?) {
        LoadingManager.getInstance().dismiss()
    }

    override fun showError(errorCode: Int, subCode: Int, msg: String) {}

    override fun onSuccess(code: Int, msg: String?) {
        hideLoading()
    }

    override fun onFail(code: Int, msg: String?) {
        hideLoading()
        showToast(this, msg.toString())
    }

    override fun attachLayoutRes(): Int {
        return getLayoutRes()
    }

    /**
     * 获取布局
     */
    private fun getLayoutRes(): Int {
        // Starts with the ui7 layout, and the when swaps it for six styles. For example, UI_MY
        // gives ui11 and UI_FJCL gives the fjcl layout; any other style keeps ui7.
        var layoutId: Int = com.talvevio.ydd.R.layout.ydd_activity_phone_login_layout_ui7
        when (ChannelFeatures.uiStyle) {
            UiStyle.UI_TCCL -> {
                // TCCL特殊样式UI
                layoutId = com.talvevio.ydd.R.layout.ydd_activity_phone_login_layout_ui9
            }

            UiStyle.UI_FJSL -> {
                layoutId = com.talvevio.ydd.R.layout.ydd_activity_phone_login_layout_ui10
            }

            UiStyle.UI_MY -> {
                layoutId = com.talvevio.ydd.R.layout.ydd_activity_phone_login_layout_ui11
            }

            UiStyle.UI_HXL -> {
                layoutId = com.talvevio.ydd.R.layout.ydd_activity_phone_login_layout_ui12
            }

            UiStyle.UI_BDXY -> {
                layoutId = com.talvevio.ydd.R.layout.ydd_activity_phone_login_layout_ui14
            }

            UiStyle.UI_FJCL -> {
                layoutId = com.talvevio.ydd.R.layout.ydd_activity_phone_login_layout_fjcl
            }

            else -> {}
        }
        return layoutId
    }

    // Closes this page on any CloseEvent, delivered on the main thread.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun closeCurrentView(event: CloseEvent) {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers the page in ActivityCache under this name, so cache-wide actions such as
        // recycleAll can reach it.
        ActivityCache.register(this, "LoginByPhoneActivity")
        StatusBarHelper.fitStatusBar(findViewById(R.id.stateBar))
        AnalyticsHelper.trackEvent("load_App_Code_Login")
        inputHelper.addExcludeViews(findViewById<EditText>(R.id.login_phone_input), findViewById<EditText>(R.id.login_code_input))
        // A length of 0 from AppInit is treated as "not set", so PasswordNum becomes 6.
        PasswordNum = AppInit.getInstance().checkCodeLength()
        if (PasswordNum == 0) PasswordNum = 6
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to this page stops the login background again.
        recycleLoginBgAnimation()
    }

    /**
     * 停止登录页背景动画
     */
    private fun recycleLoginBgAnimation() {
        // The background belongs to the cached compat activity, which is cast to LoginActivityNew
        // only when AppHelper reports it as valid.
        val activity: AppCompatActivity? = ActivityCache.getCompatActivity()
        if (!AppHelper.isActivityInvalid(activity)) {
            (activity as LoginActivityNew).stopAnimationBg()
        }
    }

    override fun handleMsg(message: Message?) {
    }

    /**
     * 销毁登录页面 手机登录
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun finishPage(event: PageFinishEvent?) {
        // A null event is ignored. Only FINISH_PHONE_PAGE closes this page, and it also recycles
        // every activity held in ActivityCache.
        if (event == null) return
        if (event.type === PageType.FINISH_PHONE_PAGE) {
            finish()
            ActivityCache.recycleAll()
            LogUtil.logWarn("销毁登录页面:手机登录")
        }
    }

    /**
     * 根据类型初始化view
     */
    private fun initViewByType() {
        // Only UI_FJSL, UI_TCCL and UI_HXL replace the greeting text; every other style keeps the
        // text from the layout.
        when (ChannelFeatures.uiStyle) {
            UiStyle.UI_FJSL, UiStyle.UI_TCCL -> {
                findViewById<TextView>(R.id.helloTv).showText(
                    "Hello \n欢迎来到${DateUtil.getAppName(AppUtil.getContext())}"
                )
            }

            UiStyle.UI_HXL -> {
                findViewById<TextView>(R.id.helloTv).showText("已为您匹配到多位同城异性\n完成注册后可见")
            }

            else -> {}
        }
    }

    private fun initClickView() {
        // These tags match the empty onClick branches; the lambdas below are what actually send
        // the code and log in.
        findViewById<TextView>(R.id.tvSendCode)?.tag = 2
        findViewById<RoundTextView>(R.id.login_button)?.tag = 3
        findViewById<TextView>(R.id.tvSendCode).click {
            sendCode()
        }
        findViewById<RoundTextView>(R.id.login_button).click {
            startLogin()
        }
        initBackView()
        phoneClear()
        findViewById<TextView>(R.id.login_user_agreement).click {
            val intent = Intent(this, MyWebPageTwo::class.java)
            // web_type 2 opens the page for the login_user_agreement view, and 1 opens it for
            // login_user_private.
            intent.putExtra("web_type", 2)
            startActivity(intent)
        }
        findViewById<TextView>(R.id.login_user_private).click {
            val intent = Intent(this, MyWebPageTwo::class.java)
            intent.putExtra("web_type", 1)
            startActivity(intent)
        }
        findViewById<FrameLayout>(R.id.loginAgreeCheckClick).click {
            // Flips the same UserSession flag that startLogin checks, then redraws the icon.
            UserSession.setLoginChecked(!UserSession.isLoginChecked())
            updateUICheck()
        }
    }

    /**
     * 设置返回按钮
     */
    private fun initBackView() {
        // Style A and B layouts close the page from topViewBackImg; all other layouts use the
        // topViewBack container instead.
        if (AppSettings.isStyleA() || AppSettings.isStyleB()) {
            findViewById<ImageView>(R.id.topViewBackImg).click {
                finish()
            }
        } else {
            findViewById<RelativeLayout>(R.id.topViewBack).click {
                finish()
            }
        }
        // UI_HXL also sets up the top bar through AppUtil.initBackView, and only its TOP_VIEW_BACK
        // action finishes the page.
        if (ChannelFeatures.uiStyle == UiStyle.UI_HXL) {
            AppUtil.initBackView(this, "登录注册", null, 0, false) { topViewAction: TopViewAction ->
                if (topViewAction === TopViewAction.TOP_VIEW_BACK) {
                    finish()
                }
            }
        }
        // The customer-service link is wired only for style A and B layouts.
        if (AppSettings.isStyleA() || AppSettings.isStyleB()) {
            findViewById<TextView>(R.id.linkServiceTv).click {
                AppUtil.startCustomerWeb(this)
            }
        }
    }

    // Picks the checked or unchecked icon from the style, with the tccl pair as the default.
    // UI_BDXY has only a checked variant, so when unchecked it falls back to the tccl unchecked
    // icon.
    private fun updateUICheck() {
        val uiStyle = ChannelFeatures.uiStyle
        if (UserSession.isLoginChecked()) {
            var authCodeICon: Int = com.talvevio.ydd.R.mipmap.ydd_app_agree_login_check_tccl
            when (uiStyle) {
                UiStyle.UI_FJSL -> authCodeICon =
                    com.talvevio.ydd.R.mipmap.ydd_app_agree_login_check_ui10

                UiStyle.UI_HXL -> authCodeICon =
                    com.talvevio.ydd.R.mipmap.ydd_app_agree_login_check_ui12

                UiStyle.UI_BDXY -> authCodeICon =
                    com.talvevio.ydd.R.mipmap.ydd_app_agree_login_check_bdxy

                else -> {}
            }
            findViewById<ImageView>(R.id.login_check_icon_click)?.setBackgroundResource(
                authCodeICon
            )
        } else {
            var authCodeICon: Int = com.talvevio.ydd.R.mipmap.ydd_app_agree_login_uncheck_tccl
            when (uiStyle) {
                UiStyle.UI_FJSL -> authCodeICon =
                    com.talvevio.ydd.R.mipmap.ydd_app_agree_login_uncheck_ui10

                UiStyle.UI_HXL -> authCodeICon = com.talvevio.ydd.R.mipmap.ydd_app_agree_login_uncheck
                else -> {}
            }
            findViewById<ImageView>(R.id.login_check_icon_click)?.setBackgroundResource(authCodeICon)
        }
    }

    /**
     * 点击事件
     */
    override fun onClick(view: View?) {
        val tag = view?.tag
        when (tag) {
            2 -> {
            }

            3 -> {
            }
        }
    }

    // Dismisses the loading dialog as the page closes and stops the countdown chain.
    override fun onDestroy() {
        super.onDestroy()
        LoadingManager.getInstance().dismiss()
        reset()
    }

    // Removes the pending tick so the countdown stops. sendConfirmCode calls this before posting,
    // so only one tick chain runs at a time.
    private fun reset() {
        if (mHandler != null && mRefreshRunnable != null) {
            try {
                mHandler.removeCallbacks(mRefreshRunnable!!)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    /**
     * 手机号码输入框清空内容
     */
    private fun phoneClear() {
        // The phone field gets the type-0 watcher. The code field gets textChangeListener2, not
        // the type-1 watcher, so the type-1 branches are never reached from here.
        findViewById<EditText>(R.id.login_phone_input).addTextChangedListener(getTextChangeListener(0))
        findViewById<EditText>(R.id.login_code_input).addTextChangedListener(textChangeListener2)
        //清空输入框文本内容
        findViewById<ImageView>(R.id.loginPhoneClear).setOnClickListener {
            // Emptying the field fires the phone watcher, which hides the clear icon and dims the
            // login button.
            findViewById<EditText>(R.id.login_phone_input).setText("")
            findViewById<EditText>(R.id.login_phone_input).requestFocus()
            findViewById<ImageView>(R.id.loginPhoneClear).visibility = View.INVISIBLE
        }
    }

    /**
     * 手机号输入框变化监听
     * @param type type 0是手机号号码框 1 是验证码框
     * @return TextWatcher
     */
    private fun getTextChangeListener(type: Int): TextWatcher {
        return object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                LogUtil.logInfo("输入手机号监听--输入前= $count")
            }

            /**
             * For type 0, any change shows the clear icon. BusinessHelper.setEditTextContent
             * always receives the phone field, whatever the type.
             */
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                LogUtil.logInfo("输入手机号监听= $count")
                when (type) {
                    0 -> {
                        findViewById<ImageView>(R.id.loginPhoneClear).visibility = View.VISIBLE
                    }

                    1 -> {
                        findViewById<EditText>(R.id.login_code_input).setSelection(s.toString().length)
                    }
                }
                BusinessHelper.setEditTextContent(findViewById(R.id.login_phone_input), s, start, before)
            }

            override fun afterTextChanged(s: Editable) {
                LogUtil.logInfo("输入手机号监听--内容改变= $s")
                // Non-empty input brightens the login button to full opacity and tints the
                // send-code text with the main color. Empty input removes the button's touch
                // listener, sets alpha 0.4 and turns the text grey.
                if (s.toString().isNotEmpty()) {
                    findViewById<RoundTextView>(R.id.login_button).alpha = 1f
                    findViewById<TextView>(R.id.tvSendCode).setTextColor(getColor(com.talvevio.ydd.R.color.main_color))
                } else {
                    findViewById<RoundTextView>(R.id.login_button)?.setOnTouchListener(null)
                    findViewById<RoundTextView>(R.id.login_button).alpha = 0.4f
                    findViewById<TextView>(R.id.tvSendCode)
                        ?.setTextColor(getColor(com.talvevio.ydd.R.color.color_9C9C9C))
                }
                // For the code field, the send-code view is hidden while a code is typed and shown
                // again when the field is empty.
                when (type) {
                    0 -> {
                        if (TextUtils.isEmpty(s.toString())) {
                            findViewById<ImageView>(R.id.loginPhoneClear)
                                ?.visibility = View.INVISIBLE
                        }
                    }

                    1 -> {
                        if (TextUtils.isEmpty(s.toString())) {
                            findViewById<TextView>(R.id.tvSendCode)?.visibility =
                                View.VISIBLE
                        } else {
                            findViewById<TextView>(R.id.tvSendCode)?.visibility =
                                View.GONE
                        }
                    }
                }
            }
        }
    }

    private fun loadBannerData() {
    }

    /**
     * 验证码
     */
    private val textChangeListener2: TextWatcher
        get() = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                if (s.length == PasswordNum) {
                    // With style UI3 and the feature enabled, a full-length code does nothing, and
                    // the user must tap the login button.
                    if (ChannelFeatures.uiStyle === UiStyle.UI3 && ChannelFeatures.isFeatureEnabled()) {
                    } else {
                        startLogin(1)
                    }
                }
            }
        }

    /**
     * 点击开始登录
     */
    private fun startLogin() {
        // The button path passes type 0 and records the click event; the auto path from the code
        // field passes 1 and records nothing.
        startLogin(0)
        EventTracker.getInstance().track(DialogEvent.click_PhoneBT_inPhoneLoginPage.eventName)
    }

    /**
     * 发送验证码
     */
    private fun sendCode() {
        // Focus moves to the code field even when the interval gate blocks the send.
        findViewById<EditText>(R.id.login_code_input)?.requestFocus()
        // AppHelper.passedIntervalB(60000) gates repeated taps. While it returns false,
        // nothing is sent but the click is still tracked.
        if (AppHelper.passedIntervalB(60000)) {
            // Only flag 1 from the privacy dialog goes on to send the code. Any other flag clears
            // the gate so the user can tap again.
            ChannelFeatures.showPrivacyDialog(this) { flag: Int ->
                if (flag == 1) {
                    sendConfirmCode()
                } else {
                    AppHelper.clearIntervalB()
                    showToast(this, "验证码发送失败，请重试")
                }
            }
        }
        EventTracker.getInstance().track(DialogEvent.click_VerificationCodeBT_inLoginPage.eventName)
    }

    /**
     * 发送验证码
     */
    @SuppressLint("SetTextI18n")
    private fun sendConfirmCode() {
        // Spaces are removed before validation, so "123 4567 8901" becomes 11 digits and passes
        // the length check.
        val phone = AppUtil.getEditText(findViewById<EditText>(R.id.login_phone_input)).replace(" ", "")
        if (TextUtils.isEmpty(phone)) {
            // Validation failures call AppHelper.clearIntervalB() before returning, so the send
            // interval gate is cleared again.
            AppHelper.clearIntervalB()
            showToast(this, "请输入电话号码")
            return
        }
        if (phone.trim().length != 11) {
            AppHelper.clearIntervalB()
            showToast(this, "电话号码格式错误")
            return
        }
        val code = Code()
        code.phone = phone
        code.channel = "ui7_ydd_huawei"
        // The countdown and the disabled button start before the server replies; a failed request
        // only shows a toast and does not stop the countdown.
        mCurrentNum = 60
        findViewById<TextView>(R.id.tvSendCode).isClickable = false
        findViewById<TextView>(R.id.tvSendCode).text = "${mCurrentNum}s 后重新发送"
        findViewById<TextView>(R.id.tvSendCode).setTextColor(getColor(com.talvevio.ydd.R.color.color_9C9C9C))
        mPresenter2.requestPhoneCode(this)
        // Clears any tick left from an earlier send before the new chain is posted.
        reset()
        mHandler.postDelayed(mRefreshRunnable, TIME)
        val phoneCodeRequest = PhoneCodeRequest(phone, "ui7_ydd_huawei")
        // Requests the code with the same phone and channel. On success the returned idCode is
        // kept, and on failure the server message is shown.
        LoginByPhoneManager.getInstance().getTelCode(phoneCodeRequest, object : ApiCallback() {
            override fun onFail(msg: String, code: Int, subCode: Int) {
                super.onFail(msg, code, subCode)
                showToast(this@LoginByPhoneActivity, msg)
            }

            override fun onSuccess(data: Any, msg: String, code: Int, subCode: Int) {
                super.onSuccess(data, msg, code, subCode)
                val phoneCodeRespond = data as PhoneCodeRespond
                idcode = phoneCodeRespond.idCode
            }
        })
    }

    // Created on first use, which is the attachView call in initViews.
    private val mPresenter2: RegisterPresenter by lazy {
        RegisterPresenter()
    }

    fun getTelCodeSuccess() {
    }

    fun bindPhoneSuccess() {
    }

    // Returns the app's versionName, not the package name, and returns null when the lookup throws
    // NameNotFoundException.
    fun packageName(context: Context): String? {
        val manager = context.packageManager
        var name: String? = null
        try {
            val info = manager.getPackageInfo(
                context.packageName, 0
            )
            name = info.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return name
    }

    /**
     * 发起登录
     * @param type type
     */
    private fun startLogin(type: Int) {
        // Checks run in this order: empty phone, phone length of 11, empty code, then agreement.
        // Each check that fails clears the send gate, shows a toast and returns.
        val phone = AppUtil.getEditText(findViewById<EditText>(R.id.login_phone_input)).replace(" ", "")
        if (TextUtils.isEmpty(phone)) {
            AppHelper.clearIntervalB()
            showToast(this, "请输入电话号码")
            return
        }
        if (phone.trim().length != 11) {
            AppHelper.clearIntervalB()
            showToast(this, "电话号码格式错误")
            return
        }
        val sPassWord = AppUtil.getEditText(findViewById<EditText>(R.id.login_code_input))
        if (TextUtils.isEmpty(sPassWord)) {
            AppHelper.clearIntervalB()
            showToast(this, "请输入验证码")
            return
        }
        // When the agreement is not checked, the dialog's confirm callback sets the flag, redraws
        // the icon and calls startLogin again with the same type, and the check then passes.
        if (!UserSession.isLoginChecked()) {
            val dialog = LoginAgreementDialog()
            dialog.showStartAgreement(this, false) {
                UserSession.setLoginChecked(true)
                updateUICheck()
                startLogin(type)
            }
            return
        }
        // In a Kotlin string literal, "\\n" is the two characters backslash and n, and that pair
        // is what gets removed.
        val finalPassWord = sPassWord.replace("\\n", "")
        val loading = LoadingManager.getInstance()
        loading?.show(this)
        CacheData.loginNumber = phone
        // AppHelper.passedIntervalK(3000) throttles repeated login calls. The loading dialog
        // and CacheData.loginNumber are set before this check.
        if (AppHelper.passedIntervalK(3000)) {
            val loginHelper = LoginHelper()
            // These callbacks only log and neither dismisses the loading dialog; onDestroy
            // dismisses it when the page closes.
            loginHelper.login(this, 1, phone, finalPassWord, 0, object : ApiCallback() {
                override fun onFail(msg: String?, code: Int, subCode: Int) {
                    super.onFail(msg, code, subCode)
                    LogUtil.logDebug("哈哈哈--p--fa")
                }

                override fun onSuccess(data: Any?, msg: String?, code: Int, subCode: Int) {
                    super.onSuccess(data, msg, code, subCode)
                    LogUtil.logDebug("哈哈哈--p--su")
                }
            })
        } else {
            loading?.dismiss()
        }
    }

    private fun initPhoneInputKb() {
        LogUtil.logInfo("手机号登录--调起键盘")
        // Returns quietly when the layout has no phone field. The 200 ms delay lets the view
        // settle before the keyboard opens and the cursor moves to the end, so a prefilled
        // 11-digit number puts the cursor at 11.
        val editText = findViewById<EditText>(R.id.login_phone_input) ?: return
        editText.postDelayed({
            KeyboardUtils.showSoftInput(editText)
            val text = editText.text
            editText.setSelection(text?.length ?: 0)
        }, 200)
    }

    // Shows a pair count that stays fixed on this device. A missing or non-positive cached value
    // is replaced with nextInt(9000000) + 1000000, a value from 1,000,000 to 9,999,999, which is
    // then cached. Any exception is printed and the text is left as it was.
    private fun loadPairData() {
        try {
            val pairCache = "key_cache_login_pair_number"

            // 获取缓存的配对数字
            var randomNumber = CacheStore.getLong(pairCache)
            if (randomNumber <= 0) {
                // 缓存不存在或无效，生成新的随机数
                randomNumber = (Random().nextInt(9000000) + 1000000).toLong()
                CacheStore.putLong(pairCache, randomNumber)
            }

            // "#,###" groups the digits, so 1234567 becomes "1,234,567". That formatted text is
            // also the keyword that gets highlighted: in color_FF4955 for style B and in the main
            // color otherwise.
            val formatNumber = DecimalFormat("#,###").format(randomNumber)
            val pairCount = if (AppSettings.isStyleB()) {
                "有${formatNumber}人在等待相遇"
            } else {
                "已完成 ${formatNumber} 次用户配对"
            }
            // 更新文本显示
            val specifiedColor = if (AppSettings.isStyleB()) com.talvevio.ydd.R.color.color_FF4955 else com.talvevio.ydd.R.color.main_color
            findViewById<TextView>(R.id.pairTv)?.text =
                StringUtils.highlightKeywords(pairCount, arrayOf(formatNumber), null, specifiedColor , false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 在线客服
     */
    private fun onlineCustomer() {
        // The customer-service handler is set only when the layout contains loginCustomer.
        findViewById<TextView>(R.id.loginCustomer)?.setOnClickListener {
            LogUtil.logEvent("在线客服点击")
            AppUtil.startCustomerWeb(this)
        }
    }
}
