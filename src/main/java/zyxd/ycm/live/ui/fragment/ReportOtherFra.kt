/*
 * Shows the "reports about me" tab by inflating the shared report-centre layout and letting
 * ReportPageController fill it.
 */
package zyxd.ycm.live.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.chat.ReportPageController
import com.talvevio.ydd.R

/** "Reports about me" tab of the report centre; the list is ReportPageController's. */
class ReportOtherFra : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ydd_fragment_report_centre, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ReportMyFra uses the same layout and calls initMyReportRecycleView instead.
        ReportPageController.getInstance().initOtherReportRecycleView(activity, view)
    }
}
