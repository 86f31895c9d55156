package zyxd.ycm.live.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.util.AppHelper
import com.talvevio.ydd.R
import zyxd.ycm.live.base.BasePage
import zyxd.ycm.live.data.CacheData
import zyxd.ycm.live.utils.AppUtil

/**
 * 手机号认证 (PageJumpHelper type 1; extras showSkip, fromActivity): the bound number, masked
 * (CacheData.userPhoneNumber), or "未绑定"; the button opens account management
 * (ActivityAccountManager), where the phone is bound or changed. 跳过 shows only when showSkip.
 */
class ActivityPhoneVerify : BasePage() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ydd_activity_phone_verify)
        AppUtil.initBackView(this, "手机号认证", 0, false, null)
        val skip = findViewById<View>(R.id.phoneVerifySkip)
        skip.visibility = if (intent.getBooleanExtra("showSkip", false)) View.VISIBLE else View.GONE
        skip.setOnClickListener { finish() }
        findViewById<View>(R.id.phoneVerifyBtn).setOnClickListener {
            AppHelper.startPage(this, ActivityAccountManager::class.java, false)
        }
    }

    override fun onResume() {
        super.onResume()
        val phone = CacheData.userPhoneNumber
        val bound = phone.length >= 7
        findViewById<TextView>(R.id.phoneVerifyState).text =
            if (bound) "已绑定 " + phone.substring(0, 3) + "****" + phone.substring(phone.length - 4) else "未绑定手机号"
        findViewById<TextView>(R.id.phoneVerifyBtn).text = if (bound) "更换手机号" else "去绑定"
    }
}
