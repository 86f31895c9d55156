/*
 * Shows one text that adds a play mark before the stored content while in the playing state.
 * Clicks toggle that state and then report it to the listener. stopPlaying and reset return to
 * idle without calling the listener.
 */
package com.jaltavel.baselibrary.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/**
 * UI7 风格的语音条：左右两种朝向（对方消息在左），显示时长文字，播放时文字前加「▶」。
 */
class VoicePlayViewUI7 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    fun interface OnPlayClickListener {
        fun onPlayToggle(isPlay: Boolean)
    }

    private val contentTv = TextView(context)
    private var listener: OnPlayClickListener? = null
    private var playing = false
    /**
     * Kept so each state change can redraw the text with or without the prefix.
     */
    private var content: String = ""

    var autoPlay: Boolean = false
        set(value) {
            field = value
            // Only true changes anything here. Setting false leaves the playing state as it is;
            // reset clears both.
            if (value) setPlaying(true)
        }

    init {
        gravity = Gravity.CENTER_VERTICAL
        addView(contentTv)
        setOnClickListener {
            setPlaying(!playing)
            // The listener gets the state after the toggle: true when this click switched to
            // playing.
            listener?.onPlayToggle(playing)
        }
    }

    fun setOnPlayClickListener(listener: OnPlayClickListener) {
        this.listener = listener
    }

    /** Received messages (left) put the text at the start, own ones at the end. */
    fun setIsLeft(isLeft: Boolean) {
        // START or END is combined with CENTER_VERTICAL so the vertical centring set in init is
        // kept.
        gravity = (if (isLeft) Gravity.START else Gravity.END) or Gravity.CENTER_VERTICAL
    }

    fun setContent(text: String) {
        content = text
        showContent()
    }

    fun reset() {
        autoPlay = false
        setPlaying(false)
    }

    fun stopPlaying() {
        // Does not call the listener.
        setPlaying(false)
    }

    private fun setPlaying(play: Boolean) {
        playing = play
        showContent()
    }

    private fun showContent() {
        contentTv.text = if (playing) "▶ $content" else content
    }
}
