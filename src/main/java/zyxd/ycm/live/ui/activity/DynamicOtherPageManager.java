/*
 * Runs another user's dynamic feed page: loadData feeds pages from DynamicOtherPageData into one
 * list shared with DynamicTabAdapter, and each load rewires the greeting/pat and chat buttons to
 * the user of the first item. playVideo adds a scroll listener that picks one on-screen video
 * cover when scrolling stops and plays it muted and looping through a caching proxy. Any scroll
 * stops it again. The playPageIv, playPlayIcon, playVideo and videoUrl fields hold that one
 * candidate and are shared by the listener, stopCacheVideo and recycleRes. recycleRes releases the
 * adapter, list, video and data source when the page goes away.
 */
package zyxd.ycm.live.ui.activity;

import android.app.Activity;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.cache.VideoPlayerManager;

import com.opensource.svgaplayer.SVGAImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.talvevio.ydd.R;
import com.jaltavel.baselibrary.bean.PersonaDynamicRespond;
import com.jaltavel.baselibrary.widget.FixedTextureVideoView;

import org.greenrobot.eventbus.EventBus;

import app.util.AppConstants;
import app.util.AppGlobals;
import app.util.AppHelper;
import app.util.ActivityCache;
import app.util.ImageLoader2;
import app.util.LogUtil;
import app.util.UserConfig;
import app.util.ViewHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.adapter.DynamicTabAdapter;

import com.danikula.videocache.HttpProxyCacheServer;

import event.LikeEvent;

import event.EventMessage;

import app.chat.PersonaHelper;

import zyxd.ycm.live.utils.AppUtil;
import zyxd.ycm.live.utils.SoundPoolUtils;

public class DynamicOtherPageManager {

    private final String TAG = "DynamicOtherPageManager_";
    /**
     * The adapter is built on this same list instance, so the load callback mutates it in place
     * (clear, then addAll) and then notifies the adapter rather than passing a new list; item 0
     * also supplies the target user for the accost and chat buttons.
     */
    private List<PersonaDynamicRespond> dataList = new ArrayList<>();

    private DynamicTabAdapter adapter;
    /**
     * An empty string means no video candidate is held; together with the three view fields below
     * it must be fully set before playback starts.
     */
    private String videoUrl = "";
    private ImageView playPageIv = null;
    private ImageView playPlayIcon = null;
    private FixedTextureVideoView playVideo = null;
    private int videoPageH; // 视频封面高度
    /**
     * Captured in the prepared and size-changed listeners so stopCacheVideo can reach the player;
     * null when nothing is playing.
     */
    private MediaPlayer mediaPlayer;


    /**
     * Called only when LogUtil.isDebug() is true, just before the play check, to log which of the
     * four candidate parts is missing.
     */
    private void checkTest() {
        if (playVideo == null) {
            LogUtil.debug(TAG + "当前视频滑出状态,playVideo == null");
        }
        if (playPageIv == null) {
            LogUtil.debug(TAG + "当前视频滑出状态,playPageIv == null");
        }
        if (playPlayIcon == null) {
            LogUtil.debug(TAG + "当前视频滑出状态,playPlayIcon == null");
        }
        if (TextUtils.isEmpty(videoUrl)) {
            LogUtil.debug(TAG + "当前视频滑出状态,videoUrl == null");
        }
    }

    private void daSanClick(Activity activity) {
        if (activity == null) {
            return;
        }
        // Both this method and paiClick attach to the same button id, so whichever sendHelloView
        // calls last owns the click.
        activity.findViewById(R.id.dynamicOtherDaBtn).setOnClickListener(view -> {
            if (dataList.isEmpty()) {
                return;
            }
            PersonaHelper pd = new PersonaHelper();
            // The target is the user from the first loaded item; in the result callback the flag
            // is reset, the accost counter refreshed and an EventMessage(0, false) posted on the
            // default EventBus.
            pd.sendAccost(activity, dataList.get(0).getP(), 1, 4, i -> {
                AppConstants.daSanShowing = false;
                updateAccostCount(activity);
                EventBus.getDefault().post(new EventMessage(0, false));
            });
        });
    }

