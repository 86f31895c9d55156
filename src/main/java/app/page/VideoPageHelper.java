/*
 * Opens and plays a full-screen looping video page. startVideoPage, reached through openVideoPage
 * or openVideoPageByPath, puts the path under "videoPagePath" and the data bean under
 * "key_video_page", then starts VideoPageActivity by class name. playVideoFromIntent reads that
 * same path extra back and resolves it through an HttpProxyCacheServer. The singleton builds that
 * proxy once and shares it. Playback runs as a chain of listeners: prepared, then seek to 0, then
 * seek complete, then looping start at half volume. Tapping the video stops playback and finishes
 * the activity.
 */
package app.page;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;

import com.talvevio.ydd.R;
import com.jaltavel.baselibrary.bean.VideoPageData;
import com.jaltavel.baselibrary.widget.FixedTextureVideoView;

import app.util.ActivityCache;
import app.util.AppHelper;
import com.blankj.utilcode.util.ScreenUtils;
import app.util.FileNameGenerator;
import app.util.LogUtil;

import me.jessyan.autosize.utils.AutoSizeUtils;

import com.danikula.videocache.HttpProxyCacheServer;

/**
 * VideoPageHelper — 视频页的播放与跳转逻辑。
 * <p>
 * 负责打开视频页、通过缓存代理解析播放地址，以及 MediaPlayer 的准备、循环播放与关闭处理。
 */
public class VideoPageHelper {

    /**
     * Single shared instance; it also owns the one video cache proxy.
     */
    private static VideoPageHelper instance;

    private VideoPageHelper() {
    }

    /**
     * 获取 VideoPageHelper 的单例实例。
     *
     * @return VideoPageHelper 的唯一实例
     */
    public static VideoPageHelper getInstance() {
        if (instance == null) {
            synchronized (VideoPageHelper.class) {
                instance = new VideoPageHelper();
            }
        }
        return instance;
    }

    /**
     * 视频缓存代理，首次使用时创建。
     */
    private HttpProxyCacheServer videoCache;

    /**
     * 根据 Intent 中的路径开始播放视频。
     */
    public void playVideoFromIntent(Activity activity, Intent intent) {
        if (intent == null) return;

        // The raw extra goes through getFullUrl before the emptiness check, so an empty result
        // stops playback setup.
        String path = AppHelper.getFullUrl(intent.getStringExtra("videoPagePath"));
        LogUtil.info("视频播放信息：path:" + path);
        if (TextUtils.isEmpty(path) || path == null)
            return;
        // Stops before touching views of an activity that is finishing or already destroyed.
        if (activity == null || activity.isFinishing() || activity.isDestroyed())
            return;
        FixedTextureVideoView mVideoView = activity.findViewById(R.id.videoPageVideoView);
        if (mVideoView == null)
            return;

        HttpProxyCacheServer videoCache = getVideoCache(activity);
        if (videoCache == null) return;
        // The proxy URL is kept only when the file is already fully cached; otherwise the full
        // remote URL is played directly.
        String localPath = videoCache.getProxyUrl(path);
        if (!videoCache.isCached(path))
            localPath = AppHelper.getFullUrl(path);
        mVideoView.setVideoPath(localPath);
        LogUtil.info("视频播放信息：videoPath:" + localPath);
        LogUtil.info("视频播放信息：videoPath:" +
                videoCache.isCached(path));

        bindCloseButton(activity, mVideoView);

        mVideoView.setOnErrorListener((mp, what, extra) -> onVideoError(mp, what, extra));
        int screenHeight = ScreenUtils.getScreenHeight();
        int screenWidth = ScreenUtils.getScreenWidth();
        // The height is extended past the screen by 80dp. For example, a 1080x2340 screen at
        // density 3 gives 240px, so the fixed size becomes 1080x2580.
        mVideoView.setFixedSize(screenWidth, screenHeight + AutoSizeUtils.dp2px(activity, 80));

        // Playback does not start here. Preparation leads to onVideoPrepared, whose seek triggers
        // onVideoComplete, which starts the video.
        mVideoView.setOnPreparedListener(mp -> onVideoPrepared(mVideoView, mp));
    }

