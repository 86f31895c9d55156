/*
 * Swaps a cover layout for the video view once a MediaPlayer reports that the first video frame is
 * rendering. VideoPlayerManager attaches it when playback is prepared.
 */
package app.cache;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.FrameLayout;

import com.jaltavel.baselibrary.widget.FixedTextureVideoView;

import app.util.LogUtil;

class VideoInfoListener implements MediaPlayer.OnInfoListener {
    final VideoPlayerManager playerManager;
    final FixedTextureVideoView view;
    final FrameLayout layout;

    VideoInfoListener(VideoPlayerManager playerManager, FixedTextureVideoView view, FrameLayout layout) {
        this.playerManager = playerManager;
        this.view = view;
        this.layout = layout;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        LogUtil.log("视频播放地址4：");
        // Only the rendering-start event changes visibility; returning true reports every info
        // event as handled.
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {//视频开始播放
            view.setVisibility(View.VISIBLE);
            layout.setVisibility(View.GONE);
        }
        return true;
    }
}
