/*
 * Lists one user's dynamics, taking the user id and the nick name from the intent. The page builds
 * the list views and a DynamicOtherPageData, then hands both to a DynamicOtherPageManager, which
 * loads the data and plays video. Pull-to-refresh and load-more call getRefresh on the data object
 * directly. LikeEvent posts are forwarded to the manager. recycle drops the adapter, the manager
 * and the view references, and it runs from the back arrow, the back key and onDestroy.
 */
package zyxd.ycm.live.ui.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltavel.baselibrary.manager.WrapContentLinearLayoutManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.talvevio.ydd.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.util.LogUtil;
import event.LikeEvent;
import zyxd.ycm.live.base.BasePage;
import zyxd.ycm.live.utils.AppUtil;
import zyxd.ycm.live.utils.BusinessHelper;

/**
 * Another user's dynamics (PersonaCentreHelper.openDynamicOther, extras userId and nickName).
 * Loading, the greeting / pat button, the chat button and video playback are the work of
 * DynamicOtherPageManager over otherPageData.
 */
public class DynamicOtherActivity extends BasePage {

    private final String TAG = "DynamicOtherPage_";
    private final DynamicOtherPageData otherPageData = new DynamicOtherPageData();
    private DynamicOtherPageManager otherPageManager;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private long userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ydd_activity_dynamic_other);
        // When the extra is missing the id is 0, and that 0 is still passed to the loaders.
        userId = getIntent().getLongExtra("userId", 0L);
        String nickName = getIntent().getStringExtra("nickName");
        LogUtil.logDebug(TAG + "userId= " + userId + "_nickName= " + nickName);
        // A missing or empty nick name gives the generic title; otherwise the name is followed by
        // 的动态.
        AppUtil.initBackView(this, nickName == null || nickName.isEmpty() ? "TA的动态" : nickName + "的动态", 0, false, topAction -> {
            recycle();
            finish();
        });
        otherPageManager = new DynamicOtherPageManager();

        recyclerView = findViewById(R.id.dynamicOtherRecycler);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // With no item animator, like-status updates redraw rows without change animations.
        recyclerView.setItemAnimator(null);

        refreshLayout = findViewById(R.id.dynamicOtherRefresh);
        BusinessHelper.getSmartRefreshLayout(refreshLayout, this);
        // Both listeners go straight to the data object, which is also given to the manager in
        // loadData below.
        refreshLayout.setOnRefreshListener(layout -> otherPageData.getRefresh(userId, true));
        refreshLayout.setOnLoadMoreListener(layout -> otherPageData.getRefresh(userId, false));

        otherPageManager.loadData(this, refreshLayout, recyclerView, userId, otherPageData);
        otherPageManager.playVideo(refreshLayout, recyclerView);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLikeEvent(LikeEvent event) {
        // The manager is null after recycle, so late events are dropped.
        if (otherPageManager != null) {
            otherPageManager.updateLikeStatus(event);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // recycle runs here and again in onDestroy; on the second run the null checks leave
        // nothing to do.
        recycle();
    }

    @Override
    protected void onDestroy() {
        recycle();
        super.onDestroy();
    }

    /**
     * Detaches the adapter before handing the data object to the manager's recycleRes. Nulling the
     * fields makes repeated calls harmless.
     */
    private void recycle() {
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
        }
        if (otherPageManager != null) {
            otherPageManager.recycleRes(otherPageData);
            otherPageManager = null;
        }
        recyclerView = null;
        refreshLayout = null;
    }
}
