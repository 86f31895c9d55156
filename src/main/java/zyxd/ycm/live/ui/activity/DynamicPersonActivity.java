/*
 * Shows one user's dynamics as a paged vertical list with pull-to-refresh and load-more, and
 * auto-plays at most one video among the items on screen when scrolling stops. initView reads the
 * user id and nickname from the intent, builds the list and refresh layout, and fires the first
 * page request. Results arrive in initDynamic, which appends to dataList and creates the adapter
 * on the first data. The scroll listener picks a visible item whose vertical centre lies below the
 * top bar, records it in playPosition and hands its player to VideoPlayerManager. playMyVideo and
 * closeVideo share weak references to the current player and its background, so starting a new
 * video first stops the previous one.
 */
package zyxd.ycm.live.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.DynamicAdapter;
import app.api.UserDynamicLoader;
import app.cache.VideoPlayerManager;
import app.page.VideoPageHelper;
import app.util.ActivityCache;
import app.util.AppHelper;
import app.util.LogUtil;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.talvevio.ydd.R;
import com.jaltavel.baselibrary.bean.BannerList;
import com.jaltavel.baselibrary.bean.HelloCfgList;
import com.jaltavel.baselibrary.bean.ImSig;
import com.jaltavel.baselibrary.bean.LikeDynamicRequest;
import com.jaltavel.baselibrary.bean.PersonaDynamicRespond;
import com.jaltavel.baselibrary.bean.PersonaDynamicRespondList;
import com.jaltavel.baselibrary.bean.QuickAccostUserResult;
import com.jaltavel.baselibrary.bean.RefreshHello;
import com.jaltavel.baselibrary.callback.MyVideoCallback;
import com.jaltavel.baselibrary.widget.FixedTextureVideoView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import callback.CommonView;
import listener.DeleteResultListener;

import app.contract.BannerListView;

import zyxd.ycm.live.base.BaseActivity;
import zyxd.ycm.live.data.CacheData;
import zyxd.ycm.live.mvp.presenter.HomePresenter;
import zyxd.ycm.live.utils.AppUtil;
import zyxd.ycm.live.utils.BusinessHelper;
import zyxd.ycm.live.utils.DataUtil;
import zyxd.ycm.live.utils.RefreshFooter;

public class DynamicPersonActivity extends BaseActivity implements CommonView, BannerListView {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Page count taken from the response, compared with currentPage when loading more.
     */
    private int totalPage = 0;
    /**
     * Next page to request; initDynamic takes the page from the response and then increments it,
     * so after page 1 arrives it holds 2.
     */
    private int currentPage = 1;
    private List<PersonaDynamicRespond> dataList = new ArrayList<>();
    private DynamicAdapter adapter;
    private long userId;
    private HomePresenter homePresenter;
    /**
     * Adapter position of the item whose video this activity last started, or -1 when none.
     */
    private int playPosition = -1;
    /**
     * Weak, so the activity holds no strong reference to a recycled item's player; closeVideo
     * clears both references.
     */
    private WeakReference<FixedTextureVideoView> videoRef;

    private WeakReference<FrameLayout> videoBgContainerRef;

    @Override
    public void start() {

    }

    public void getdynamicPlazaSuccess(PersonaDynamicRespondList respond) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    public void getQuickAccostUserSuccess(QuickAccostUserResult quickAccostUserResult) {

    }

    public void getrefreshHelloSuccess(RefreshHello refreshHello) {

    }

    public void getImSigSuccess(ImSig imSig) {

    }

    @Override
    public void uploadHeartFail() {

    }

    @Override
    public void showError(int typeId, int code, String errorMsg) {

    }

    public void followSuccess() {

    }

    public void getVideoEffectCfgSuccess(HelloCfgList list) {

    }

    public void getrefreshVideoEffectSuccess(RefreshHello refreshHello) {

    }

    @Override
    public void getbannerListSuccess(BannerList bannerList, int adPosition) {

    }

    public void getHelloCfgSuccess(HelloCfgList list) {

    }

    public void getHelloCfgV2Success(HelloCfgList list) {

    }

