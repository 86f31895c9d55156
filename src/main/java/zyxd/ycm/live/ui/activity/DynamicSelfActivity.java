/*
 * Shows the signed-in user's own dynamics, delegating publishing, loading, paging and video
 * playback to DynamicSelfPageManager and DynamicSelfPageData. onCreate first clears state with
 * recycle, reads the cached user id and creates the manager before setting up the title and views.
 * initView runs again on every onResume, but its null guards turn later calls into no-ops once the
 * views exist. recycle releases the adapter and the manager's resources when leaving through the
 * back key or the title's back action.
 */
package zyxd.ycm.live.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppHelper;
import app.util.LogUtil;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.talvevio.ydd.R;
import com.jaltavel.baselibrary.manager.WrapContentLinearLayoutManager;

import zyxd.ycm.live.base.BasePage;
import zyxd.ycm.live.utils.AppUtil;
import zyxd.ycm.live.utils.BusinessHelper;

public class DynamicSelfActivity extends BasePage {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private DynamicSelfPageManager selfPageManager;
    private TextView clickRefreshView;
    private final String TAG = "DynamicSelfPage_";

    private long userId;
    private final DynamicSelfPageData selfPageData = new DynamicSelfPageData();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result of 101 for request 100 makes the page data refresh the user's dynamics.
        if (requestCode == 100 && resultCode == 101) {
            selfPageData.getRefresh(userId);
        }
        LogUtil.logDebug(TAG + "返回的信息发布：" + requestCode + "_" + resultCode + "_");
    }

    public void initView() {
        if (clickRefreshView == null) {
            clickRefreshView = findViewById(R.id.homeClickRefresh);
        }
        initRecycleView();
        initRefreshLayout();
    }

    private void initTitle() {
        AppUtil.initBackView(this, "我的动态", 0, false, topAction -> {
            recycle();
            finish();
        });
    }

    private void initRecycleView() {
        if (recyclerView != null) {
            return;
        }
        recyclerView = findViewById(R.id.dynamicSelfRecycler);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this, RecyclerView.VERTICAL, false));

        // Change animations are switched off and then the item animator is removed altogether, so
        // item updates apply without animation.
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        if (itemAnimator != null) {
            ((DefaultItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        recyclerView.setItemAnimator(null);

    }

    private void initRefreshLayout() {
        if (refreshLayout != null) {
            return;
        }
        refreshLayout = findViewById(R.id.dynamicSelfRefresh);
        BusinessHelper.getSmartRefreshLayout(refreshLayout, this);
        // Both gestures go to selfPageData with the cached userId; each spinner closes after 500
        // ms independently of the request.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            LogUtil.logDebug(TAG + "onRefresh");
            refreshLayout.finishRefresh(500);
            selfPageData.getRefresh(userId);
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            LogUtil.logDebug(TAG + "onLoadMore");
            refreshLayout.finishLoadMore(500);
            selfPageData.getMore(userId);
        });

        // Because of the guard above, this wiring runs only once per view setup, and it needs
        // selfPageManager to exist, so onCreate creates the manager before calling initView.
        selfPageManager.publishDynamic(this);
        selfPageManager.loadData(this, recyclerView, userId, selfPageData);
        selfPageManager.playVideo(refreshLayout, recyclerView);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        recycle();
    }

    /**
     * Nulling the views lets the init methods rebuild them on the next initView; the manager is
     * released through recycleRes with the shared page data.
     */
    private void recycle() {
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
        }
        if (selfPageManager != null) {
            selfPageManager.recycleRes(selfPageData);
            selfPageManager = null;
        }
        userId = 0;
        recyclerView = null;
        refreshLayout = null;
        clickRefreshView = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ydd_dynamic_self_layout);
        // Called before anything is set up, so it only resets leftover state; the user id is read
        // afterwards.
        recycle();
        userId = AppHelper.getCachedUserId();
        selfPageManager = new DynamicSelfPageManager();
        initTitle();
        initView();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Safe to repeat because initRecycleView and initRefreshLayout return early while their
        // views are set.
        initView();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
