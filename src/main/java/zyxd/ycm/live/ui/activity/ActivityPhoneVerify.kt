/*
 * Shows whether a phone number is bound, and one button either binds a number or opens the page to
 * change it. Binding checks the typed number and requires a typed code before posting both. On
 * success the number is cached and the screen redrawn through onResume, which reads CacheData each
 * time the page shows.
 */
package zyxd.ycm.live.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.api.ApiCallback
import app.api.ApiRequests
import app.util.AppHelper
import com.jaltavel.baselibrary.bean.PhoneCodeRequest
import com.talvevio.ydd.R
import zyxd.ycm.live.base.BasePage
import zyxd.ycm.live.data.CacheData
import zyxd.ycm.live.utils.AppUtil
import zyxd.ycm.live.utils.showToast

/**
 * 手机号认证 (PageJumpHelper type 1; extras showSkip, fromActivity): the bound number, masked
 * (CacheData.userPhoneNumber), whose button opens account management (ActivityAccountManager) to
 * change it; or, for an account without one, a number and its SMS code (getTelCode), bound with
 * the request ChangePhoneActivity uses (bindPhone). 跳过 shows only when showSkip.
 */
class ActivityPhoneVerify : BasePage() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ydd_activity_phone_verify)
        AppUtil.initBackView(this, "手机号认证", 0, false, null)
        val skip = findViewById<View>(R.id.phoneVerifySkip)
        skip.visibility = if (intent.getBooleanExtra("showSkip", false)) View.VISIBLE else View.GONE
        skip.setOnClickListener { finish() }
        findViewById<View>(R.id.sendCodeTv).setOnClickListener {
            // phoneInput has already shown the toast when it returns null.
            val phone = phoneInput() ?: return@setOnClickListener
            ApiRequests.getTelCode(PhoneCodeRequest(phone, "ui7_ydd_huawei"), object : ApiCallback() {
                override fun onFail(msg: String?, code: Int, type: Int) {
                    showToast(this@ActivityPhoneVerify, msg)
                }
            })
        }
        findViewById<View>(R.id.phoneVerifyBtn).setOnClickListener {
            // The bound state is read from the cache at click time, not from the button text.
            if (bound()) AppHelper.startPage(this, ActivityAccountManager::class.java, false) else bindPhone()
        }
    }

    /**
     * Seven characters is the least the masking in onResume can cut: 3 leading plus 4 trailing
     * digits.
     */
    private fun bound() = CacheData.userPhoneNumber.length >= 7

    private fun phoneInput(): String? {
        // Spaces are stripped before the length check, so "138 1234 5678" passes as 11 characters;
        // other characters are not checked.
        val phone = findViewById<EditText>(R.id.newPhoneEt).text.toString().replace(" ", "")
        if (phone.length != 11) showToast(this, if (phone.isEmpty()) "请输入电话号码" else "电话号码格式错误")
        return if (phone.length == 11) phone else null
    }

    private fun bindPhone() {
        val phone = phoneInput() ?: return
        val code = findViewById<EditText>(R.id.phoneCodeEt).text.toString().trim()
        // Ends bindPhone right after the toast.
        if (code.isEmpty()) return showToast(this, "请输入验证码")
        ApiRequests.bindPhone(PhoneCodeRequest(phone, code), object : ApiCallback() {
            override fun onSuccess(data: Any?, msg: String?, code: Int, type: Int) {
                // Caching the number first lets the onResume call below show it masked and hide
                // the inputs.
                CacheData.userPhoneNumber = phone
                showToast(this@ActivityPhoneVerify, "绑定成功")
                onResume()
            }

            override fun onFail(msg: String?, code: Int, type: Int) {
                showToast(this@ActivityPhoneVerify, msg)
            }
        })
    }

    override fun onResume() {
        super.onResume()
        val phone = CacheData.userPhoneNumber
        val bound = bound()
        findViewById<TextView>(R.id.phoneVerifyState).text =
            if (bound) "已绑定 " + phone.substring(0, 3) + "****" + phone.substring(phone.length - 4) else "未绑定手机号"
        findViewById<TextView>(R.id.phoneVerifyBtn).text = if (bound) "更换手机号" else "绑定"
        findViewById<View>(R.id.phoneVerifyInputs).visibility = if (bound) View.GONE else View.VISIBLE
    }
}