    /**
     * 创建（仅首次）带 1GB 缓存上限的视频缓存代理。
     */
    private HttpProxyCacheServer createVideoCache(Application ctx) {
        // Built only on the first call; later calls return the same proxy whatever context is
        // passed.
        if (videoCache == null) {
            // 1024*1024*1024 bytes = 1,073,741,824, which is 1 GiB.
            videoCache = new HttpProxyCacheServer.Builder(ctx)
                    .maxCacheSize(1024 * 1024 * 1024)
                    .fileNameGenerator(new FileNameGenerator())
                    .build();
        }
        return videoCache;
    }


    /** 记录播放错误，不拦截默认处理。*/
    private boolean onVideoError(MediaPlayer mp, int what, int extra) {
        LogUtil.info("视频播放信息：错误" + what + "_" + extra + "_" + "");
        // Returning false tells MediaPlayer the error was not handled here.
        return false;
    }

    /** 定位完成后循环播放。*/
    private void onVideoComplete(FixedTextureVideoView videoView, MediaPlayer mp) {
        LogUtil.info("视频播放信息：Complete");
        // Looping is enabled only once the initial seek completes, just before start.
        mp.setLooping(true);
        videoView.setFocusable(true);
        videoView.start();
        mp.setVolume(0.5f, 0.5f);
    }

    /** 准备完成后定位到开头并设置缩放模式。*/
    private void onVideoPrepared(FixedTextureVideoView videoView, MediaPlayer mp) {
        LogUtil.info("视频播放信息：Prepare");
        // Seeking to 0 is what fires the seek-complete listener registered below.
        mp.seekTo(0);
        mp.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
        mp.setOnSeekCompleteListener(mp1 -> onVideoComplete(videoView, mp1));
    }

    /**
     * 使用视频数据中的路径打开视频页。
     */
    public void openVideoPage(Activity activity, VideoPageData bean) {
        // bean must be non-null here, because getVideoPath is called on it.
        startVideoPage(activity, bean, bean.getVideoPath());
    }

    /**
     * 绑定关闭按钮。触摸视频区域关闭页面。
     */
    public void bindCloseButton(Activity activity, FixedTextureVideoView videoView) {
        // The whole video view acts as the close target; there is no separate button.
        activity.findViewById(R.id.videoPageVideoView).setOnClickListener(v -> closeVideoPage(videoView, activity, v));
    }

    /**
     * 停止视频视图的播放并结束 Activity。
     */
    private static void closeVideoPage(FixedTextureVideoView videoView, Activity activity, View v) {
        try {
            videoView.stopPlayback();
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将视频路径与视频数据放入 Intent，启动视频页 Activity。
     */
    public void startVideoPage(Activity activity, VideoPageData bean, String path) {
        // Returns only when the path is empty and the bean is also null; either one alone is
        // enough to continue.
        if (TextUtils.isEmpty(path) && bean == null) return;
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;

        try {
            Intent intent = new Intent();
            // The activity is named by a string, so a renamed or moved class fails only at
            // runtime, inside the catch below.
            intent.setClassName(activity, "zyxd.ycm.live.ui.activity.VideoPageActivity");
            intent.putExtra("videoPagePath", path);
            intent.putExtra("key_video_page", bean);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 返回视频缓存代理，首次调用时创建。
     * <p>
     * 如传入 null，则从 ActivityCache 获取 context。
     *
     * @param ctx 上下文 — 如为 null，将从 ActivityCache 解析
     * @return HttpProxyCacheServer 实例；无可用上下文时返回 null
     */
    public HttpProxyCacheServer getVideoCache(Context ctx) {
        // A null context falls back to the application from ActivityCache.
        if (ctx == null) {
            ctx = ActivityCache.getApplication();
        }
        if (ctx != null) {
            // The application context is used, so the long-lived proxy does not hold this
            // activity; the cast assumes it is an Application.
            return createVideoCache((Application) ctx.getApplicationContext());
        }
        return null;
    }

    /**
     * 使用提供的路径打开视频页面（使用 null 数据）。
     */
    public void openVideoPageByPath(Activity activity, String path) {
        // The bean is null, so path must be non-empty or startVideoPage returns.
        startVideoPage(activity, null, path);
    }
}
