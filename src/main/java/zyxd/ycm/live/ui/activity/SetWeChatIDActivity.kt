/*
 * Lets the user enter a WeChat ID, checks it and sends it through DailyRewardPresenter as contact
 * details. initView sets up the back bar and the save button. Tapping save reads the input into
 * weChatId, checks non-empty input with isWeChatID, and calls changeContactDetails. The presenter
 * answers through the RewardTaskView callbacks: on success the shared weChatId is cached in
 * CacheData and either a disclaimer dialog or a toast follows, while errors come back as toasts.
 * Analytics event names differ by CacheData.mSex.
 */
package zyxd.ycm.live.ui.activity

import android.app.Activity
import android.text.TextUtils
import android.widget.EditText
import android.widget.TextView
import app.util.AppHelper
import app.util.LogUtil
import com.talvevio.ydd.R
import com.jaltavel.baselibrary.bean.ChangeContactData
import com.jaltavel.baselibrary.bean.RefreshHello2
import com.jaltavel.baselibrary.bean.TaskInfoResponds
import java.util.regex.Pattern
import contract.RewardTaskView
import zyxd.ycm.live.base.BaseActivity
import zyxd.ycm.live.data.CacheData
import zyxd.ycm.live.mvp.presenter.DailyRewardPresenter
import zyxd.ycm.live.ui.view.BaseLayoutDialog
import zyxd.ycm.live.utils.AppUtil
import zyxd.ycm.live.utils.showToast

/**
 * 添加微信号页面
 */
class SetWeChatIDActivity : BaseActivity(), RewardTaskView {
    private val TAG = "添加微信号"

    var mActivity: Activity? = null
    /**
     * Last text read from the input, set on each save tap; setContactDetailsSuccess reads it, so
     * it holds the value that was submitted.
     */
    private var weChatId = ""
    /**
     * Created lazily and attached in initData, so its loading, error and success callbacks reach
     * this activity.
     */
    private val mPresenter by lazy { DailyRewardPresenter() }
    override fun attachLayoutRes(): Int {
        return R.layout.ydd_activity_set_wechat_id
    }


    override fun initData() {
        mPresenter.attachView(this)
    }

    /**
     * 初始化添加微信View  点击保存
     */
    private fun initAddWeChatIdView() {
        //输入
        val editText = findViewById<EditText>(zyxd.ycm.live.R.id.et_add_wechat_id)
        weChatId = AppHelper.getEditTextString(editText)
        LogUtil.log(TAG, "初始化添加微信View $weChatId")
        //保存点击事件
        findViewById<TextView>(zyxd.ycm.live.R.id.start_save_button).setOnClickListener {
            //开始保存点击事件
            startSaveClick()
            // A sex of 0 picks the Female key and any other value the Male key; the event is sent
            // after startSaveClick returns, whether or not the request went out.
            val pointKey = if (CacheData.mSex == 0) {
                "click_SaveWevhat_InSetContactDetails_Female"
            } else {
                "click_SaveWevhat_InSetContactDetails_Male"
            }
            AppUtil.trackEvent(this, pointKey)
        }
    }

    /**
     * 开始保存的点击事件
     */
    private fun startSaveClick() {
        //输入
        val editText = findViewById<EditText>(zyxd.ycm.live.R.id.et_add_wechat_id)
        weChatId = AppHelper.getEditTextString(editText)
        // Empty input skips validation and submits an empty ID. Non-empty input must pass
        // isWeChatID, whose non-empty result is an error message shown as a toast.
        if (weChatId.isNotEmpty()) {
            val tipDesc = isWeChatID(weChatId)// 检测输入的微信号是否是正确格式
            if (!TextUtils.isEmpty(tipDesc)) {
                LogUtil.log(TAG, "检测输入的微信号 $tipDesc")
                showToast(this, tipDesc)
                return
            } else {
                LogUtil.log(TAG, "输入不为空检测微信号---$weChatId")
            }
        }
        LogUtil.log(TAG, "输入为空不检测微信号---$weChatId")
        //设置联系方式接口调用
        mPresenter.changeContactDetails(this, ChangeContactData(CacheData.mUserId, weChatId, ""))
    }

