package app.chat;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.talvevio.ydd.R;
import com.jaltavel.baselibrary.bean.ReportDetail;
import com.jaltavel.baselibrary.bean.ReportResult;
import com.jaltavel.baselibrary.callback.CallbackBoolean;
import com.jaltavel.baselibrary.callback.CallbackReportData;
import com.jaltavel.baselibrary.manager.WrapContentLinearLayoutManager;

import app.adapter.FragmentsPagerAdapter;
import app.adapter.ReportMyAdapter;
import app.adapter.ReportOtherAdapter;
import app.api.ApiCallback;
import app.api.ApiRequests;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import app.util.ActivityCache;
import app.util.AppHelper;
import app.util.CornerType;
import app.util.ImageLoader2;
import app.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import zyxd.ycm.live.data.CacheData;
import zyxd.ycm.live.ui.activity.ReportDetailActivity;
import zyxd.ycm.live.ui.activity.ReportPageImpl;
import zyxd.ycm.live.ui.fragment.ReportMyFra;
import zyxd.ycm.live.ui.fragment.ReportOtherFra;
import zyxd.ycm.live.utils.AppUtil;
import zyxd.ycm.live.utils.BusinessHelper;
import zyxd.ycm.live.utils.SettingUtil;

/**
 * 描述：举报中心页面逻辑
 */
public class ReportPageController implements ReportPageImpl {

    /**
     * 本模块可能会使用单例，防止持有activity
     * 和当前页面对应的一些必要变量
     * 使用完毕后，调用clearCallbacks清空相关的变量防止内存泄漏
     */

    /**
     * 我的举报相关变量
     */
    private static int myReportTotalPage = 1;
    /**
     * Each cursor starts equal to its total page count of 1, so the first fetch passes the "page >
     * total" guard. These counters are static and shared by the list pages and the unread check,
     * so resetting them in one place moves paging for the other.
     */
    private static int myReportPage = myReportTotalPage;
    /**
     * 被举报相关变量
     */
    private static int otherReportTotalPage = 1;
    private static int otherReportPage = otherReportTotalPage;

    private static boolean hasMyUnreadReport = false;
    private CallbackReportData otherReportCallback;
    private CallbackReportData myReportCallback;

    /**
     * One shared instance carries the paging counters and the lazily built unread callbacks
     * between screens.
     */
    private static ReportPageController instance;

    private ReportPageController() {
    }

    public static ReportPageController getInstance() {
        if (instance == null) {
            synchronized (ReportPageController.class) {
                instance = new ReportPageController();
            }
        }
        return instance;
    }

    @Override
    public void cacheMyReportReadInfo(ReportDetail reportDetail) {
        // Entries are keyed as user id followed by report id, so another account on the same
        // device does not inherit read marks. For example, user 100 and report "abc" give
        // "100abc".
        String id = CacheData.INSTANCE.getMUserId() + reportDetail.getE();
        String readCache = CacheData.INSTANCE.getReadMyReportInfo();
        if (TextUtils.isEmpty(readCache)) {
            LogUtil.log("ReportPageImpl_是否未读的举报信息,设置我的举报信息已读：" + id);
            CacheData.INSTANCE.setHasUnreadReport(false);
            CacheData.INSTANCE.setReadMyReportInfo(id);
        } else {
            // The cache is one "_"-joined string and membership is a substring test. An id already
            // present is not appended again, and the unread flag is left as it is.
            if (!readCache.contains(id)) {
                readCache = readCache + "_" + id;
                LogUtil.log("ReportPageImpl_是否未读的举报信息,设置我的举报信息已读：" + readCache);
                CacheData.INSTANCE.setHasUnreadReport(false);
                CacheData.INSTANCE.setReadMyReportInfo(readCache);
            }
        }
    }

