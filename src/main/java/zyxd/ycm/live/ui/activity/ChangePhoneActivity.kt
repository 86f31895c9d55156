/*
 * Lets the user replace the account's phone number. The send-code button validates the typed
 * number, locks itself behind a 60-second countdown and requests an SMS code; the confirm button
 * sends the number and the code to the bind call. Both buttons validate through phoneInput. The
 * timer field holds the one live countdown, so a new send or onDestroy can cancel it. A successful
 * bind stores the number in CacheData before the page closes.
 */
package zyxd.ycm.live.ui.activity

import android.os.CountDownTimer
import android.widget.EditText
import android.widget.TextView
import app.api.ApiCallback
import app.api.ApiRequests
import com.jaltavel.baselibrary.bean.PhoneCodeRequest
import com.talvevio.ydd.R
import zyxd.ycm.live.base.BaseActivity
import zyxd.ycm.live.data.CacheData
import zyxd.ycm.live.utils.AppUtil
import zyxd.ycm.live.utils.showToast

/**
 * 更换手机号 (ActivityAccountChange): the new 11-digit number gets an SMS code (getTelCode, as the
 * phone login sends it, resend after 60 s); number + code are bound through bindPhone, then the
 * cached number is updated and the page closes (the account page asks the server again on resume).
 */
class ChangePhoneActivity : BaseActivity() {

    /**
     * The countdown of the latest send, or null before the first send; it is kept so it can be
     * cancelled.
     */
    private var timer: CountDownTimer? = null

    override fun attachLayoutRes(): Int = R.layout.ydd_activity_change_phone

    override fun initData() {
    }

    override fun initView() {
        AppUtil.initBackView(this, "更换手机号", 0, true, null)
        findViewById<TextView>(R.id.sendCodeTv).setOnClickListener { sendCode() }
        findViewById<TextView>(R.id.changePhoneSureTv).setOnClickListener { bindPhone() }
    }

    override fun start() {
    }

    /**
     * Removes every space, so "138 0013 8000" becomes 13800138000. After a toast it returns null
     * when the number is empty or not exactly 11 characters long; only the length is checked.
     */
    private fun phoneInput(): String? {
        val phone = findViewById<EditText>(R.id.newPhoneEt).text.toString().replace(" ", "")
        if (phone.isEmpty()) {
            showToast(this, "请输入电话号码")
            return null
        }
        if (phone.length != 11) {
            showToast(this, "电话号码格式错误")
            return null
        }
        return phone
    }

    private fun sendCode() {
        val phone = phoneInput() ?: return
        val sendCodeTv = findViewById<TextView>(R.id.sendCodeTv)
        // The button stays unclickable until onFinish, so taps during the countdown send nothing.
        sendCodeTv.isClickable = false
        // Cancelling the earlier countdown keeps two timers from writing to the same label.
        timer?.cancel()
        timer = object : CountDownTimer(60_000L, 1_000L) {
            override fun onTick(millisUntilFinished: Long) {
                // Whole seconds left, rounded down by integer division: 59400 ms shows as 59s.
                sendCodeTv.text = "${millisUntilFinished / 1000}s 后重新发送"
            }

            override fun onFinish() {
                sendCodeTv.isClickable = true
                sendCodeTv.text = "获取验证码"
            }
        }.start()
        ApiRequests.getTelCode(PhoneCodeRequest(phone, "ui7_ydd_huawei"), object : ApiCallback() {
            // Only failure is handled here, and the server's message is shown as it comes.
            override fun onFail(msg: String?, code: Int, type: Int) {
                super.onFail(msg, code, type)
                showToast(this@ChangePhoneActivity, msg)
            }
        })
    }

    private fun bindPhone() {
        val phone = phoneInput() ?: return
        // The code is only trimmed at both ends, while the phone number loses every inner space.
        val code = findViewById<EditText>(R.id.phoneCodeEt).text.toString().trim()
        if (code.isEmpty()) {
            showToast(this, "请输入验证码")
            return
        }
        // The loading dialog is hidden again in both outcomes below.
        showLoadingDialog()
        ApiRequests.bindPhone(PhoneCodeRequest(phone, code), object : ApiCallback() {
            override fun onSuccess(data: Any?, msg: String?, code: Int, type: Int) {
                super.onSuccess(data, msg, code, type)
                hideLoadingDialog()
                // The number is cached before finish, so later readers of
                // CacheData.userPhoneNumber get the new value.
                CacheData.userPhoneNumber = phone
                showToast(this@ChangePhoneActivity, "更换成功")
                finish()
            }

            override fun onFail(msg: String?, code: Int, type: Int) {
                super.onFail(msg, code, type)
                hideLoadingDialog()
                showToast(this@ChangePhoneActivity, msg)
            }
        })
    }

    /**
     * Cancelling stops the ticks from writing to the views of a destroyed page.
     */
    override fun onDestroy() {
        timer?.cancel()
        super.onDestroy()
    }
}
