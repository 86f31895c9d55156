/*
 * Drives the own-dynamics screen. It binds a DynamicSelfPageData to a DynamicTabAdapter, shows the
 * empty-state views, and autoplays muted video covers in the list. loadData installs a callback
 * once, which copies each delivered list into dataList and creates the adapter on first delivery,
 * then asks for a refresh. playVideo adds a scroll listener. Any scroll movement stops and forgets
 * the cached video. When scrolling becomes idle, the attached rows are scanned, a video whose
 * cover lies inside the visible band is cached through cacheVideoInfo, and it is played through
 * the proxy cache. recycleRes tears down the adapter, the video and the paged data.
 */
package zyxd.ycm.live.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.cache.VideoPlayerManager;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.talvevio.ydd.R;
import com.jaltavel.baselibrary.bean.PersonaDynamicRespond;
import com.jaltavel.baselibrary.widget.FixedTextureVideoView;

import app.adapter.DynamicTabAdapter;
import app.util.AppGlobals;
import app.util.AppHelper;
import app.util.ActivityCache;
import app.util.ImageLoader2;
import app.util.LogUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.danikula.videocache.HttpProxyCacheServer;

import zyxd.ycm.live.utils.AppUtil;

public class DynamicSelfPageManager {
    private final String TAG = "DynamicSelfPageManager_";

    /**
     * The adapter is built on this list, so the callback clears and refills it in place rather
     * than replacing it.
     */
    private List<PersonaDynamicRespond> dataList = new ArrayList<>();
    private DynamicTabAdapter adapter;

    /**
     * videoUrl, playPageIv, playPlayIcon and playVideo describe the row chosen by the last idle
     * scan. Playback starts only when all four are set, and stopCacheVideo resets them to null and
     * "".
     */
    private String videoUrl = "";
    private ImageView playPageIv = null;
    private ImageView playPlayIcon = null;
    private FixedTextureVideoView playVideo = null;

    /**
     * Measured height of the current cover, with fallbacks to its container and the video view. It
     * is used to place the half-height visibility margins.
     */
    private int videoPageH;
    /**
     * The player handed over by the prepared and size-changed listeners. stopCacheVideo clears it.
     */
    private MediaPlayer mediaPlayer;

    public DynamicSelfPageManager() {

    }

    /**
     * 测试用
     */
    private void checkTest() {
        if (playVideo == null) {
            LogUtil.logInfo(TAG + "当前视频滑出状态,playVideo == null");
        }
        if (playPageIv == null) {
            LogUtil.logInfo(TAG + "当前视频滑出状态,playPageIv == null");
        }
        if (playPlayIcon == null) {
            LogUtil.logInfo(TAG + "当前视频滑出状态,playPlayIcon == null");
        }
        if (TextUtils.isEmpty(videoUrl)) {
            LogUtil.logInfo(TAG + "当前视频滑出状态,videoUrl == null");
        }
    }

    /**
     * 暂无数据
     */
    private void showNullView(Activity activity) {
        if (activity == null) {
            return;
        }
        View nullLayout = activity.findViewById(R.id.nullLl);
        // Reads the manager's copied dataList, so it must run after the callback has refilled it.
        if (dataList.size() <= 0) {
            nullLayout.setVisibility(View.VISIBLE);
            TextView tt = activity.findViewById(R.id.nullTip);
            View bt = activity.findViewById(R.id.nullBtn);
            bt.setVisibility(View.GONE);
            tt.setText(AppHelper.getStringRes(R.string.send_dynamic_null));
        } else
            nullLayout.setVisibility(View.GONE);
    }


