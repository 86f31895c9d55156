/*
 * Closing screen of a call: onCreate titles the page, sets the tip and the back button, attaches
 * the page to a ChatEndPresenter and sends disconnectCall. The answer comes back through
 * ChatEndView: disconnectSuccess fills the time and cost rows, and the loading and error hooks do
 * nothing. The presenter is attached before the request and detached in onDestroy.
 */
package zyxd.ycm.live.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.util.LogUtil
import com.jaltavel.baselibrary.bean.ModifyUserInfoRes
import com.jaltavel.baselibrary.bean.VideoCall
import com.talvevio.ydd.R
import contract.ChatEndView
import zyxd.ycm.live.base.BasePage
import zyxd.ycm.live.mvp.presenter.ChatEndPresenter
import zyxd.ycm.live.utils.AppUtil

/**
 * 通话结束 (MFGT.gotoVideoEndAt, extra "room_id", opened by hanging up a connected call): reports the hang-up
 * (ChatEndPresenter) and shows the call's length and cost from its answer; 返回 closes the page.
 */
class VideoEndActivity : BasePage(), ChatEndView {
    /**
     * Built on first use, which is the attachView call in onCreate.
     */
    private val presenter by lazy { ChatEndPresenter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ydd_activity_video_end)
        AppUtil.initBackView(this, "通话结束", 0, false, null)
        val roomId = intent.getStringExtra("room_id")
        LogUtil.debug("通话结束页", "room_id= $roomId")
        findViewById<TextView>(R.id.videoEndTip).text = "通话已结束"
        findViewById<View>(R.id.videoEndBack).setOnClickListener { finish() }
        presenter.attachView(this)
        presenter.disconnectCall(VideoCall())
    }

    override fun disconnectSuccess(res: ModifyUserInfoRes) {
        // The answer's a field goes through AppUtil.formatTime behind the 通话时长 label; b is shown
        // as it comes.
        findViewById<TextView>(R.id.videoEndTime).text = "通话时长 " + AppUtil.formatTime(res.a)
        findViewById<TextView>(R.id.videoEndCost).text = res.b
    }

    override fun showLoading() {}

    override fun hideLoading() {}

    /**
     * A failed request leaves the time and cost rows as the layout set them.
     */
    override fun showError(code: Int, msgCode: Int, msg: String?) {}

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }
}
