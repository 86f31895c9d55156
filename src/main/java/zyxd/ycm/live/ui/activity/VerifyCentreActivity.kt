package zyxd.ycm.live.ui.activity

import android.os.Bundle
import android.widget.TextView
import app.api.ApiCallback
import app.api.ApiRequests
import app.chat.PageJumpHelper
import com.talvevio.ydd.R
import zyxd.ycm.live.base.BasePage
import zyxd.ycm.live.data.CacheData
import zyxd.ycm.live.utils.AppUtil

/**
 * Verification centre (profile, income page): the phone, real-name and real-person
 * verifications with their state (getCertifiInfo: a real name, b real person, each time the page
 * shows); a tap opens the verification page through PageJumpHelper (types 1 phone, 2 real name or,
 * for verifyType 1, the women's real-name page; 15 real person) with fromActivity
 * "VerifyCentreActivity", so those pages come back here. States: 1 verified, 2 under review, else not yet.
 */
class VerifyCentreActivity : BasePage() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ydd_activity_verify_centre)
        AppUtil.initBackView(this, "认证中心", 0, false, null)
        findViewById<TextView>(R.id.verifyPhone)!!.setOnClickListener { PageJumpHelper.openVerifyPageWithExtras(this, 1, false, false, FROM) }
        findViewById<TextView>(R.id.verifyRealName)!!.setOnClickListener {
            if (CacheData.verifyType == 1) AppUtil.goToRealNameVerifyWoman(this, FROM)
            else PageJumpHelper.openVerifyPageWithExtras(this, 2, false, false, FROM)
        }
        findViewById<TextView>(R.id.verifyRealPerson)!!.setOnClickListener { PageJumpHelper.openVerifyPageWithExtras(this, 15, false, false, FROM) }
    }

    override fun onResume() {
        super.onResume()
        showStates()
        ApiRequests.getCertifiInfo(object : ApiCallback() {
            override fun onSuccess(data: Any?, msg: String?, code: Int, type: Int) {
                val info = data as? Map<*, *> ?: return
                (info["a"] as? Number)?.let { CacheData.realNameVerifyState = it.toInt() }
                (info["b"] as? Number)?.let { CacheData.videoVerifyState = it.toInt() }
                if (!isFinishing) showStates()
            }
        })
    }

    private fun showStates() {
        val phoneBound = CacheData.userPhoneNumber.isNotEmpty()
        findViewById<TextView>(R.id.verifyPhoneState)!!.text = if (phoneBound) "已认证" else "去认证"
        findViewById<TextView>(R.id.verifyRealNameState)!!.text = stateText(CacheData.realNameVerifyState)
        findViewById<TextView>(R.id.verifyRealPersonState)!!.text = stateText(CacheData.videoVerifyState)
    }

    private val FROM = "VerifyCentreActivity"

    private fun stateText(state: Int): String = when (state) {
        1 -> "已认证"
        2 -> "审核中"
        else -> "去认证"
    }
}
