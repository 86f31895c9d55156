package zyxd.ycm.live.ui.videoshow

import android.widget.VideoView
import browser.IntentKeys
import com.talvevio.ydd.R
import zyxd.ycm.live.utils.AppUtil
import zyxd.ycm.live.web.MyWebPage

/**
 * The video cover page: the H5 page at "coverurl" (CacheData.videoConverUrl, getHtmlUrl's videoConver) in
 * MyWebPage's web view and bridge. A chat's video show ("videourl", JumpHelper.showVideoShow) plays that video
 * in a loop instead.
 */
class VideoShowActivity : MyWebPage() {
    private val videoUrl by lazy { intent.getStringExtra("videourl") }

    override fun attachLayoutRes() = if (videoUrl == null) super.attachLayoutRes() else R.layout.ydd_activity_video_show

    override fun initView() {
        if (videoUrl == null) {
            intent.putExtra(IntentKeys.KEY_URL, intent.getStringExtra("coverurl"))
            intent.putExtra(IntentKeys.KEY_TITLE, "视频封面")
            super.initView()
            return
        }
        AppUtil.initBackView(this, "视频封面", 0, false, null)
        val videoView = findViewById<VideoView>(R.id.videoShowView)!!
        videoView.setOnPreparedListener { it.isLooping = true }
        videoView.setVideoPath(videoUrl)
        videoView.start()
    }

    override fun onDestroy() {
        findViewById<VideoView>(R.id.videoShowView)?.stopPlayback()
        super.onDestroy()
    }
}
