/*
 * Shows the real-person verification state and a way to start it. onCreate wires an optional skip
 * button and the start button, which hands the fromActivity extra on to RealPersonVerifyActivity.
 * onResume reads CacheData.videoVerifyState again on every return, so the label and button follow
 * the cache after verification closes.
 */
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
 * 真人认证 (PageJumpHelper type 3; extras showSkip, fromActivity): the video/real-person
 * verification state (CacheData.videoVerifyState: 1 verified, 2 under review); otherwise the
 * button starts the real-person verification (RealPersonVerifyActivity), handing on fromActivity.
 */
class VideoSureActivity : BasePage() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ydd_activity_video_sure)
        AppUtil.initBackView(this, "真人认证", 0, false, null)
        val skip = findViewById<View>(R.id.videoSureSkip)
        // Hidden unless the caller passes showSkip as true; tapping it only closes the page.
        skip.visibility = if (intent.getBooleanExtra("showSkip", false)) View.VISIBLE else View.GONE
        skip.setOnClickListener { finish() }
        findViewById<View>(R.id.videoSureBtn).setOnClickListener {
            AppHelper.startActivityWithExtras(this, RealPersonVerifyActivity::class.java, hashMapOf("fromActivity" to intent.getStringExtra("fromActivity")), false)
        }
    }

    override fun onResume() {
        super.onResume()
        val state = CacheData.videoVerifyState
        findViewById<TextView>(R.id.videoSureState).text = when (state) {
            1 -> "已认证"
            2 -> "审核中"
            else -> "未认证"
        }
        // Any other value, such as 0 or 3, reads 未认证 and keeps the button visible.
        findViewById<View>(R.id.videoSureBtn).visibility = if (state == 1 || state == 2) View.GONE else View.VISIBLE
    }
}