    @Override
    public void cacheOtherReportReadInfo(List<ReportDetail> list) {
        if (list != null && list.size() != 0) {
            long mId = CacheData.INSTANCE.getMUserId();
            for (ReportDetail report : list) {
                String id = mId + report.getE();
                // The cache is re-read on every pass, so ids appended earlier in this loop are
                // seen and not duplicated.
                String readCache = CacheData.INSTANCE.getReadOtherReportInfo();
                if (TextUtils.isEmpty(readCache)) {
                    LogUtil.log("ReportPageImpl_是否未读的举报信息,设置被处罚信息已读：" + id);
                    CacheData.INSTANCE.setHasUnreadReport(false);
                    CacheData.INSTANCE.setHasOtherUnreadReport(false);
                    CacheData.INSTANCE.setReadOtherReportInfo(id);
                    continue;
                }
                if (!readCache.contains(id)) {
                    readCache = readCache + "_" + id;
                    LogUtil.log("ReportPageImpl_是否未读的举报信息,设置被处罚信息已读：" + readCache);
                    CacheData.INSTANCE.setHasUnreadReport(false);
                    CacheData.INSTANCE.setHasOtherUnreadReport(false);
                    CacheData.INSTANCE.setReadOtherReportInfo(readCache);
                }
            }
        }

    }

    @Override
    public void cacheReadInfo(ReportDetail reportDetail) {
        // Unlike the two methods above, this cache stores the bare report id with no user id
        // prefix.
        String reportId = reportDetail.getE();
        String readCache = CacheData.INSTANCE.getReadReportInfo();
        if (TextUtils.isEmpty(readCache)) {
            LogUtil.log("举报信息已读：缓存1");
            CacheData.INSTANCE.setReadReportInfo(reportId);
        } else {
            if (!readCache.contains(reportId)) {
                readCache = readCache + "_" + reportId;
                LogUtil.log("举报信息已读：缓存2");
                CacheData.INSTANCE.setReadReportInfo(readCache);
            } else {
                LogUtil.log("举报信息已读：已有缓存");
            }
        }
    }

    @Override
    public void checkMyReportTab(Activity activity) {
        if (activity != null) {
            if (!activity.isFinishing()) {
                TextView myReportCheck = activity.findViewById(R.id.myReportCheck);
                TextView myReportNotCheck = activity.findViewById(R.id.myReportUnCheck);
                TextView otherReportCheck = activity.findViewById(R.id.otherReportCheck);
                LinearLayout otherReportNotCheck = activity.findViewById(R.id.otherReportUnCheck);
                myReportCheck.setVisibility(View.VISIBLE);
                myReportNotCheck.setVisibility(View.GONE);
                otherReportCheck.setVisibility(View.GONE);
                otherReportNotCheck.setVisibility(View.VISIBLE);
                // The red dot on the "other" tab only shows while that tab is unselected, so it is
                // refreshed from the cached flag here.
                updateOtherUnreadBadge(activity);
            }
        }
    }

