package zyxd.ycm.live.ui.main.video

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.util.ImageLoader2
import app.video.VideoListHolder
import com.jaltavel.baselibrary.bean.VideoPreferenceBean
import zyxd.ycm.live.base.BasePage
import zyxd.ycm.live.utils.MFGT

/**
 * 视频详情：视频 tab 点开的全屏视频，上下滑切换 VideoListHolder 里的视频（从 "key_position" 那条开始），当前页循环播放；
 * 点名字进对方主页。"key_page"（列表已加载到的页）这里不用：只翻看已加载的视频。
 */
class VideoDetailsActivity : BasePage() {
    private val videos = ArrayList<VideoPreferenceBean>()
    private var pager: ViewPager2? = null
    private var playing: VideoView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        videos.addAll(VideoListHolder.videos)
        val viewPager = ViewPager2(this)
        viewPager.orientation = ViewPager2.ORIENTATION_VERTICAL
        viewPager.setBackgroundColor(Color.BLACK)
        viewPager.adapter = PageAdapter()
        setContentView(viewPager)
        pager = viewPager
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                viewPager.post { playAt(position) }
            }
        })
        val start = intent.getIntExtra("key_position", 0)
        if (start in videos.indices) viewPager.setCurrentItem(start, false)
    }

    private fun playAt(position: Int) {
        playing?.stopPlayback()
        playing = null
        val recycler = pager?.getChildAt(0) as? RecyclerView ?: return
        val holder = recycler.findViewHolderForAdapterPosition(position) as? PageHolder ?: return
        val url = videos[position].getVideo()
        if (url.isNullOrEmpty()) return
        holder.videoView.setOnPreparedListener { it.isLooping = true }
        holder.videoView.setVideoPath(url)
        holder.videoView.start()
        playing = holder.videoView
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

    private class PageHolder(root: FrameLayout) : RecyclerView.ViewHolder(root) {
        val videoView = VideoView(root.context)
        val thumb = ImageView(root.context)
        val name = TextView(root.context)

        init {
            root.addView(videoView, FrameLayout.LayoutParams(-1, -1, Gravity.CENTER))
            thumb.scaleType = ImageView.ScaleType.CENTER_CROP
            root.addView(thumb, FrameLayout.LayoutParams(-1, -1))
            name.setTextColor(Color.WHITE)
            name.textSize = 16f
            val density = root.resources.displayMetrics.density
            name.setPadding((16 * density).toInt(), 0, (16 * density).toInt(), (48 * density).toInt())
            root.addView(name, FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM or Gravity.START))
        }
    }

    private inner class PageAdapter : RecyclerView.Adapter<PageHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder {
            val root = FrameLayout(parent.context)
            root.layoutParams = ViewGroup.LayoutParams(-1, -1)
            return PageHolder(root)
        }

        override fun getItemCount(): Int = videos.size

        override fun onBindViewHolder(holder: PageHolder, position: Int) {
            val video = videos[position]
            ImageLoader2.loadImage(holder.thumb, video.getThumb())
            holder.thumb.visibility = android.view.View.VISIBLE
            holder.videoView.setOnInfoListener { _, what, _ ->
                // 第一帧出来后盖着的封面图就可以拿掉了
                if (what == android.media.MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    holder.thumb.visibility = android.view.View.GONE
                }
                false
            }
            holder.name.text = if (video.getAge() > 0) "${video.getName() ?: ""}  ${video.getAge()}岁" else video.getName() ?: ""
            holder.name.setOnClickListener { MFGT.gotoUserInfoActivity(this@VideoDetailsActivity, video.getUserId()) }
        }
    }
}