    private void paiClick(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.findViewById(R.id.dynamicOtherDaBtn).setOnClickListener(view -> {
            if (dataList.isEmpty()) {
                return;
            }
            PersonaHelper pd = new PersonaHelper();
            pd.sendAccost(activity, dataList.get(0).getP(), 1, 4, i -> {
                AppConstants.paiShowing = false;
                // Vibration fires only when the callback reports 1; the counter is refreshed for
                // any result.
                if (i == 1) {
                    SoundPoolUtils.getInstance(activity, false, true)
                            .startVibratorWave();
                }
                updateAccostCount(activity);
            });
        });
    }

    /**
     * Stores the candidate without starting anything; playback starts only after the idle scan
     * ends with all four parts set.
     */
    public void cacheVideoInfo(FixedTextureVideoView videoView, ImageView videoImage, ImageView videoIcon, String url) {
        playVideo = videoView;
        playPageIv = videoImage;
        playPlayIcon = videoIcon;
        videoUrl = url;
    }

    private void startPlayVideo(FixedTextureVideoView videoView, ImageView videoImage, ImageView videoIcon, String url) {
        // The URL goes through HttpProxyCacheServer so the stream is served via the local cache;
        // with no proxy the method returns and the cover stays shown.
        HttpProxyCacheServer proxyCache = VideoPlayerManager.getInstance().getProxyCache(AppGlobals.INSTANCE.getApplication());
        if (proxyCache == null) {
            return;
        }
        try {
            videoView.setVideoPath(proxyCache.getProxyUrl(url));
            // On a playback error the cover image is restored and the video view hidden and
            // stopped; returning true marks the error as handled.
            videoView.setOnErrorListener((mediaPlayer, what, extra) -> {
                videoImage.setVisibility(View.VISIBLE);
                videoView.setVisibility(View.GONE);
                videoView.stopPlayback();
                return true;
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Once prepared, the player loops silently (volume 0, 0) and starts; the player reference
        // is kept so stopCacheVideo can reach it.
        videoView.setOnPreparedListener(mediaPlayer -> {
            try {
                this.mediaPlayer = mediaPlayer;
                mediaPlayer.setLooping(true);
                mediaPlayer.setVolume(0, 0);
                mediaPlayer.start();
                LogUtil.debug(TAG + "可播放的视频封面 播放:" + url);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // When the video size is known, the view is sized to the cover image's current width
            // and height so the video covers the cover area, then the cover and play icon are
            // hidden and the video view shown.
            mediaPlayer.setOnVideoSizeChangedListener((player, width, height) -> {
                player.pause();
                this.mediaPlayer = player;
                LogUtil.debug(TAG + "可播放的视频封面 播放:" + width + "_" + height + "_image:" + videoImage.getWidth() + "_" + videoImage.getHeight());
                videoView.setFixedSize(videoImage.getWidth(), videoImage.getHeight());
                videoView.invalidate();
                player.start();
                videoImage.setVisibility(View.GONE);
                videoIcon.setVisibility(View.GONE);
                videoView.setVisibility(View.VISIBLE);
                // 延迟500毫秒后再次设置视图状态
                ActivityCache.mainHandler.postDelayed(() -> {
                    videoImage.setVisibility(View.GONE);
                    videoIcon.setVisibility(View.GONE);
                    videoView.setVisibility(View.VISIBLE);
                }, 500);
            });
        });
    }

    // 停止并回收当前缓存的视频
    private void stopCacheVideo(FixedTextureVideoView videoView, ImageView videoImage, ImageView videoIcon) {
        // If any part of the candidate is missing, nothing is stopped; the fields are just cleared
        // so the next idle scan starts fresh.
        if (playVideo == null || playPageIv == null || playPlayIcon == null || TextUtils.isEmpty(videoUrl)) {
            playVideo = null;
            playPageIv = null;
            playPlayIcon = null;
            videoUrl = "";
            return;
        }
        // 释放资源
        if (videoView.isPlaying()) {
            videoView.pause();
            videoView.setVideoPath("http://");
            LogUtil.info(TAG + "当前滚动的用户 视频1/2已滑出底部，不播放视频封面_停止");
        }
        // stopPlayback runs whether or not the view was playing, after the pause above.
        videoView.stopPlayback();
        if (mediaPlayer != null) {
            try {
                mediaPlayer.setDataSource("");
                mediaPlayer = null;
                LogUtil.debug(TAG + "当前视频滑出状态 回收");
            } catch (IOException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
        // The cover and play icon are shown again and all candidate fields cleared, so the idle
        // scan must find a candidate again before anything replays.
        videoImage.setVisibility(View.VISIBLE);
        videoIcon.setVisibility(View.VISIBLE);
        videoView.setVisibility(View.GONE);
        playVideo = null;
        playPageIv = null;
        playPlayIcon = null;
        videoUrl = "";
    }

    /**
     * Needs non-null otherPageData. The callback is installed only the first time, so repeated
     * calls just trigger another refresh through the existing callback.
     */
    public void loadData(Activity activity, SmartRefreshLayout refreshLayout, RecyclerView recyclerView, long userId, DynamicOtherPageData otherPageData) {
        if (otherPageData.getCallback() == null) {
            otherPageData.setCallback((list, f) -> {
                dataList.clear();
                if (list != null && list.size() > 0) {
                    dataList.addAll(list);
                }
                // The adapter is created lazily on the first result, with type value 4, and
                // attached only if a RecyclerView was passed; later results reuse it.
                if (adapter == null) {
                    adapter = new DynamicTabAdapter(activity, null, recyclerView, dataList, 4);
                    if (recyclerView != null) {
                        LogUtil.debug("当前动态用户数据大小,initAdapter");
                        recyclerView.setAdapter(adapter);
                    }
                }
                LogUtil.debug("当前动态用户数据大小,刷新：" + dataList.size() + "_" + Thread.currentThread().getName());
                adapter.notifyDataSetChanged();
                // The action buttons and accost counter are refreshed after every load, so their
                // listeners always follow the current first item.
                sendHelloView(activity);
                updateAccostCount(activity);
                // Only the first page runs finishRefresh() on the refresh layout; f picks between finishLoadMore() and finishLoadMoreWithNoMoreData().
                if (otherPageData.getCurrentPage() <= 1) {
                    refreshLayout.finishRefresh();
                }
                if (f) {
                    refreshLayout.finishLoadMore();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            });
        }
        // Requests the first page for userId; results arrive through the callback installed above.
        otherPageData.getRefresh(userId, true);
    }


    /**
     * Each call adds another scroll listener, so it is meant to be called once per RecyclerView.
     */
    public void playVideo(SmartRefreshLayout refreshLayout, RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // newState 有三个状态，分别为 RecyclerView.SCROLL_STATE_IDLE、RecyclerView.SCROLL_STATE_DRAGGING 等
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE: {
                        int lastIndex;
                        if (dataList.size() == 0) {
                            return;
                        }
                        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                        if (layoutManager == null) {
                            return;
                        }
                        // The cast assumes the RecyclerView uses a LinearLayoutManager;
                        // getChildCount counts only attached, laid-out rows, not the whole list.
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                        lastIndex = linearLayoutManager.getChildCount();
                        View viewGroup;
                        for (int i = 0; i < lastIndex; i++) {
                            viewGroup = (ViewGroup) linearLayoutManager.getChildAt(i);
                            if (viewGroup == null) {
                                LogUtil.debug(TAG + "当前滚动的用户 viewGroup == null");
                                continue;
                            }
                            View view = viewGroup.findViewById(R.id.dynamicTabViewParent);
                            if (view == null) {
                                continue;
                            }
                            // Rows are matched to data through the tag on dynamicTabViewParent;
                            // rows without a PersonaDynamicRespond tag are skipped.
                            Object tag = view.getTag();
                            if (tag == null || !(tag instanceof PersonaDynamicRespond)) {
                                continue;
                            }
                            PersonaDynamicRespond t = (PersonaDynamicRespond) tag;
                            LogUtil.debug(TAG + "当前视频滑出状态,名称：" + t.getL());
                            // 视频框架
                            LinearLayout videoLayoutChild, videoLayout = view.findViewById(R.id.dynamicTabVideoContainer);
                            for (int k = 0; k < videoLayout.getChildCount(); k++) { // 遍历视频容器中的每个视频项
                                videoLayoutChild = (LinearLayout) videoLayout.getChildAt(k);
                                ImageView videoPageIv = videoLayoutChild.findViewById(R.id.dynamicTabVideoPage); // 封面图
                                final ImageView videoPlayIcon = videoLayoutChild.findViewById(R.id.dynamicTabVideoPlayIcon); // 播放按钮图标
                                final FixedTextureVideoView videoView = videoLayoutChild.findViewById(R.id.dynamicTabVideoView); // 播放实例
                                videoPageIv.setVisibility(View.VISIBLE);
                                List<String> dynamicImgs = t.getD();
                                // Only items whose type field getB() is 3 and that have at least
                                // one entry in getD() count as video; the first entry is used both
                                // as the cover image and as the video URL.
                                if (t.getB() != 3 || dynamicImgs == null || dynamicImgs.size() == 0) { // 非视频动态
                                    LogUtil.debug(TAG + "当前视频滑出状态 非视频动态:_" + t.getB());
                                    continue;
                                }
                                if (videoLayoutChild.getVisibility() == View.VISIBLE) {
                                    ImageLoader2.loadDefaultImage(videoPageIv, AppHelper.getFullUrl(dynamicImgs.get(0))); // 视频封面加载, 给到视图
                                    // The height falls back from the cover to the container to the
                                    // video view, because a view not yet measured reports 0; with
                                    // all three at 0 the item is skipped, since the window test
                                    // needs half the height.
                                    videoPageH = videoPageIv.getMeasuredHeight();
                                    if (videoPageH == 0) {
                                        videoPageH = videoLayout.getMeasuredHeight();
                                        if (videoPageH == 0) {
                                            videoPageH = videoView.getMeasuredHeight();
                                        }
                                    }
                                    if (videoPageH == 0) {
                                        LogUtil.debug(TAG + "当前视频滑出状态 videoPageH == 0");
                                        continue;
                                    }
                                    int[] location = new int[2];
                                    videoPageIv.getLocationOnScreen(location);
                                    int locationValue = location[1];
                                    int statusBarHeight = AppHelper.getStatusBarHeight();
                                    final int dpOffset = AppHelper.dpToPxFromApp(54.0F);
                                    int dpBottomHeightOffset = AppHelper.dpToPxFromApp(54.0F);
                                    int displayHeight = AppHelper.getScreenHeight(AppGlobals.INSTANCE.getContext());
                                    // A cover counts as visible when its top edge lies strictly
                                    // between minOffset and maxOffset. For example, height 400,
                                    // status bar 60, 54dp as 162px, screen 2000 gives offset 200,
                                    // minOffset -200+60+162=22 and maxOffset 60+2000-162-200=1698.
                                    int offsetValue = videoPageH / 2;
                                    int minOffset = -offsetValue + statusBarHeight + dpOffset;
                                    int maxOffset = (statusBarHeight + displayHeight) - dpBottomHeightOffset - offsetValue;
                                    LogUtil.debug(TAG + "当前视频滑出状态，当前坐标：" + locationValue + "_顶部滑出坐标：" + minOffset + "_底部滑出坐标：" + maxOffset + "_可见状态：" + videoLayoutChild.getVisibility());
                                    if (locationValue > minOffset && locationValue < maxOffset) {
                                        // Later matches overwrite earlier ones, so the last
                                        // qualifying video in row order becomes the single
                                        // candidate.
                                        videoUrl = AppHelper.getFullUrl(dynamicImgs.get(0));
                                        cacheVideoInfo(videoView, videoPageIv, videoPlayIcon, videoUrl);
                                        LogUtil.debug(TAG + "当前视频滑出状态,该用户符合播放状态：" + t.getL());
                                    }
                                }
                            }
                        }
                        if (LogUtil.isDebug()) {
                            checkTest();
                        }
                        // Playback starts only when the scan left a complete candidate; otherwise
                        // nothing plays until the next idle state.
                        if (playVideo != null && playPageIv != null && playPlayIcon != null && !TextUtils.isEmpty(videoUrl)) {
                            LogUtil.debug(TAG + "当前视频滑出状态,开始播放视频:" + videoUrl);
                            startPlayVideo(playVideo, playPageIv, playPlayIcon, videoUrl);
                        }
                        break;
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 手动滑动停止视频
                stopCacheVideo(playVideo, playPageIv, playPlayIcon);
            }
        });
    }


    /**
     * Steps run in order: the adapter's page cleanup, dropping the adapter, emptying the shared
     * list, stopping video, then recycling the data source when one is given; a later loadData
     * builds a new adapter.
     */
    public void recycleRes(DynamicOtherPageData otherPageData) {
        if (adapter != null) {
            adapter.onDestroyPage();
        }
        adapter = null;
        dataList.clear();
        stopCacheVideo(playVideo, playPageIv, playPlayIcon);
        videoPageH = 0;
        mediaPlayer = null;
        if (otherPageData != null) {
            otherPageData.recycleRes();
        }
    }


    public void sendHelloView(Activity activity) {
        // Does nothing until data exists; otherwise it is safe to call again because it only
        // resets visibility, text and listeners.
        if (activity == null || dataList.size() == 0) {
            return;
        }
        ImageView paiImg = activity.findViewById(R.id.dynamicOtherPaiImg);
        SVGAImageView daImg = activity.findViewById(R.id.dynamicOtherDaSvg);
        TextView daTxt = activity.findViewById(R.id.dynamicOtherDaTxt);
        // A getMSex() value of 0 shows the pat image and wires paiClick; any other value shows the
        // SVGA greeting and wires daSanClick.
        if (UserConfig.INSTANCE.getMSex() == 0) {
            // 显示拍一拍
            paiImg.setVisibility(View.VISIBLE);
            daImg.setVisibility(View.GONE);
            daTxt.setText(AppHelper.getStringRes(R.string.personal_btn_pai));
            paiClick(activity);
        } else {
            // 显示打招呼
            paiImg.setVisibility(View.GONE);
            daImg.setVisibility(View.VISIBLE);
            daTxt.setText(AppHelper.getStringRes(R.string.personal_btn_dasan));
            daSanClick(activity);
        }

        // 跳转聊天页
        activity.findViewById(R.id.dynamicOtherChatBtn).setOnClickListener(v -> {
            // Opening chat needs AppHelper.passedIntervalI(1000) to return true and loaded data;
            // the first item's P, L and K values are passed to the chat screen.
            if (AppHelper.passedIntervalI(1000) && !dataList.isEmpty()) {
                LogUtil.info(TAG + "他人动态跳转聊天页");
                AppUtil.startChatActivity(dataList.get(0).getP(), dataList.get(0).getL(), dataList.get(0).getK());
            }
        });
    }

    private void updateAccostCount(Activity activity) {
        if (activity == null) {
            return;
        }
        View _layout = activity.findViewById(R.id.personaStrikeLl);
        TextView _count = activity.findViewById(R.id.personaStrikeNum);
        if (_layout == null || _count == null) {
            return;
        }
        // The strike row is visible only while the global accost count is above zero; the label
        // reads as "x" plus the count, e.g. "x3".
        boolean free = AppConstants.accostCount > 0;
        ViewHelper.INSTANCE.setViewVisible(_layout, free);
        _count.setText("x" + AppConstants.accostCount);
    }

    /**
     * 更新点赞状态
     */
    public void updateLikeStatus(LikeEvent event) {
        // Any exception is caught and printed, including the one thrown when no adapter exists
        // yet, so a like event before the first load changes nothing.
        try {
            List dataList = adapter.getDataList();
            if (dataList != null) {
                for (int i = 0; i < dataList.size(); i++) {
                    PersonaDynamicRespond t = (PersonaDynamicRespond) dataList.get(i);
                    String userId = t.getA();
                    if (TextUtils.isEmpty(userId)) {
                        continue;
                    }
                    // The loop compares each item's A field with the event's dynamic id and stops
                    // at the first match, updating the like count text and liked flag and
                    // redrawing only that row.
                    if (userId.equals(event.getDynamicId())) {
                        boolean isLiked = event.isLiked();
                        t.setH(String.valueOf(event.getLikeCount()));
                        t.setN(isLiked);
                        adapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
