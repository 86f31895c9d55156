/*
 * Plays voice clips through the shared MediaVoiceManager. play always stops the current voice
 * first, so only one clip plays at a time. The playback completion callback reports false.
 */
package app.chat.family

import app.cache.MediaVoiceManager
import com.jaltavel.baselibrary.callback.CallbackInt

/**
 * 语音消息/语音签名播放：同一时刻只播一条，交给 [MediaVoiceManager] 的语音消息播放器。
 */
class VoiceAudioPlayer private constructor() {

    /** 播放状态变化：播放结束或被停止时收到 false */
    fun interface PlayCallback {
        fun onPlayToggle(isPlay: Boolean)
    }

    fun stop() {
        // Stops playback directly. No PlayCallback is invoked from here.
        MediaVoiceManager.getInstance().stopVoice()
    }

    companion object {
        private val shared by lazy { VoiceAudioPlayer() }

        @JvmStatic
        fun getInstance(): VoiceAudioPlayer = shared

        /**
         * isPlay 为 true 时先停掉正在播的，再播放 path（本地路径或地址），播完回调 false；
         * isPlay 为 false 或没有地址时只停止并回调 false。
         */
        @JvmStatic
        fun play(path: String?, isPlay: Boolean, callback: PlayCallback?) {
            val manager = MediaVoiceManager.getInstance()
            // Stopping happens before the path check, so even a call with no path stops what is
            // playing.
            manager.stopVoice()
            if (!isPlay || path.isNullOrEmpty()) {
                callback?.onPlayToggle(false)
                return
            }
            manager.playVoiceMessage(path, object : CallbackInt {
                override fun onBack(i: Int) {
                    // The int from the manager is ignored; any completion reports false.
                    callback?.onPlayToggle(false)
                }
            })
        }
    }
}
