package zyxd.ycm.live.ui.activity

import android.os.Bundle
import android.widget.TextView
import app.chat.PageJumpHelper
import com.talvevio.ydd.R
import zyxd.ycm.live.base.BasePage
import zyxd.ycm.live.data.CacheData
import zyxd.ycm.live.utils.AppUtil

/**
 * Verification centre (profile, income page): the phone, real-name and real-person
 * verifications with their state; a tap opens the verification page through PageJumpHelper
 * (types 1 phone, 2 real name, 15 real person). States: 1 verified, 2 under review, else not yet.
 */
class VerifyCentreActivity : BasePage() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ydd_activity_verify_centre)
        AppUtil.initBackView(this, "认证中心", 0, false, null)
        findViewById<TextView>(R.id.verifyPhone)!!.setOnClickListener { PageJumpHelper.openVerifyPage(this, 1, false) }
        findViewById<TextView>(R.id.verifyRealName)!!.setOnClickListener { PageJumpHelper.openVerifyPage(this, 2, false) }
        findViewById<TextView>(R.id.verifyRealPerson)!!.setOnClickListener { PageJumpHelper.openVerifyPage(this, 15, false) }
    }

    override fun onResume() {
        super.onResume()
        val phoneBound = CacheData.userPhoneNumber.isNotEmpty()
        findViewById<TextView>(R.id.verifyPhoneState)!!.text = if (phoneBound) "已认证" else "去认证"
        findViewById<TextView>(R.id.verifyRealNameState)!!.text = stateText(CacheData.realNameVerifyState)
        findViewById<TextView>(R.id.verifyRealPersonState)!!.text = stateText(CacheData.videoVerifyState)
    }

    private fun stateText(state: Int): String = when (state) {
        1 -> "已认证"
        2 -> "审核中"
        else -> "去认证"
    }
}
