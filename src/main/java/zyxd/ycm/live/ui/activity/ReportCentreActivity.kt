package zyxd.ycm.live.ui.activity

import android.os.Bundle
import app.chat.ReportPageController
import com.talvevio.ydd.R
import zyxd.ycm.live.base.BasePage

/**
 * Report centre (Mine menu): the "my reports" and "reports about me" tabs over a pager; the
 * tabs, lists and read marks are ReportPageController's.
 */
class ReportCentreActivity : BasePage() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ydd_activity_report_centre)
        val controller = ReportPageController.getInstance()
        controller.onBack(this)
        controller.initMyReportTab(this)
        controller.initOtherReportTab(this)
        controller.initViewPaper(this)
        controller.updateOtherUnreadBadge(this)
    }
}
