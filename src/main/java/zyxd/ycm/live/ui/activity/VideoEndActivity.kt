package zyxd.ycm.live.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.util.LogUtil
import com.talvevio.ydd.R
import zyxd.ycm.live.base.BasePage
import zyxd.ycm.live.utils.AppUtil

/**
 * 通话结束 (MFGT.gotoVideoEndAt, extra "room_id"): tells the call is over; 返回 closes the page.
 */
class VideoEndActivity : BasePage() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ydd_activity_video_end)
        AppUtil.initBackView(this, "通话结束", 0, false, null)
        val roomId = intent.getStringExtra("room_id")
        LogUtil.debug("通话结束页", "room_id= $roomId")
        findViewById<TextView>(R.id.videoEndTip).text = "通话已结束"
        findViewById<View>(R.id.videoEndBack).setOnClickListener { finish() }
    }
}