    /**
     * 开始播放视频
     */
    private void startPlayVideo(final FixedTextureVideoView videoView, final ImageView pageView, final ImageView playIcon, final String videoUrl) {
        HttpProxyCacheServer proxyCache = VideoPlayerManager.getInstance().getProxyCache(AppGlobals.INSTANCE.getApplication());
        // Without a proxy cache the method returns, the cover stays visible and nothing plays.
        if (proxyCache == null) {
            return;
        }
        try {
            /*
             * 设置视频播放资源
             */
            String url = proxyCache.getProxyUrl(videoUrl);
            videoView.setVideoPath(url);
            // A playback error falls back to the cover image and stops the video view.
            videoView.setOnErrorListener((mediaPlayer, i, i1) -> {
                pageView.setVisibility(View.VISIBLE);
                videoView.setVisibility(View.GONE);
                videoView.stopPlayback();
                return true;
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Once prepared, the video loops with both volumes at 0 and starts at once.
        videoView.setOnPreparedListener(player -> {
            try {
                mediaPlayer = player;
                mediaPlayer.setLooping(true);
                mediaPlayer.setVolume(0.0f, 0.0f);
                mediaPlayer.start();
                LogUtil.logInfo(TAG + "可播放的视频封面 播放:" + videoUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // When the video size is known, the view is resized to the cover's on-screen size,
            // then the cover and play icon are hidden. The same visibility is applied again after
            // 500 ms.
            player.setOnVideoSizeChangedListener((player1, i, i1) -> {
                //视频尺寸与封面图保持一致
                player1.pause();
                mediaPlayer = player1;
                LogUtil.logInfo(TAG + "可播放的视频封面 播放:" + i + "_" + i1 + "_" + "image:" + pageView.getWidth() + "_" + pageView.getHeight());
                videoView.setFixedSize(pageView.getWidth(), pageView.getHeight());
                videoView.invalidate();
                player1.start();
                pageView.setVisibility(View.GONE);
                playIcon.setVisibility(View.GONE);
                videoView.setVisibility(View.VISIBLE);
                ActivityCache.mainHandler.postDelayed(() -> {
                    pageView.setVisibility(View.GONE);
                    playIcon.setVisibility(View.GONE);
                    videoView.setVisibility(View.VISIBLE);
                }, 500);
            });
        });
    }

    /**
     * 滑出可见范围 停止播放
     */
    private void stopCacheVideo(final FixedTextureVideoView videoView, final ImageView pageView, final ImageView playIcon) {
        // When nothing usable is cached, this only clears the fields. Every call shown passes
        // those same fields as arguments.
        if (playVideo == null || playPageIv == null || playPlayIcon == null || TextUtils.isEmpty(videoUrl)) {
            playVideo = null;
            playPageIv = null;
            playPlayIcon = null;
            videoUrl = "";
            return;
        }
        // Pausing and changing the path happen only while the view reports that it is playing.
        if (videoView.isPlaying()) {
            videoView.pause();
            videoView.setVideoPath("http://");
            LogUtil.logDebug(TAG + "当前滚动的用户 视频1/2已滑出底部，不播放视频封面_停止");
        }
        videoView.stopPlayback();
        if (mediaPlayer != null) {
            try {
                mediaPlayer.setDataSource("");
                mediaPlayer = null;
                LogUtil.logInfo(TAG + "当前视频滑出状态 回收");
            } catch (IOException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }

        // Restores the cover and play icon, so the row looks unplayed again.
        pageView.setVisibility(View.VISIBLE);
        playIcon.setVisibility(View.VISIBLE);
        videoView.setVisibility(View.GONE);
        //清除缓存视图
        playVideo = null;
        playPageIv = null;
        playPlayIcon = null;
        videoUrl = "";
    }

    /**
     * 缓存可以播放的当前视频的信息
     */
    public void cacheVideoInfo(final FixedTextureVideoView videoView, final ImageView pageView, final ImageView playIcon, final String url) {
        this.playVideo = videoView;
        this.playPageIv = pageView;
        this.playPlayIcon = playIcon;
        this.videoUrl = url;
    }

    /**
     * 请求数据
     *
     * @param listener 分页数据数据
     */
    public void loadData(final Activity activity, final RecyclerView recyclerView,
                         long age, DynamicSelfPageData listener) {
        // The callback is installed only once per DynamicSelfPageData, keeping the first activity
        // and recyclerView it captured. A refresh is requested on every call.
        if (listener.getCallback() == null) {
            listener.setCallback((result, hasNxtPage) -> {
                // The data object always delivers its whole list, so the copy is fully replaced,
                // and it stays empty when the result is null or empty.
                dataList.clear();
                if (result != null && result.size() > 0) {
                    dataList.addAll(result);
                }
                // The adapter is created on the first delivery. If recyclerView is null, it is
                // created but never attached.
                if (adapter == null) {
                    adapter = new DynamicTabAdapter(activity, null, recyclerView, dataList, 3);
                    adapter.setSelfPageData(listener);
                    if (recyclerView != null) {
                        LogUtil.logInfo("当前动态用户数据大小,initAdapter");
                        recyclerView.setAdapter(adapter);
                    }
                }
                LogUtil.logInfo("当前动态用户数据大小,刷新：" + dataList.size() + "_" + Thread.currentThread().getName());
                adapter.notifyDataSetChanged();

                showNullView(activity);
            });
        }
        listener.getRefresh(age);

    }


    /**
     * 播放列表的视频
     */
    public void playVideo(SmartRefreshLayout bv, RecyclerView mListView) {
        mListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The scan runs only when scrolling settles, so a fling does not start a video at
                // each step.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }
                if (dataList.size() == 0) {
                    return;
                }
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

                if (layoutManager == null) {
                    return;
                }
                // Assumes the list uses a LinearLayoutManager. getChildCount counts only the
                // attached child views, not all adapter items.
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                int itemCount = linearLayoutManager.getChildCount();

                //计算当前视频状态 是滑出顶部还是底部
                for (int i = 0; i < itemCount; ++i) {
                    ViewGroup viewGroup = (ViewGroup) linearLayoutManager.getChildAt(i);
                    if (viewGroup == null) {
                        LogUtil.logInfo(TAG + "当前滚动的用户 viewGroup == null");
                        continue;
                    }
                    final ViewGroup viewParent = viewGroup.findViewById(R.id.dynamicTabViewParent);
                    if (viewParent == null) {
                        continue;
                    }
                    // Rows carry their bound PersonaDynamicRespond as the tag, and rows without
                    // one are skipped.
                    final Object tag = viewParent.getTag();
                    if (tag == null) {
                        continue;
                    }
                    if (!(tag instanceof PersonaDynamicRespond)) {
                        continue;
                    }
                    PersonaDynamicRespond user = (PersonaDynamicRespond) tag;
                    LogUtil.logInfo(TAG + "当前视频滑出状态,名称：" + user.getName());

                    LinearLayout videoHotLay = viewParent.findViewById(R.id.dynamicTabVideoContainer);
                    for (int j = 0; j < videoHotLay.getChildCount(); ++j) {
                        final LinearLayout videoView = (LinearLayout) videoHotLay.getChildAt(j);
                        final ImageView pageView = videoView.findViewById(R.id.dynamicTabVideoPage);
                        // The cover is made visible for every slot scanned, before the row is
                        // checked for being a video post.
                        pageView.setVisibility(View.VISIBLE);
                        final ImageView playIcon = videoView.findViewById(R.id.dynamicTabVideoPlayIcon);
                        final FixedTextureVideoView video = videoView.findViewById(R.id.dynamicTabVideoView);

                        final List<String> pics = user.getPics();
                        // Only type 3 posts with at least one pic qualify. pics.get(0) serves both
                        // as the cover image and as the video URL.
                        if (user.getType() != 3 || pics == null || pics.size() == 0) {
                            LogUtil.logInfo(TAG + "当前视频滑出状态 非视频动态:_" + user.getType());
                            continue;
                        }
                        if (videoView.getVisibility() != View.VISIBLE) {
                            continue;
                        }
                        ImageLoader2.loadDefaultImage(pageView, AppHelper.getFullUrl(pics.get(0)));
                        videoPageH = pageView.getMeasuredHeight();

                        // Falls back to the container height, then the video view height. A row is
                        // skipped when all three are 0.
                        if (videoPageH == 0) {
                            videoPageH = videoHotLay.getMeasuredHeight();
                            if (videoPageH == 0) {
                                videoPageH = video.getMeasuredHeight();
                            }
                        }
                        if (videoPageH == 0) {
                            LogUtil.logInfo(TAG + "当前视频滑出状态 videoPageH == 0");
                            continue;
                        }

                        int[] location = new int[2];
                        pageView.getLocationOnScreen(location);
                        int y = location[1];
                        int statusBarHeight = AppHelper.getStatusBarHeight();
                        int topH = AppHelper.dpToPxFromApp(54.0F);
                        int btmH = AppHelper.dpToPxFromApp(54.0F);
                        int height = AppHelper.getScreenHeight(AppGlobals.INSTANCE.getContext());

                        // The band allows a cover to be half hidden behind the 54dp bars. For
                        // example, videoPageH 600, a status bar of 60, 54dp = 162px and a screen
                        // height of 2000 give topY = -300+60+162 = -78 and bottomY =
                        // 2000+60-162-300 = 1598. A cover at y=500 qualifies, and one at y=1700
                        // does not.
                        int topY = -videoPageH / 2 + statusBarHeight + topH;
                        int bottomY = height + statusBarHeight - btmH - videoPageH / 2;
                        LogUtil.logInfo(TAG + "当前视频滑出状态，当前坐标：" + y + "_顶部滑出坐标：" + topY + "_底部滑出坐标：" + bottomY + "_可见状态：" + videoView.getVisibility());
                        //判断播放的视频
                        if (y > topY && y < bottomY) {
                            videoUrl = AppHelper.getFullUrl(pics.get(0));
                            cacheVideoInfo(video, pageView, playIcon, videoUrl);
                            LogUtil.logInfo(TAG + "当前视频滑出状态,该用户符合播放状态：" + user.getName());
                        }
                    }
                }
                //当前应播放的视频
                if (LogUtil.isDebug()) checkTest();
                // No row qualified in this scan, or the fields were cleared by a scroll.
                if (playVideo == null || playPageIv == null || playPlayIcon == null || TextUtils.isEmpty(videoUrl)) {
                    //未取到可播放的视频封面
                    return;
                }
                LogUtil.logInfo(TAG + "当前视频滑出状态,开始播放视频:" + videoUrl);
                //播放视频封面
                startPlayVideo(playVideo, playPageIv, playPlayIcon, videoUrl);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //停止视频滑出可见区域
                stopCacheVideo(playVideo, playPageIv, playPlayIcon);

            }
        });
    }


    /**
     * 发布动态按钮
     */
    public void publishDynamic(DynamicSelfActivity dynamicSelfActivity) {

        View publishIv = dynamicSelfActivity.findViewById(R.id.dynamicSelfPublishIv);

        // Opens SendActivity with request code 100, so the activity gets the result in
        // onActivityResult.
        publishIv.setOnClickListener(view -> {
            AppUtil.trackEvent(dynamicSelfActivity, "click_SendMoments_InMyMomentsList");
            Intent intent = new Intent(dynamicSelfActivity, SendActivity.class);
            dynamicSelfActivity.startActivityForResult(intent, 100);
        });
    }

    /**
     * @param data 分页数据数据
     */
    public void recycleRes(DynamicSelfPageData data) {
        // The adapter is destroyed before the list is cleared, and the video is stopped before the
        // player reference is dropped. The data object is reset last, which also removes its
        // callback.
        if (adapter != null) {
            adapter.onDestroyPage();
            adapter = null;
        }
        dataList.clear();
        stopCacheVideo(playVideo, playPageIv, playPlayIcon);
        videoPageH = 0;
        mediaPlayer = null;
        if (data != null) {
            data.recycleRes();
        }
    }
}
