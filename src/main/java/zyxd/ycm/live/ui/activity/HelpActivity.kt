package zyxd.ycm.live.ui.activity

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.talvevio.ydd.R
import zyxd.ycm.live.base.BasePage
import zyxd.ycm.live.utils.AppUtil

/**
 * Help and feedback (mine menu FEED_BACK, MFGT.gotoHelpActivity): the customer-service H5
 * (AppUtil.startCustomerWeb) and the report centre, where the user's complaints are followed up.
 */
class HelpActivity : BasePage() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ydd_activity_help)
        AppUtil.initBackView(this, "帮助与反馈", 0, false, null)
        findViewById<TextView>(R.id.helpCustomerService)!!.setOnClickListener { AppUtil.startCustomerWeb(this) }
        findViewById<TextView>(R.id.helpReportCentre)!!.setOnClickListener {
            startActivity(Intent(this, ReportCentreActivity::class.java))
        }
    }
}
