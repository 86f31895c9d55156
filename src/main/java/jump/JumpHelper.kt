package jump

import android.app.Activity
import android.content.Intent
import app.util.ActivityTracker
import com.jaltavel.baselibrary.bean.VideoShowRespond
import app.util.ErrorToast
import zyxd.ycm.live.ui.videoshow.VideoShowActivity
import zyxd.ycm.live.utils.MFGT

/**
 * Page jumps of the chat pages.
 */
object JumpHelper {

    /**
     * The report page (H5) for user [userId] reached from a chat; without a report link only a
     * toast shows, as in the chat menu.
     */
    @JvmStatic
    fun openReport(userId: Long, reportUrl: String?) {
        val activity = ActivityTracker.getTopActivity()
        if (reportUrl.isNullOrEmpty() || activity == null) {
            ErrorToast.showError("举报异常，退出页面重新进入试试")
            return
        }
        MFGT.gotoReportWebView(activity, reportUrl, "举报")
    }

    /**
     * The video show loaded for a chat (videoShow): its video plays on the video page; nothing
     * opens without a video address.
     */
    @JvmStatic
    fun showVideoShow(activity: Activity, bean: VideoShowRespond?) {
        val url = bean?.videoUrl
        if (url.isNullOrEmpty() || activity.isFinishing) return
        val intent = Intent(activity, VideoShowActivity::class.java)
        intent.putExtra("videourl", url)
        activity.startActivity(intent)
    }
}