    @Override
    public void initView() {
        initTitle();
        initRecycleView();
        initRefreshLayout();
        request();

        homePresenter = new HomePresenter();
        homePresenter.attachView(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onUpdate(Long momentsId, String userId, int likeTag) {
        LikeDynamicRequest data = new LikeDynamicRequest(CacheData.INSTANCE.getMUserId(), userId, likeTag);
        homePresenter.likeDynamic(data);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.ydd_persona_dynamic_layout;
    }

    private void initTitle() {
        // Without an intent the user id stays 0. A missing nickname gives a placeholder title;
        // otherwise the title is the nickname plus a suffix for its dynamics.
        Intent intent = getIntent();
        String nickname = "";
        if (intent != null) {
            userId = intent.getLongExtra("userId", 0);
            nickname = intent.getStringExtra("nickName");
        }
        if (TextUtils.isEmpty(nickname)) {
            nickname = "加载中...";
        } else {
            nickname += "的动态";
        }
        AppUtil.initBackView(this, nickname, 0, true, topAction -> finish());
    }

    private void initRecycleView() {
        // The guard makes repeated calls no-ops. The layout manager gets the main activity from
        // ActivityCache as its context, not this activity.
        if (recyclerView != null) {
            return;
        }
        recyclerView = findViewById(R.id.dynamicPersonaRecycler);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(ActivityCache.getMainActivity(), RecyclerView.VERTICAL, false));
    }

    private void initRefreshLayout() {
        // scrollListener needs recyclerView, so initRecycleView must run before this method.
        if (refreshLayout != null) {
            return;
        }
        RefreshFooter refreshFooter = new RefreshFooter(this);
        refreshFooter.setNoMore(false);
        refreshLayout = findViewById(R.id.dynamicPersonaRefresh);
        BusinessHelper.getSmartRefreshLayout(refreshLayout, this);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // Resetting to page 1 makes initDynamic clear the old list when that page returns.
            currentPage = 1;
            request();
            refreshFooter.setNoMore(false);
            refreshLayout.finishRefresh(1000);
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // The spinner is closed after 500 ms whether or not the request has answered.
            refreshLayout.finishLoadMore(500);
            LogUtil.log("当前下拉的页码数:" + currentPage + " 总页码：" + totalPage);
            // currentPage already holds the next page, so with totalPage 3 the load after page 3
            // sees 4 > 3 and shows the no-more footer instead of requesting.
            if (currentPage <= totalPage) {
                refreshFooter.setNoMore(false);
                request();
            } else {
                refreshFooter.setNoMore(true);
                LogUtil.log("首页数据 没有更多了");
            }
        });

        scrollListener();

