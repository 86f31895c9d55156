/*
 * Plays looping, muted videos in a FixedTextureVideoView through a shared local caching proxy.
 * playVideo turns the URL into a proxy URL from the single HttpProxyCacheServer that getProxyCache
 * builds lazily, then starts playback. Once the player is prepared, it wires the info, touch and
 * size-change listeners on the MediaPlayer. The cover layout passed in is hidden by
 * VideoInfoListener when the first frame renders.
 */
package app.cache;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.jaltavel.baselibrary.callback.MyVideoCallback;
import com.jaltavel.baselibrary.widget.FixedTextureVideoView;

import app.util.ActivityCache;
import app.util.FileNameGenerator;
import app.util.LogUtil;
import com.danikula.videocache.HttpProxyCacheServer;

/**
 * <p> 视频播放管理 </p>
 */
public class VideoPlayerManager {

    /**
     * 单例引用
     */
    private static VideoPlayerManager instance;

    /**
     * 视频代理缓存器
     */
    private HttpProxyCacheServer proxyCache;

    /**
     * 获取VideoPlayerManager实例
     */
    public static VideoPlayerManager getInstance() {
        if (instance == null) {
            synchronized (VideoPlayerManager.class) {
                instance = new VideoPlayerManager();
            }
        }
        return instance;
    }

    /**
     * 播放指定视频
     *
     * @param context      上下文
     * @param playView     视频播放控件
     * @param url          地址
     * @param cb           回调
     * @param tag          视频尺寸变化时传给 playView.F 的第一个参数
     * @param userId       视频尺寸变化时传给 playView.F 的第二个参数
     * @param bitmapLayout 截图布局
     */
    public void playVideo(Context context, final FixedTextureVideoView playView, final String url, final MyVideoCallback cb, final int tag, final int userId, final FrameLayout bitmapLayout) {

        if (playView == null) {
            return;
        }
        // 验证地址有效性
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // A null proxy, meaning no context and no global Application, stops the video from being
        // played at all.
        HttpProxyCacheServer proxyCached = getProxyCache(context);
        if (proxyCached == null) {
            return;
        }
        // Playback goes through the proxy URL, so the proxy can cache what it streams and serve it
        // again from disk.
        String proxyUrl = proxyCached.getProxyUrl(url);
        try {
            LogUtil.log("视频播放地址1："+url);
            LogUtil.log("视频播放地址2"+proxyUrl);
            playView.setVideoPath(proxyUrl);
            playView.requestFocus();
            playView.setVisibility(View.VISIBLE);
            // Returning true marks the error as handled, so the view does not fall back to its own
            // error handling.
            playView.setOnErrorListener((mp, what, extra) -> {//视频播放出错
                LogUtil.log("视频播放地址3：");
                playView.stopPlayback();
                return true;
            });
            playView.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        playView.setOnPreparedListener(mp -> {//视频播放准备完成
            try {
                // Looping and muting are applied each time the player is prepared; volume 0,0
                // silences both channels.
                mp.setLooping(true);
                mp.start();
                LogUtil.log("视频播放地址3：");
                mp.setVolume(0, 0);//静音
            } catch (Exception e) {
                e.printStackTrace();
            }
            mp.setOnInfoListener(new VideoInfoListener(this, playView, bitmapLayout));
            // Returning true consumes every touch. On finger-up, cb receives the view, the
            // original URL rather than the proxy URL, and the current position in milliseconds.
            playView.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_UP && mp != null) {
                    try {
                        LogUtil.log("视频播放地址5：");
                        int position = mp.getCurrentPosition();
                        if (cb != null) {
                            cb.onCallback(playView, url, position);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return true;
            });
            //视频尺寸变化时重设控件尺寸
            mp.setOnVideoSizeChangedListener((mp1, width, height) -> {
                // Playback pauses while setFixedSize(tag, userId) re-sizes the view, then resumes.
                mp1.pause();
                LogUtil.log("视频播放地址6："+tag+"  "+userId);
                playView.setFixedSize(tag, userId);
                playView.invalidate();
                mp1.start();
            });
        });
    }

    /**
     * 获取视频代理
     *
     * @param context 上下文，为空时使用全局 Application
     */
    public synchronized HttpProxyCacheServer getProxyCache(Context context) {
        // Builds the proxy at most once; later calls return the same server whatever context they
        // pass.
        synchronized (VideoPlayerManager.class) {
            if (context == null) {
                context = ActivityCache.getApplication();
            }
            if (context == null) {
                return null;
            }
            // The application context lets the proxy outlive any Activity passed in; the cast
            // requires getApplicationContext() to return an Application.
            Application application = (Application) context.getApplicationContext();
            return proxyCache == null ? (proxyCache = buildProxyCache(application)) : proxyCache;
        }
    }

    /**
     * 视频代理构建
     *
     * @param application 上下文
     */
    private HttpProxyCacheServer buildProxyCache(Application application) {
        // Cache limit 1024*1024*1024 = 1,073,741,824 bytes (1 GiB), which still fits in an int.
        return new HttpProxyCacheServer.Builder(application)
                .maxCacheSize(1024 * 1024 * 1024)
                .fileNameGenerator(new FileNameGenerator())
                .build();
    }

    private VideoPlayerManager() {
    }
}
