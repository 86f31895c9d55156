package com.jaltavel.baselibrary.widget

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * 语音播放条：播放/暂停图标（播放时为帧动画）和时长。点击切换播放状态并通知监听者，
 * 真正的播放由监听者完成，结束时调用 [stopPlaying]。
 */
class VoicePlayView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    fun interface OnPlayClickListener {
        fun onPlayToggle(isPlay: Boolean)
    }

    private val iconIv = ImageView(context)
    private val durationTv = TextView(context)
    private var listener: OnPlayClickListener? = null
    private var playing = false
    private var animRes = 0
    private var playRes = 0
    private var pauseRes = 0

    /** When set, the view shows the playing state (the audio of this message is still playing). */
    var autoPlay: Boolean = false
        set(value) {
            field = value
            if (value) startPlaying()
        }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(iconIv)
        addView(durationTv)
        setOnClickListener {
            if (playing) stopPlaying() else startPlaying()
            listener?.onPlayToggle(playing)
        }
    }

    fun setOnPlayClickListener(listener: OnPlayClickListener) {
        this.listener = listener
    }

    /** Icons: [anim] while playing, [play] / [pause] as the idle icon. */
    fun setPlayIcons(anim: Int, play: Int, pause: Int) {
        animRes = anim
        playRes = play
        pauseRes = pause
        showIcon()
    }

    /** The white icon set (on a coloured bubble) and the duration in [textColor]. */
    fun setWhitePlayIcons(anim: Int, play: Int, pause: Int, textColor: Int) {
        durationTv.setTextColor(textColor)
        setPlayIcons(anim, play, pause)
    }

    /** [duration] seconds, of which [played] are already played (the rest is shown). */
    @JvmOverloads
    fun setDuration(duration: Int, played: Int = 0) {
        durationTv.text = "${(duration - played).coerceAtLeast(0)}''"
    }

    fun setViewBackgroundColor(color: Int) {
        setBackgroundColor(color)
    }

    fun startPlaying() {
        playing = true
        showIcon()
    }

    fun stopPlaying() {
        playing = false
        showIcon()
    }

    fun resetState() {
        autoPlay = false
        stopPlaying()
    }

    private fun showIcon() {
        val res = if (playing) animRes else pauseRes.takeIf { it != 0 } ?: playRes
        if (res != 0) iconIv.setImageResource(res)
        (iconIv.drawable as? AnimationDrawable)?.let { if (playing) it.start() else it.stop() }
    }
}
