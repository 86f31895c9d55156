package zyxd.ycm.live.ui.videoshow

import android.os.Bundle
import android.widget.VideoView
import com.talvevio.ydd.R
import zyxd.ycm.live.base.BasePage
import zyxd.ycm.live.utils.AppUtil

/**
 * The user's video cover ("coverurl", CacheData.videoConverUrl), played in a loop.
 */
class VideoShowActivity : BasePage() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ydd_activity_video_show)
        AppUtil.initBackView(this, "视频封面", 0, false, null)
        val url = intent.getStringExtra("coverurl")
        if (url.isNullOrEmpty()) return
        val videoView = findViewById<VideoView>(R.id.videoShowView)!!
        videoView.setOnPreparedListener { it.isLooping = true }
        videoView.setVideoPath(url)
        videoView.start()
    }

    override fun onDestroy() {
        findViewById<VideoView>(R.id.videoShowView)?.stopPlayback()
        super.onDestroy()
    }
}
