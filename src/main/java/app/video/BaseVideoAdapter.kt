package app.video

import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.cache.VideoPlayerManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltavel.baselibrary.bean.VideoPreferenceBean
import com.jaltavel.baselibrary.widget.FixedTextureVideoView

/**
 * Video list adapter that plays one row's video at a time, muted, in that row's video layout
 * (through the shared video cache proxy). [play] and [playIfVisible] start a row; the adapter
 * keeps which row plays and can pause, resume or stop it.
 */
abstract class BaseVideoAdapter(layoutResId: Int) : BaseQuickAdapter<VideoPreferenceBean, BaseViewHolder>(layoutResId) {

    private var playingPosition = -1
    private var player: FixedTextureVideoView? = null
    /** The playing row's cover and icons, hidden while its video plays. */
    private var hiddenViews: List<View> = emptyList()
    private val handler = Handler(Looper.getMainLooper())

    fun getPlayingPosition(): Int = playingPosition

    fun setPlayingPosition(position: Int) {
        playingPosition = position
    }

    fun pausePlay() {
        player?.pause()
    }

    fun resumePlay() {
        player?.resume()
    }

    /** Stops the playing video and removes its view, showing its row's cover again; no row plays afterwards. */
    fun stopPlay() {
        handler.removeCallbacksAndMessages(null)
        showHiddenViews()
        player?.let {
            it.stopPlayback()
            (it.parent as? ViewGroup)?.removeView(it)
        }
        player = null
        playingPosition = -1
    }

    /**
     * Plays the video of data item [position] in [videoLayout]. [isShowRelative] keeps the
     * layout's other children (cover, icons) shown over the video; otherwise they are hidden while
     * it plays. [onComplete] runs when the clip ends.
     */
    internal fun startPlay(videoLayout: FrameLayout, position: Int, isShowRelative: Boolean, onComplete: () -> Unit) {
        stopPlay()
        val url = data.getOrNull(position)?.video ?: return
        val proxy = VideoPlayerManager.getInstance().getProxyCache(videoLayout.context) ?: return
        val view = FixedTextureVideoView(videoLayout.context)
        videoLayout.addView(view, 0, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        val others = (1 until videoLayout.childCount).map { videoLayout.getChildAt(it) }.filter { it.visibility == View.VISIBLE }
        player = view
        playingPosition = position
        view.setOnPreparedListener { mp ->
            mp.setVolume(0f, 0f)
            mp.setOnCompletionListener {
                showHiddenViews()
                onComplete()
            }
            if (!isShowRelative) {
                others.forEach { it.visibility = View.GONE }
                hiddenViews = others
            }
        }
        view.setOnErrorListener { _, _, _ ->
            stopPlay()
            true
        }
        view.setVideoPath(proxy.getProxyUrl(url))
        view.start()
    }

    private fun showHiddenViews() {
        hiddenViews.forEach { it.visibility = View.VISIBLE }
        hiddenViews = emptyList()
    }

    internal fun postPlay(task: Runnable) {
        handler.postDelayed(task, 300)
    }
}

/**
 * Plays data item [position] in [videoLayout]. A row already playing is only resumed unless
 * [force]; [postDelay] starts it a moment later, after the list has settled.
 */
fun BaseVideoAdapter.play(
    videoLayout: FrameLayout?,
    position: Int,
    isShowRelative: Boolean,
    force: Boolean,
    postDelay: Boolean,
    onComplete: () -> Unit
) {
    videoLayout ?: return
    if (!force && getPlayingPosition() == position) {
        resumePlay()
        return
    }
    if (postDelay) {
        postPlay { startPlay(videoLayout, position, isShowRelative, onComplete) }
    } else {
        startPlay(videoLayout, position, isShowRelative, onComplete)
    }
}

/**
 * When [videoLayout] is fully on screen, hands the caller (with the layout) a function that plays
 * data item [position] there and hides [playIcon]; the caller decides whether to call it.
 */
fun BaseVideoAdapter.playIfVisible(
    videoLayout: FrameLayout?,
    playIcon: View?,
    position: Int,
    force: Boolean,
    onVisible: (View?, () -> Unit) -> Unit
) {
    videoLayout ?: return
    val rect = Rect()
    if (!videoLayout.getGlobalVisibleRect(rect) || rect.height() < videoLayout.height) return
    onVisible(videoLayout) {
        playIcon?.visibility = View.GONE
        play(videoLayout, position, false, force, false) {
            playIcon?.visibility = View.VISIBLE
        }
    }
}
