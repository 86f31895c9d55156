package util

import com.jaltavel.baselibrary.widget.FixedTextureVideoView

/**
 * Media playback of a chat page: releases its background video when the page is released.
 */
class MediaHelper {

    /** Stops the video and frees its player; null (no video shown) does nothing. */
    fun release(videoView: FixedTextureVideoView?) {
        videoView?.stopPlayback()
    }
}
