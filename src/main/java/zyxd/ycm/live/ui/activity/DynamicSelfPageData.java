/*
 * Keeps a paged list of the current user's own dynamic posts and pushes it to a PageDataCallback.
 * getRefresh resets to page 1 and clears the list, while getMore moves to the next page. Both
 * start a background thread that calls ApiRequests.loadMyDynamic. On success the page counters
 * come from the response, and new items are merged into dataList on the main handler, skipping ids
 * already present. Every outcome ends in refreshPage, which hands dataList and hasMOre to the
 * callback on the main thread.
 */
package zyxd.ycm.live.ui.activity;

import android.text.TextUtils;

import com.jaltavel.baselibrary.bean.DynamicMineRequest;
import com.jaltavel.baselibrary.bean.PersonaDynamicRespond;
import com.jaltavel.baselibrary.bean.PersonaDynamicRespondList;

import app.api.ApiCallback;
import app.api.ApiRequests;

import app.util.ActivityCache;
import app.util.AppConstants;
import app.util.AppHelper;
import app.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import callback.PageDataCallback;

public class DynamicSelfPageData {
    //当前页码
    private int currentPage = 0;
    //总页码
    private int totalPage = 20;
    //是否刷新可以继续进行
    private boolean hasMOre = true;
    private PageDataCallback callback;

    /**
     * The callback receives this same list instance, so it is only ever changed in place.
     */
    public final List<PersonaDynamicRespond> dataList = new ArrayList<>();


    /**
     * 加载数据
     */
    private void init(final long age) {
        // The thread only starts the request; the results come back through ApiCallback.
        new Thread(() -> {
            LogUtil.logInfo("初始化");
            startRequest(age);
        }).start();
    }

    private void parseData(List<PersonaDynamicRespond> result) {
        if (result == null || result.size() == 0) {
            refreshPage();
            return;
        }
        //折叠操作
        if (dataList.size() == 0) {
            dataList.addAll(result);
        } else {
            // Incoming items are compared against a snapshot of the list before this batch. For
            // example, dataList ids {a,b} and result {b,c} add only c, giving {a,b,c}.
            List<PersonaDynamicRespond> temp = new ArrayList<>(dataList);
            for (PersonaDynamicRespond item : result) {
                boolean add = true;
                for (PersonaDynamicRespond item1 : temp) {
                    if (TextUtils.equals(item.getDynamicId(), item1.getDynamicId())) {
                        add = false;
                        break;
                    }
                }
                if (add) {
                    dataList.add(item);
                }
            }
        }
        refreshPage();
    }

    private void refreshPage() {
        LogUtil.logInfo("当前动态用户数据大小：" + dataList.size());
        if (AppHelper.isMainThread()) {
            if (callback != null) {
                callback.onDataChanged(dataList, hasMOre);
            }
        } else {
            ActivityCache.mainHandler.post(() -> {
                if (callback != null) {
                    callback.onDataChanged(dataList, hasMOre);
                }
            });
        }
    }

    /**
     * 发起请求拉取动态数据
     */
    private void startRequest(final long age) {
        final DynamicMineRequest request = new DynamicMineRequest(
                AppHelper.getCachedUserId(),
                currentPage
                , 0, 0, 0);

        ApiRequests.loadMyDynamic(request, new ApiCallback() {
            @Override
            public void onFail(String result, int page, int totalPage) {
                super.onFail(result, page, totalPage);
                // Undoes the increment from getMore. For example, page 2 moved to 3 and the
                // request failed, so currentPage returns to 2 and the next getMore asks for 3
                // again. Page 1 is never decremented.
                if (currentPage > 1) {
                    currentPage--;
                }
                refreshPage();

            }

            @Override
            public void onSuccess(Object result, String msg, int flag, int page) {
                super.onSuccess(result, msg, flag, page);
                if (result == null) {
                    refreshPage();
                    return;
                }
                PersonaDynamicRespondList data = (PersonaDynamicRespondList) result;
                totalPage = data.getTotalPage();
                currentPage = data.getPage();
                // For example, page 3 of totalPage 3 gives false, which blocks further getMore
                // calls.
                hasMOre = currentPage < totalPage;
                final List<PersonaDynamicRespond> result1 = data.getList();

                AppConstants.myDynamicStatus = data.getStatus();
                LogUtil.logInfo("当前动态用户数据大小 result：" + result1.size());
                if (result1.size() > 0) {
                    // Clearing and merging run on the main handler, the same thread that delivers
                    // the list to the callback. A page 1 reply replaces the list instead of
                    // merging into it.
                    ActivityCache.mainHandler.post(() -> {
                        if (currentPage == 1) {
                            dataList.clear();
                        }
                        parseData(result1);
                    });
                } else {
                    // An empty page still notifies, so the UI learns the new hasMOre value.
                    refreshPage();
                }
            }

        });
    }

    /**
     * Removes only the first item with a matching id and notifies only when something was removed.
     */
    public void delete(String dynamicId) {
        if (TextUtils.isEmpty(dynamicId)) {
            return;
        }
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        PersonaDynamicRespond del = null;
        for (PersonaDynamicRespond item : dataList) {
            if (item == null) {
                continue;
            }
            if (TextUtils.equals(dynamicId, item.getDynamicId())) {
                del = item;
                break;
            }
        }
        if (del != null) {
            dataList.remove(del);
            refreshPage();
        }
    }

    public PageDataCallback getCallback() {
        return callback;
    }

    /**
     * The page number advances before the request is made. Items from the new page are merged
     * without duplicate ids. Nothing is requested once the last page has arrived.
     */
    public void getMore(long age) {
        if (!hasMOre) {
            return;
        }
        // The page number is advanced before the request is sent, and it is rolled back in onFail.
        currentPage++;
        init(age);
    }

    /**
     * Resets paging and clears the list before the page 1 request, so the reply starts from an
     * empty list.
     */
    public void getRefresh(long age) {
        currentPage = 1;
        hasMOre = true;
        totalPage = 20;
        dataList.clear();
        init(age);
    }

    /**
     * Drops the callback, so a reply that is still pending notifies no one.
     */
    public void recycleRes() {
        dataList.clear();
        currentPage = 1;
        callback = null;
        hasMOre = true;
        totalPage = 20;
    }

    public void setCallback(PageDataCallback callback) {
        this.callback = callback;
    }
}