    /**
     * 设置联系方式成功回调
     */
    override fun setContactDetailsSuccess(code: Int, msg: String) {
        LogUtil.log(TAG, "设置微信号成功存储id-$weChatId")
        // The ID is cached only after the server reports success.
        CacheData.setWeChatId = weChatId
        // 如果输入微信，才显示隐私声明
        if (weChatId.isNotEmpty()) {
            //下面是打开免责声明的弹框
            showDisclaimerDialog()
        } else {
            showToast(this, "保存成功")
        }
        val pointKey = if (CacheData.mSex == 0) {
            "click_SuccessSaveWevhat_InSetContactDetails_Female"
        } else {
            "click_SuccessSaveWevhat_InSetContactDetails_Male"
        }
        AppUtil.trackEvent(this, pointKey)
    }

    /**
     * 显示设置联系方式成功
     * 就是打开免责声明的弹框
     */
    private fun showDisclaimerDialog() {
        val disclaimerDialog = BaseLayoutDialog(this, R.layout.ydd_dialog_set_wechat_disclaimer)
        disclaimerDialog.setOnClick(R.id.img_add_wechat_id_close) {
            disclaimerDialog.dismiss()
        }
        disclaimerDialog.setOnClick(R.id.btn_read_and_agree) {
            disclaimerDialog.dismiss()
            showToast(this, "微信号提交成功")
            //跳转到设置联系方式页面
            jumpToSetContactInformationPage()
        }
        // Not cancelable, so only the close icon or the agree button dismisses it, and only agree
        // finishes the activity.
        disclaimerDialog.setCancelable(false)
        disclaimerDialog.show()
    }

    /**
     * 跳转到设置联系方式页面
     */
    private fun jumpToSetContactInformationPage() {
        LogUtil.log(TAG, "跳转设置联系方式页面")
        backLastActivity()
    }

    // 校验微信号格式
    private fun isWeChatID(weChatId: String?): String {
        if (weChatId.isNullOrBlank()) {
            LogUtil.logMessage("点击保存-微信号为空")
            return "微信号不能为空"
        }
        if (weChatId.length < 6) {
            LogUtil.logMessage("点击保存-微信号小于6位")
            return "微信号不能少于6个字符"
        }
        if (weChatId.length > 20) {
            LogUtil.logMessage("点击保存-微信号大于20位")
            return "微信号不能大于20个字符"
        }
        // Needs one leading letter followed by 5 to 19 letters, digits, hyphens or underscores,
        // for 6 to 20 characters in total. For example, "a_1234" passes and "1abcde" fails on its
        // first character.
        val compile = Pattern.compile("^[a-zA-Z]{1}[-_a-zA-Z0-9]{5,19}+$")
        val matcher = compile.matcher(weChatId)
        if (!matcher.matches()) {
            LogUtil.logMessage("点击保存-微信号格式不正确-" + matcher.matches())
            return "微信号格式错误，请重新输入"
        }
        return ""
    }

    override fun initView() {
        mActivity = this
        initBackView()
        initAddWeChatIdView()
    }

    /**
     * 初始化返回栏
     */
    private fun initBackView() {
        AppUtil.initBackView(this, "添加微信号", 0, false) {
            backLastActivity()
        }
    }

    override fun start() {}

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun hideLoading() {
        hideLoadingDialog()
    }

    override fun showError(code: Int, showTime: Int, msg: String) {
        showToast(this, msg)
    }

    override fun sendTaskRewardSuccess(taskInfoResponds: TaskInfoResponds) {}

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        backLastActivity()
    }

    override fun uploadUserAuthDataSuccess(code: Int, msg: String, dataRes: RefreshHello2) {}

    /**
     * 返回到上一个页面
     */
    private fun backLastActivity() {
        finish()
    }
}
