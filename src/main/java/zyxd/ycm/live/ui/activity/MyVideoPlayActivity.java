/*
 * Plays a video from the intent's "path" extra through a local caching proxy, seeks to the
 * "position" extra, then loops it at half volume; tapping the video closes the screen.
 */
package zyxd.ycm.live.ui.activity;

import android.content.Intent;
import android.widget.VideoView;

import app.cache.VideoPlayerManager;

import com.talvevio.ydd.R;

import com.danikula.videocache.HttpProxyCacheServer;

import zyxd.ycm.live.base.BaseActivity;

public class MyVideoPlayActivity extends BaseActivity {


    @Override
    public void initView() {
        Intent intent              = getIntent();
        String mVideoPath          = intent.getStringExtra("path");
        int    currentDurationTime = intent.getIntExtra("position", 0);


        HttpProxyCacheServer proxy = VideoPlayerManager.getInstance().getProxyCache(this);
        // Without a proxy the method returns before the path or any listener is set, so nothing
        // plays and a tap does not close the screen.
        if (proxy == null) {
            return;
        }
        mVideoPath = proxy.getProxyUrl(mVideoPath);
        final VideoView videoView = findViewById(R.id.videoPagePlayer);
        videoView.setVideoPath(mVideoPath);

        videoView.setOnPreparedListener(mediaPlayer -> {
            //跳转到上次的播放位置，跳转完成后循环播放
            mediaPlayer.seekTo(currentDurationTime);
            // Looping, start and volume wait for the seek to finish, so playback begins at the
            // saved position (0 when the extra is missing) rather than from the start.
            mediaPlayer.setOnSeekCompleteListener(mp -> {
                mediaPlayer.setLooping(true);
                videoView.start();
                mediaPlayer.setVolume(0.5f, 0.5f);
            });
        });
        videoView.setOnClickListener(view -> MyVideoPlayActivity.this.finish());
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.ydd_video_page_layout;
    }

    @Override
    public void initData() {

    }

    @Override
    public void start() {

    }

}
