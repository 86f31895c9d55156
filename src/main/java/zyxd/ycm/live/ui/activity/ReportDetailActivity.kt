package zyxd.ycm.live.ui.activity

import android.os.Bundle
import android.widget.TextView
import app.util.AppHelper
import com.jaltavel.baselibrary.bean.ReportDetail
import com.talvevio.ydd.R
import zyxd.ycm.live.base.BasePage
import zyxd.ycm.live.utils.AppUtil

/**
 * One of my reports in full (from the report centre, extra "ReportDetailKey"): who was reported
 * and what was decided, its state and its time.
 */
class ReportDetailActivity : BasePage() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ydd_activity_report_detail)
        AppUtil.initBackView(this, "举报详情", 0, false, null)
        val detail = intent.getSerializableExtra("ReportDetailKey") as? ReportDetail ?: return
        findViewById<TextView>(R.id.reportDetailName)?.text = detail.b
        val who = detail.g ?: ""
        AppHelper.setHighlightText(findViewById(R.id.reportDetailContent), who + (detail.d ?: ""), who, "#0083FE")
        // Same rule as the list: only 0 is still being handled.
        findViewById<TextView>(R.id.reportDetailState)?.text = if (detail.c == 0) "处理中" else "已处理"
        findViewById<TextView>(R.id.reportDetailTime)?.text = detail.e
    }
}