    @Override
    public void checkOtherReportTab(Activity activity) {
        if (activity != null) {
            if (!activity.isFinishing()) {
                TextView myReportCheck = activity.findViewById(R.id.myReportCheck);
                TextView myReportNotCheck = activity.findViewById(R.id.myReportUnCheck);
                TextView otherReportCheck = activity.findViewById(R.id.otherReportCheck);
                LinearLayout otherReportNotCheck = activity.findViewById(R.id.otherReportUnCheck);
                myReportCheck.setVisibility(View.GONE);
                myReportNotCheck.setVisibility(View.VISIBLE);
                otherReportCheck.setVisibility(View.VISIBLE);
                otherReportNotCheck.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void checkReportDetail(Activity activity, ImageView imageView, ReportDetail reportDetail) {
        if (imageView == null) {
            return;
        }
        // This check also sets the global unread flag as a side effect when the report is unread.
        if (hasUnReadMyReport(reportDetail)) {
            imageView.setBackgroundResource(R.mipmap.ydd_lib_ui3_report_detail);
        } else {
            imageView.setBackgroundResource(R.mipmap.ydd_lib_ui3_report_detail_old);
        }

        LogUtil.log("举报信息已读 加载详情");

        // Views are recycled by the list, so any listener left from a previous item is replaced
        // rather than stacked.
        imageView.setOnClickListener(null);
        imageView.setOnClickListener(v -> {
            openReportDetail(activity, reportDetail, imageView, v);
        });
    }

    @Override
    public void getMyReportData(Activity activity, CallbackReportData callbackReportData) {
        // Stops once the cursor has passed the last page the server reported. For example, with a
        // total of 3 the cursor reaches 4 after page 3 loads, and later load-more calls return
        // without a request.
        if (myReportPage > myReportTotalPage) {
            LogUtil.log("获取举报信息,myReportCurrentPage > myReportTotalPage");
            return;
        }
        ApiRequests.getReportInfo2(activity, 1, myReportPage, new ApiCallback() {
            @Override
            public void onFail(String err, int code, int jobCode) {
                super.onFail(err, code, jobCode);
                LogUtil.log("获取举报信息,失败：" + code + "_" + err);
                if (callbackReportData != null) {
                    // Failure is passed on as null, so list pages still refresh their empty state
                    // and the unread chain still continues.
                    callbackReportData.onBack(null);
                }
                SettingUtil.INSTANCE.dealWithError(code, 0, ActivityCache.getMainActivity(), err);
            }

            @Override
            public void onSuccess(Object result, String msg, int code, int jobCode) {
                super.onSuccess(result, msg, code, jobCode);
                LogUtil.log("获取举报信息,成功：" + result.toString());
                ReportResult reportRecord = (ReportResult) result;
                // The server's total and current page drive the cursor. For example, a total of 3
                // and a current page of 1 give a next request for page 2.
                myReportTotalPage = reportRecord.getB();
                myReportPage = reportRecord.getC();
                myReportPage = myReportPage + 1;
                if (callbackReportData != null) {
                    List<ReportDetail> list = reportRecord.getA();
                    if (list != null && list.size() > 0) {
                        callbackReportData.onBack(list);
                    } else {
                        // An empty page is passed on as null, just like a failure, so consumers
                        // handle only a single "no data" case.
                        callbackReportData.onBack(null);
                    }
                }
            }
        });
    }

    @Override
    public void getOtherReportData(Activity activity, CallbackReportData callbackReportData) {
        // Same paging rule as my reports, using the separate "other" cursor and request type 2
        // instead of 1.
        if (otherReportPage > otherReportTotalPage) {
            LogUtil.log("获取举报信息,被举报信息 没有更多");
            return;
        }
        ApiRequests.getReportInfo2(activity, 2, otherReportPage, new ApiCallback() {
            @Override
            public void onFail(String err, int code, int jobCode) {
                super.onFail(err, code, jobCode);
                LogUtil.log("获取举报信息,被举报信息 失败：" + code + "_" + err);
                if (callbackReportData != null) {
                    callbackReportData.onBack(null);
                }
            }

            @Override
            public void onSuccess(Object result, String msg, int code, int jobCode) {
                super.onSuccess(result, msg, code, jobCode);
                LogUtil.log("获取举报信息,被举报信息 成功：" + result.toString());
                ReportResult reportRecord = (ReportResult) result;
                otherReportTotalPage = reportRecord.getB();
                otherReportPage = reportRecord.getC();
                otherReportPage = otherReportPage + 1;
                if (callbackReportData != null) {
                    List<ReportDetail> list = reportRecord.getA();
                    if (list != null && list.size() > 0) {
                        callbackReportData.onBack(list);
                    } else {
                        callbackReportData.onBack(null);
                    }
                }
            }
        });
    }

    @Override
    public boolean hasRead(ReportDetail reportDetail) {
        String reportId = reportDetail.getE();
        String readCache = CacheData.INSTANCE.getReadReportInfo();
        if (TextUtils.isEmpty(readCache)) {
            LogUtil.log("举报信息已读：未读1");
            return false;
        } else {
            if (!readCache.contains(reportId)) {
                LogUtil.log("举报信息已读：未读2");
                return false;
            } else {
                LogUtil.log("举报信息已读：已读");
                return true;
            }
        }
    }

    @Override
    public boolean hasUnReadMyReport(ReportDetail reportDetail) {
        String readCache = CacheData.INSTANCE.getReadMyReportInfo();
        // Only handled reports (getC() == 1) can be unread here, so reports still in progress
        // never raise the flag. The substring test on the bare id still matches entries stored as
        // user id plus id.
        if (TextUtils.isEmpty(readCache) && reportDetail.getC() == 1) {
            CacheData.INSTANCE.setHasUnreadReport(true);
            return true;
        } else {
            if (!readCache.contains(reportDetail.getE())) {
                if (reportDetail.getC() == 1) {
                    CacheData.INSTANCE.setHasUnreadReport(true);
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean hasUnReadOtherReport(ReportDetail reportDetail) {
        String readCache = CacheData.INSTANCE.getReadOtherReportInfo();
        // An empty read cache means nothing has been seen yet, so any report counts as unread.
        if (TextUtils.isEmpty(readCache)) {
            CacheData.INSTANCE.setHasUnreadReport(true);
            return true;
        } else {
            if (!readCache.contains(reportDetail.getE())) {
                CacheData.INSTANCE.setHasUnreadReport(true);
                return true;
            }
        }
        return false;
    }

    @Override
    public void hasUnReadReport(Activity activity, CallbackBoolean callbackBoolean) {
        if (callbackBoolean == null) {
            return;
        }
        // A cached unread flag answers at once with no network call. Only a false flag triggers a
        // fresh check.
        if (CacheData.INSTANCE.getHasUnreadReport()) {
            LogUtil.log("ReportPageImpl_是否未读的举报信息：缓存有未读");
            callbackBoolean.onBack(true);
            return;
        }
        // Both cursors are reset so the unread check looks at the first page of each list. Running
        // it while a list page is open also moves that page's cursor.
        myReportTotalPage = 1;
        myReportPage = myReportTotalPage;
        otherReportTotalPage = 1;
        otherReportPage = otherReportTotalPage;
        fetchMyReportUnread(activity, callbackBoolean);
    }

    @Override
    public void initMyReportRecycleView(Activity activity, View view) {
        if (activity != null && !activity.isFinishing()) {
            if (view != null) {
                RecyclerView recyclerView = view.findViewById(R.id.reportCentreRecycle);
                SmartRefreshLayout smartRefreshLayout = view.findViewById(R.id.reportCentreRefresh);
                // The old adapter is detached before a new list and adapter are built for this
                // view.
                recyclerView.setAdapter(null);
                List<ReportDetail> reportList = new ArrayList<>();
                ReportMyAdapter adapter = new ReportMyAdapter(activity, reportList);
                CallbackReportData callbackReportData = dataList -> {
                    prependMyReportData(reportList, adapter, view, dataList);
                };
                recyclerView.setHasFixedSize(true);
                recyclerView.setNestedScrollingEnabled(true);
                recyclerView.setAdapter(adapter);
                // Change animations are turned off, then the animator is removed altogether, so
                // notifyDataSetChanged redraws without animation.
                RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
                if (animator != null) {
                    ((DefaultItemAnimator) animator).setSupportsChangeAnimations(false);
                }
                recyclerView.setItemAnimator(null);
                WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(ActivityCache.getMainActivity(), RecyclerView.VERTICAL, false);
                recyclerView.setLayoutManager(linearLayoutManager);
                BusinessHelper.getSmartRefreshLayout(smartRefreshLayout, activity);
                smartRefreshLayout.setOnRefreshListener(refreshLayout -> onMyReportRefresh(reportList, activity, callbackReportData, refreshLayout));
                smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> onMyReportLoadMore(activity, callbackReportData, refreshLayout));
                // A fresh page always starts from page 1, even if an earlier list or unread check
                // exhausted the cursor.
                myReportPage = 1;
                myReportTotalPage = 1;
                getMyReportData(activity, callbackReportData);
            }
        }
    }

    private void onMyReportLoadMore(Activity activity, CallbackReportData callbackReportData, RefreshLayout refreshLayout) {
        // This is called before the request, so the end of the indicator does not wait for the
        // response.
        refreshLayout.finishLoadMore(1000);
        getMyReportData(activity, callbackReportData);
    }

    private void onMyReportRefresh(List<ReportDetail> reportList, Activity activity, CallbackReportData callbackReportData, RefreshLayout refreshLayout) {
        refreshLayout.finishRefresh(1000);
        // The list is cleared before the cursor is reset, so the refreshed first page is not
        // merged with old rows.
        reportList.clear();
        myReportPage = 1;
        myReportTotalPage = 1;
        getMyReportData(activity, callbackReportData);
    }

    private void prependMyReportData(List<ReportDetail> reportList, ReportMyAdapter adapter, View view, List<ReportDetail> dataList) {
        if (dataList != null && dataList.size() > 0) {
            // Each new page is inserted at the front. For example, page 1 [a,b] followed by page 2
            // [c,d] gives [c,d,a,b].
            reportList.addAll(0, dataList);
        }
        // This is notified even when no data arrived, so the empty-state view is re-evaluated
        // after failures too.
        adapter.notifyDataSetChanged();
        updateMyReportBg(view, reportList);
    }

    @Override
    public void initMyReportTab(Activity activity) {
        TextView myReportNotCheck = activity.findViewById(R.id.myReportUnCheck);
        myReportNotCheck.setOnClickListener(v -> {
            selectMyReportPage(activity, v);
        });
    }

    private void selectMyReportPage(Activity activity, View v) {
        checkMyReportTab(activity);
        ViewPager2 vp = activity.findViewById(R.id.reportCentreViewPaper);
        vp.setCurrentItem(0);
    }

    @Override
    public void initOtherReportRecycleView(Activity activity, View view) {
        if (activity != null && !activity.isFinishing()) {
            if (view != null) {
                TextView tip = view.findViewById(R.id.nullTip);
                tip.setText(activity.getString(R.string.report_null));
                RecyclerView recyclerView = view.findViewById(R.id.reportCentreRecycle);
                SmartRefreshLayout smartRefreshLayout = view.findViewById(R.id.reportCentreRefresh);
                recyclerView.setAdapter(null);
                List<ReportDetail> reportList = new ArrayList<>();
                ReportOtherAdapter adapter = new ReportOtherAdapter(activity, reportList);
                CallbackReportData callbackReportData = dataList -> {
                    appendOtherReportData(reportList, adapter, view, dataList);
                };
                recyclerView.setHasFixedSize(true);
                recyclerView.setNestedScrollingEnabled(true);
                recyclerView.setAdapter(adapter);
                RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
                if (animator != null) {
                    ((DefaultItemAnimator) animator).setSupportsChangeAnimations(false);
                }
                recyclerView.setItemAnimator(null);
                WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(ActivityCache.getMainActivity(), RecyclerView.VERTICAL, false);
                recyclerView.setLayoutManager(linearLayoutManager);
                BusinessHelper.getSmartRefreshLayout(smartRefreshLayout, activity);
                smartRefreshLayout.setOnRefreshListener(refreshLayout -> onOtherReportRefresh(reportList, activity, callbackReportData, refreshLayout));
                smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> onOtherReportLoadMore(activity, callbackReportData, refreshLayout));
                otherReportTotalPage = 1;
                otherReportPage = 1;
                getOtherReportData(activity, callbackReportData);
            }
        }
    }

    private void appendOtherReportData(List<ReportDetail> reportList, ReportOtherAdapter adapter, View view, List<ReportDetail> dataList) {
        if (dataList != null && dataList.size() > 0) {
            reportList.addAll(dataList);
            // Reports against the user count as read as soon as they are loaded into the list.
            // This also clears both cached unread flags.
            cacheOtherReportReadInfo(dataList);
        }
        adapter.notifyDataSetChanged();
        updateOtherReportBg(view, reportList);
    }

    private void onOtherReportRefresh(List<ReportDetail> reportList, Activity activity, CallbackReportData callbackReportData, RefreshLayout refreshLayout) {
        refreshLayout.finishRefresh(1000);
        reportList.clear();
        otherReportTotalPage = 1;
        otherReportPage = 1;
        getOtherReportData(activity, callbackReportData);
    }

    private void onOtherReportLoadMore(Activity activity, CallbackReportData callbackReportData, RefreshLayout refreshLayout) {
        refreshLayout.finishLoadMore(1000);
        getOtherReportData(activity, callbackReportData);
    }

    @Override
    public void initOtherReportTab(Activity activity) {
        LinearLayout otherReportNotCheck = activity.findViewById(R.id.otherReportUnCheck);
        updateOtherUnreadBadge(activity);
        otherReportNotCheck.setOnClickListener(v -> {
            selectOtherReportPage(activity, v);
        });
    }

    private void selectOtherReportPage(Activity activity, View v) {
        checkOtherReportTab(activity);
        ViewPager2 vp = activity.findViewById(R.id.reportCentreViewPaper);
        vp.setCurrentItem(1);
    }

    @Override
    public void initViewPaper(Activity activity) {
        // Index 0 is my reports and index 1 is reports against the user. The tab handlers rely on
        // these indexes through setCurrentItem(0) and setCurrentItem(1).
        List<Fragment> fragments = new ArrayList<>(2);
        ReportMyFra my = new ReportMyFra();
        ReportOtherFra other = new ReportOtherFra();
        fragments.add(my);
        fragments.add(other);
        // The activity must be a FragmentActivity, or this cast throws ClassCastException.
        FragmentsPagerAdapter adapter = new FragmentsPagerAdapter((FragmentActivity) activity, fragments);
        ViewPager2 vp = activity.findViewById(R.id.reportCentreViewPaper);
        vp.setAdapter(adapter);
        vp.setCurrentItem(0);
    }

    @Override
    public void loadMyReportContent(ReportMyAdapter.ReportMyViewHolder holder, ReportDetail reportDetail) {
        String who = reportDetail.getG();
        String what = reportDetail.getD();
        // The reporter name is prefixed and highlighted. For example, who "A" and what " was
        // handled" show "A was handled" with "A" in blue.
        String content = who + what;
        AppHelper.setHighlightText(holder.content, content, who, "#0083FE");
    }

    @Override
    public void loadMyReportImage(Activity activity, ReportMyAdapter.ReportMyViewHolder holder, ReportDetail reportDetail) {
        if (activity != null && !activity.isFinishing()) {
            String imagePath = reportDetail.getF();
            if (TextUtils.isEmpty(imagePath)) {
                holder.imageParent.setVisibility(View.GONE);
            } else {
                holder.imageParent.setVisibility(View.VISIBLE);
                List<String> reportImageList = new ArrayList<>();
                // Image paths are joined by "#" and at most three are shown. For example,
                // "a#b#c#d" loads a, b and c only.
                String[] reportImages = imagePath.split("#");
                for (int i = 0; i < reportImages.length; i++) {
                    if (i >= 3) {
                        break;
                    }
                    ImageView imageView = (ImageView) holder.images.get(i);
                    // Every URL is added, even an empty one, so list positions stay aligned with
                    // holder.images for preview indexing.
                    String realUrl = AppUtil.getUrlPath(activity, reportImages[i]);
                    reportImageList.add(realUrl);
                    if (!TextUtils.isEmpty(realUrl) && imageView != null) {
                        ImageLoader2.loadTopHomeImage(imageView, realUrl, CornerType.ALL, 8);
                        // The listener closes over the shared list, which holds every URL from
                        // this call by the time a click can happen.
                        imageView.setOnClickListener(v -> {
                            removeReportImage(holder, reportImageList, v);
                        });
                    }
                }
            }
        }
    }

    private static void removeReportImage(ReportMyAdapter.ReportMyViewHolder holder, List<String> reportImageList, View v) {
        for (int j = 0; j < holder.images.size(); j++) {
            ImageView iv = (ImageView) holder.images.get(j);
            // The clicked slot is found by view id, and its position in holder.images becomes the
            // start index in the URL list.
            if (iv.getId() == v.getId()) {
                AppHelper.previewImages(reportImageList, j);
            }
        }
    }

    @Override
    public void loadMyReportName(ReportMyAdapter.ReportMyViewHolder holder, ReportDetail reportDetail) {
        holder.name.setText(reportDetail.getB());
    }

    @Override
    public void loadMyReportState(ReportMyAdapter.ReportMyViewHolder holder, ReportDetail reportDetail) {
        // Only 0 means "in progress". Every other value is shown as handled.
        if (reportDetail.getC() == 0) {
            holder.state.setText("处理中");
            holder.state.setTextColor(Color.parseColor("#FF0000"));
        } else {
            holder.state.setText("已处理");
            holder.state.setTextColor(Color.parseColor("#2BBA1F"));
        }
    }

    @Override
    public void loadMyReportTime(ReportMyAdapter.ReportMyViewHolder holder, ReportDetail reportDetail) {
        holder.time.setText(reportDetail.getE());
    }

    @Override
    public void loadOtherReportContent(ReportOtherAdapter.ReportOtherViewHolder holder, ReportDetail reportDetail) {
        // 处理高亮显示
        String highlightPart = reportDetail.getE();
        String all = reportDetail.getD();
        AppHelper.setHighlightText(holder.contentView, all, highlightPart, "#0083FE");
    }

    @Override
    public void onBack(Activity activity) {
        ImageView back = activity.findViewById(R.id.reportBack);
        back.setOnClickListener(v -> {
            closeActivity(activity, v);
        });
    }

    private static void closeActivity(Activity activity, View v) {
        if (activity != null) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * The unread callbacks are built once and then reused. Clearing them lets the next check
     * capture a new activity and CallbackBoolean instead of the first caller's.
     */
    public void clearCallbacks() {
        myReportCallback = null;
        otherReportCallback = null;
    }

    private void handleMyReportUnread(CallbackBoolean callbackBoolean, Activity activity, List<ReportDetail> dataList) {
        boolean isUnRead = false;
        if (dataList != null && dataList.size() > 0) {
            for (ReportDetail reportDetail : dataList) {
                if (hasUnReadMyReport(reportDetail)) {
                    isUnRead = true;
                    break;
                }
            }
        }
        // The caller may be told "true" here and again after the second fetch, so CallbackBoolean
        // must tolerate repeated calls. The second fetch still runs so the "other" flag and badge
        // stay current.
        if (isUnRead) {
            LogUtil.log("ReportPageImpl_是否未读的举报信息：我的举报有未读");
            callbackBoolean.onBack(true);
            // This must be set before the second fetch, because handleOtherReportUnread reads it
            // to decide the final answer.
            hasMyUnreadReport = true;
            fetchOtherReportUnread(activity, callbackBoolean);
        } else {
            LogUtil.log("ReportPageImpl_是否未读的举报信息：我的举报没有未读");
            hasMyUnreadReport = false;
            fetchOtherReportUnread(activity, callbackBoolean);
        }
    }

    private void handleOtherReportUnread(CallbackBoolean callbackBoolean, List<ReportDetail> dataList) {
        boolean isUnRead = false;
        if (dataList != null && dataList.size() > 0) {
            for (ReportDetail reportDetail : dataList) {
                if (hasUnReadOtherReport(reportDetail)) {
                    isUnRead = true;
                    break;
                }
            }
        }
        if (isUnRead) {
            LogUtil.log("ReportPageImpl_是否未读的举报信息：我的处罚有未读hasMyReportUnRead:" + hasMyUnreadReport);
            CacheData.INSTANCE.setHasOtherUnreadReport(true);
            if (callbackBoolean != null) {
                callbackBoolean.onBack(true);
            }
        } else {
            LogUtil.log("ReportPageImpl_是否未读的举报信息：我的处罚没有未读：hasMyReportUnRead:" + hasMyUnreadReport);
            if (callbackBoolean != null) {
                // The result from my reports is carried over, so a false answer is given only when
                // both lists have nothing unread. Only then are the cached flags cleared.
                if (hasMyUnreadReport) {
                    callbackBoolean.onBack(true);
                } else {
                    callbackBoolean.onBack(false);
                    CacheData.INSTANCE.setHasUnreadReport(false);
                    CacheData.INSTANCE.setHasOtherUnreadReport(false);
                }
            }
        }
    }

    public void fetchMyReportUnread(Activity activity, CallbackBoolean callbackBoolean) {
        // Only the first caller's activity and CallbackBoolean are captured. Later calls reuse
        // this lambda until clearCallbacks runs.
        if (myReportCallback == null) {
            myReportCallback = dataList -> {
                handleMyReportUnread(callbackBoolean, activity, dataList);
            };
        }
        getMyReportData(activity, myReportCallback);
    }

    public void fetchOtherReportUnread(Activity activity, CallbackBoolean callbackBoolean) {
        if (otherReportCallback == null) {
            otherReportCallback = dataList -> {
                handleOtherReportUnread(callbackBoolean, dataList);
            };
        }
        getOtherReportData(activity, otherReportCallback);
    }

    @Override
    public void updateMyReportBg(View view, List<ReportDetail> reportList) {
        LinearLayout nullLl = view.findViewById(R.id.nullLl);
        if (reportList == null || reportList.size() == 0) {
            nullLl.setVisibility(View.VISIBLE);
            TextView tip = view.findViewById(R.id.nullTip);
            // The tip text comes from the main activity, so that activity must still be available
            // when this runs.
            tip.setText(ActivityCache.getMainActivity().getString(R.string.me_report_null));
            View btn = view.findViewById(R.id.nullBtn);
            btn.setVisibility(View.GONE);
        } else {
            nullLl.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateOtherReportBg(View view, List<ReportDetail> reportList) {
        LinearLayout nullLl = view.findViewById(R.id.nullLl);
        if (reportList == null || reportList.size() == 0) {
            nullLl.setVisibility(View.VISIBLE);
            TextView tip = view.findViewById(R.id.nullTip);
            tip.setText(ActivityCache.getMainActivity().getString(R.string.report_null));
            View btn = view.findViewById(R.id.nullBtn);
            btn.setVisibility(View.GONE);
        } else {
            nullLl.setVisibility(View.GONE);
        }
    }

    private static void openReportDetail(Activity activity, ReportDetail reportDetail, ImageView imageView, View v) {
        if (activity != null) {
            if (!activity.isFinishing()) {
                Intent intent = new Intent(activity, ReportDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("ReportDetailKey", reportDetail);
                intent.putExtras(bundle);
                // The report is marked read and the icon switched to the "old" image before the
                // detail screen starts, so returning to the list shows it as read.
                getInstance().cacheMyReportReadInfo(reportDetail);
                imageView.setBackgroundResource(R.mipmap.ydd_lib_ui3_report_detail_old);
                activity.startActivity(intent);
            }
        }
    }

    public void updateOtherUnreadBadge(Activity activity) {
        View otherReportUnCheckMsg = activity.findViewById(R.id.otherReportUnCheckMsg);
        if (otherReportUnCheckMsg != null) {
            if (CacheData.INSTANCE.getHasOtherUnreadReport()) {
                otherReportUnCheckMsg.setVisibility(View.VISIBLE);
            } else {
                otherReportUnCheckMsg.setVisibility(View.GONE);
            }
        }
    }
}