        refreshFooter.setNoMore(false);
        refreshLayout.setRefreshFooter(refreshFooter);
    }

    private void scrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                // Work is done only when scrolling settles, not on every scroll step.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (manager instanceof LinearLayoutManager) {
                        LinearLayoutManager linearManager = (LinearLayoutManager) manager;
                        // 可见区域的第一条
                        int min = linearManager.findFirstVisibleItemPosition();
                        // 可见区域的最后一条
                        int max = linearManager.findLastVisibleItemPosition();
                        // Child index i is paired with adapter position c = min + i, so c starts
                        // at min - 1 and is incremented before each use.
                        int range = max - min;
                        int c = min - 1;
                        LogUtil.log("视频状态 min:" + min + " max:" + max);
                        // Reset for each pass so that only a video claimed during this pass blocks
                        // loading another one.
                        isPlayVideo = false;
                        boolean isEmpty = true;
                        for (int i = 0; i <= range; i++) {
                            c++;
                            View v = linearManager.getChildAt(i);
                            if (v == null) {
                                LogUtil.log("视频状态 当前视图等于1 nuLL" + c);
                                continue;
                            }
                            ViewGroup view = (ViewGroup) v;
                            FixedTextureVideoView mPlayer = view.findViewById(R.id.dynamicPersonVideoIv);
                            if (mPlayer == null) {
                                LogUtil.log("视频状态 当前视图等于2 nuLL" + c);
                                continue;
                            }

                            // An item counts as in view when its top, measured below the top bar,
                            // lies between minus half its height and the usable height minus half
                            // its height. With height 600, screen 2000 and top bar 200 that window
                            // is -300 to 1500, which means the item's centre lies between 0 and
                            // 1800.
                            int minPosition = -(view.getMeasuredHeight() / 2);
                            int[] loc = new int[2];
                            view.getLocationOnScreen(loc);
                            int position = loc[1] - AppUtil.getTopHeight(DynamicPersonActivity.this);
                            int maxPosition = AppHelper.getScreenHeight(DynamicPersonActivity.this) - AppUtil.getTopHeight(DynamicPersonActivity.this) - view.getMeasuredHeight() / 2;

                            LogUtil.log("视频状态位置：" + position + " 最大位置：" + maxPosition + " 高：");

                            if (position >= minPosition && position <= maxPosition) {
                                // Returning here ends the whole pass, so items after this one are
                                // not checked.
                                if (adapter.isVideoPlaying(c)) {
                                    LogUtil.log("视频状态 第一项视频正在播放");
                                    return;
                                }
                                // The item already chosen is still in view: show its player again
                                // and restore the adapter's play state without reloading.
                                if (c == playPosition) {
                                    isPlayVideo = true;
                                    // 当前播放的视频范围内
                                    mPlayer.setVisibility(View.VISIBLE);
                                    LogUtil.log("视频状态：视频正在播放");
                                    adapter.startPlay(playPosition);
                                    return;
                                }

                                // Set after a new video was loaded earlier in this pass, so the
                                // first qualifying item wins and the pass stops at the next
                                // visible one.
                                if (isPlayVideo) {//视频播放 不需要重复加载
                                    LogUtil.log("视频状态：视频已经加载播放");
                                    adapter.startPlay(playPosition);
                                    return;
                                }

                                // Bounds check against the loaded data before starting a new video
                                // at the adapter's video size.
                                if (dataList != null && c < dataList.size()) {
                                    PersonaDynamicRespond mo = dataList.get(c);
                                    if (mo != null) {
                                        playPosition = c;
                                        LogUtil.log("视频状态：加载播放新视频");
                                        adapter.startPlay(playPosition);
                                        playMyVideo(view, mPlayer, mo, adapter.getVideoSize()[0], adapter.getVideoSize()[1]);
                                    }
                                }
                            } else {
                                // Leaving the window closes the video only when it belongs to this
                                // item; the adapter is told to stop for any item that is out of
                                // view.
                                if (playPosition == c) {
                                    playPosition = -1;
                                    isPlayVideo = false;
                                    closeVideo();
                                }
                                adapter.stopPlay(c);
                            }
                            isEmpty = false;
                        }
                        // Still true only when every child was missing or had no player, in which
                        // case any running video is closed.
                        if (isEmpty) {
                            playPosition = -1;
                            isPlayVideo = false;
                            closeVideo();
                        }
                    }
                }
            }
        });
    }

    private void playMyVideo(View v, FixedTextureVideoView mPlayer, PersonaDynamicRespond mo, int width, int height) {
        // Stopping the previous player first also shows its background container again before the
        // new references replace the old ones.
        closeVideo();
        isPlayVideo = true;
        FrameLayout videoBgContainer = v.findViewById(R.id.dynamicPersonVideoBgContainer);
        if (videoBgContainer != null) {
            videoBgContainerRef = new WeakReference<>(videoBgContainer);
        }
        WeakReference<FixedTextureVideoView> videoRef = new WeakReference<>(mPlayer);
        this.videoRef = videoRef;
        // Without a proxy cache the references are kept but nothing plays.
        if (VideoPlayerManager.getInstance().getProxyCache(this) == null) {
            return;
        }
        // Uses the first entry of mo.getD(), so that list must hold at least one element.
        String proxyUrl = getPicUrl(mo.getD().get(0));
        LogUtil.log("可见的第一个视图:" + proxyUrl);
        VideoPlayerManager.getInstance().playVideo(
                this,                    // 宿主 Activity
                mPlayer,                 // 要播放视频的 FixedTextureVideoView
                proxyUrl,                // 视频路径
                getVideoCallback(),     // 播放回调
                width,                   // 目标宽度
                height,                  // 目标高度
                videoBgContainer                  // 背景容器 ，可为 null
        );
    }

    private MyVideoCallback getVideoCallback() {
        // The same callback goes to the adapter and to VideoPlayerManager; invoking it opens the
        // full video page.
        return (v, url, position) -> {
            playVideo((FixedTextureVideoView) v, url, position);
        };
    }

    private String getPicUrl(String key) {
        // The key is appended directly to the prefix: the OSS path from CacheData when it is set,
        // otherwise the source domain.
        String pic;
        if (TextUtils.isEmpty(CacheData.INSTANCE.getMOssPath())) {
            pic = DataUtil.getSourceDomain(ActivityCache.getApplication()) + key;
        } else {
            pic = CacheData.INSTANCE.getMOssPath() + key;
        }
        LogUtil.log("加载的图片哈哈哈:" + pic);
        return pic;
    }

    private void closeVideo() {
        // The player is paused, then stopped and hidden, and the background is shown again.
        // Nulling both references makes a second call a no-op. isPlayVideo is reset only while the
        // player still exists.
        if (videoRef != null) {
            FixedTextureVideoView mPlayer = videoRef.get();
            if (mPlayer != null) {
                isPlayVideo = false;
                mPlayer.pause();
                mPlayer.stopPlayback();
                mPlayer.setVisibility(View.GONE);
            }
            videoRef.clear();
            videoRef = null;
        }
        if (videoBgContainerRef != null) {
            FrameLayout videoBg = videoBgContainerRef.get();
            if (videoBg != null) {
                videoBg.setVisibility(View.VISIBLE);
            }
            videoBgContainerRef.clear();
            videoBgContainerRef = null;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void playVideo(FixedTextureVideoView v, String videoPath, int position) {
        AppUtil.trackEvent(ActivityCache.getApplication(), "click_ViewV_InUserMomentsList");
        VideoPageHelper.getInstance().openVideoPageByPath(ActivityCache.getMainActivity(), videoPath);
    }

    private boolean isPlayVideo;

    private void request() {
        // Asks for page currentPage of userId's dynamics on behalf of the signed-in user. On
        // failure the message is only logged and the list stays as it was.
        UserDynamicLoader.getInstance().fetchDynamics(CacheData.INSTANCE.getMUserId(), userId, currentPage, new DeleteResultListener() {
            @Override
            public void onSuccess(Object data, String msg, int code, int action) {
                // 处理成功初始哈数据
                PersonaDynamicRespondList list = (PersonaDynamicRespondList) data;
                initDynamic(list);
            }

            @Override
            public void onFail(String msg, int code, int action) {
                // 处理异常
                LogUtil.log("动态数据:" + msg);
            }
        });
    }

    /**
     * 初始化动态
     */
    private void initDynamic(PersonaDynamicRespondList list) {
        // The response's getC() and getB() replace totalPage and currentPage, overriding the local
        // counter.
        totalPage = list.getC();
        currentPage = list.getB();
        List<PersonaDynamicRespond> temp = list.getA();
        // An empty page leaves currentPage unchanged, so the next load-more asks for the same
        // page. The empty-state view is shown only when nothing was loaded before, with its button
        // hidden.
        if (temp.size() == 0) {//数据为空，没有请求到数据
            if (dataList.size() == 0) {//第一页为空
                ImageView nullIcon = findViewById(R.id.nullIcon);//空页面显示
                nullIcon.setImageResource(R.mipmap.ydd_lib_icon_null_home_empty);
                TextView nullTip = findViewById(R.id.nullTip);
                nullTip.setText(getString(R.string.dynamic_other_null));
                findViewById(R.id.nullLl).setVisibility(View.VISIBLE);
                findViewById(R.id.nullBtn).setVisibility(View.GONE);
            } else {
                findViewById(R.id.nullLl).setVisibility(View.GONE);
            }
            return;
        }

        findViewById(R.id.nullLl).setVisibility(View.GONE);
        // Page 1 replaces the list, which covers pull-to-refresh; later pages are appended.
        if (currentPage == 1) {
            dataList.clear();
        }
        currentPage++;
        dataList.addAll(temp);
        // The adapter is created once around dataList itself, so later additions appear through
        // notifyDataSetChanged.
        if (adapter == null) {
            adapter = new DynamicAdapter(dataList, userId, CacheData.INSTANCE.getMOssPath(), getVideoCallback(), this, this);
            recyclerView.setAdapter(adapter);
        }
        adapter.notifyDataSetChanged();
    }

}
