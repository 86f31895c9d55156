/*
 * Shows the videos of the shared VideoListHolder list as stacked cards and plays one inside its
 * card on tap. The videos list is filled once in onCreate and handed to VideoStackAdapter, whose
 * click callback picks the call or the play path by the clicked view's id. playing holds the
 * single VideoView on screen, which play replaces and the lifecycle methods pause, resume and
 * stop.
 */
package zyxd.ycm.live.ui.main.video

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.VideoView
import app.chat.VideoCallHelper
import app.transform.ScaleTransformer
import app.util.AppHelper
import app.video.VideoListHolder
import app.video.VideoStackAdapter
import com.jaltavel.baselibrary.bean.VideoPreferenceBean
import com.jaltavel.baselibrary.widget.stack_layout.StackLayout
import com.talvevio.ydd.R
import zyxd.ycm.live.base.BasePage

/**
 * 视频详情：视频 tab 点开的堆叠卡片（VideoStackAdapter，ScaleTransformer 叠放），从 "key_position" 那条开始，
 * 左右滑走最上面的卡片看下一张；点视频区播放该视频，点视频通话走视频 tab 的同一通话路线（VideoCallHelper）。
 * "key_page"（列表已加载到的页）这里不用：只翻看已加载的视频。
 */
class VideoDetailsActivity : BasePage() {
    private val videos = ArrayList<VideoPreferenceBean>()
    private var playing: VideoView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ydd_activity_video_details)
        // 卡片循环叠放，从点开的那条起排
        val start = intent.getIntExtra("key_position", 0).coerceIn(0, (VideoListHolder.videos.size - 1).coerceAtLeast(0))
        // Example: five videos and key_position 2 give the order 2, 3, 4, 0, 1.
        videos.addAll(VideoListHolder.videos.drop(start) + VideoListHolder.videos.take(start))
        val adapter = VideoStackAdapter(this, videos)
        // Each card is 70% of the screen height, e.g. 1600 px gives 1120 px.
        adapter.setItemHeight(resources.displayMetrics.heightPixels * 7 / 10)
        adapter.setItemClickListener(object : VideoStackAdapter.OnItemClickListener2 {
            override fun onItemClick(view: View, position: Int) {
                if (view.id == R.id.callLayout) {
                    if (AppHelper.passedIntervalX(2000)) VideoCallHelper().startSameSexCall(this@VideoDetailsActivity, videos[position].userId)
                } else {
                    // Any other clicked view is cast to FrameLayout and used as the card area the
                    // video view is added to.
                    play(view as FrameLayout, videos[position])
                }
            }
        })
        val stackLayout = findViewById<StackLayout>(R.id.videoStackLayout)
        stackLayout.setPageTransformer(ScaleTransformer(0.8f, 0.95f, 3))
        stackLayout.setAdapter(adapter)
    }

    /** Plays [video] over the card's cover, looping; the video played before stops. */
    private fun play(layout: FrameLayout, video: VideoPreferenceBean) {
        if (video.video.isNullOrEmpty()) return
        // The previous VideoView is stopped and removed from its card first, so only one video
        // plays at a time.
        playing?.let {
            it.stopPlayback()
            (it.parent as? FrameLayout)?.removeView(it)
        }
        val videoView = VideoView(this)
        layout.addView(videoView, FrameLayout.LayoutParams(-1, -1))
        videoView.setOnPreparedListener { it.isLooping = true }
        videoView.setVideoPath(video.video)
        videoView.start()
        playing = videoView
    }

    override fun onPause() {
        super.onPause()
        playing?.pause()
    }

    override fun onResume() {
        super.onResume()
        playing?.start()
    }

    override fun onDestroy() {
        playing?.stopPlayback()
        super.onDestroy()
    }
}
