/*
 * Keeps the pages of one user's dynamics loaded so far in dataList and informs a PageDataCallback
 * after each request, whether it succeeds or fails. getRefresh sets the page cursor and calls
 * startRequest. The response updates currentPage, totalPage and hasMore, then refreshPage reports
 * the list. The report is posted to the main thread's handler when the response arrives on another
 * thread. recycleRes puts each field back to its starting value and drops the callback.
 */
package zyxd.ycm.live.ui.activity;

import com.jaltavel.baselibrary.bean.PersonaDynamicRequest;
import com.jaltavel.baselibrary.bean.PersonaDynamicRespond;
import com.jaltavel.baselibrary.bean.PersonaDynamicRespondList;

import app.api.ApiCallback;
import app.api.ApiRequests;
import app.util.ActivityCache;
import app.util.AppHelper;
import app.util.GsonHelper;
import app.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import callback.PageDataCallback;

/**
 * Holds the paged list of another user's dynamics (requestPersonaDynamic with the viewer, the
 * author and the page) and pushes each change to the callback on the main thread; the counterpart
 * of DynamicSelfPageData for DynamicOtherActivity.
 */
public class DynamicOtherPageData {
    private int currentPage = 1;
    /**
     * A starting guess of 20 until a response supplies the real page count.
     */
    private int totalPage = 20;
    /**
     * Turns false after a null result, an empty page or the last page.
     */
    private boolean hasMore = true;
    private PageDataCallback callback;

    /**
     * The same list object goes to the callback on every report, so the receiver also sees later
     * changes.
     */
    public final List<PersonaDynamicRespond> dataList = new ArrayList<>();

    private void startRequest(final long userId) {
        // The request carries the viewer's cached id, the author's id and the page to fetch.
        PersonaDynamicRequest request = new PersonaDynamicRequest(AppHelper.getCachedUserId(), userId, currentPage);
        ApiRequests.requestPersonaDynamic2(request, new ApiCallback() {
            @Override
            public void onFail(String msg, int code, int flag) {
                super.onFail(msg, code, flag);
                LogUtil.logInfo("他人动态请求失败：" + msg);
                // A failed next page moves the cursor back, so the next load-more asks for the
                // same page again; page 1 stays at 1.
                if (currentPage > 1) {
                    currentPage--;
                }
                refreshPage();
            }

            @Override
            public void onSuccess(Object result, String msg, int code, int flag) {
                super.onSuccess(result, msg, code, flag);
                // A null result ends paging but keeps the rows already loaded.
                if (result == null) {
                    hasMore = false;
                    refreshPage();
                    return;
                }
                // The result may arrive as a generic object; a JSON round trip through GsonHelper
                // turns it into the list type.
                PersonaDynamicRespondList data = result instanceof PersonaDynamicRespondList
                        ? (PersonaDynamicRespondList) result
                        : GsonHelper.INSTANCE.fromJson(GsonHelper.INSTANCE.toJson(result), PersonaDynamicRespondList.class);
                totalPage = data.getTotalPage();
                // A positive page number from the server replaces the local cursor.
                if (data.getPage() > 0) {
                    currentPage = data.getPage();
                }
                List<PersonaDynamicRespond> list = data.getList();
                // Page 1 replaces the list; later pages are appended.
                if (currentPage == 1) {
                    dataList.clear();
                }
                if (list != null) {
                    dataList.addAll(list);
                }
                // Example: page 3 of 5 with 10 rows gives true; page 5 of 5, or an empty page,
                // gives false.
                hasMore = list != null && list.size() > 0 && currentPage < totalPage;
                refreshPage();
            }
        });
    }

    private void refreshPage() {
        // On the main thread the callback runs at once. Otherwise the call is posted, and the
        // callback is read again when the post runs, so a recycleRes in between silences it.
        if (AppHelper.isMainThread()) {
            if (callback != null) {
                callback.onDataChanged(dataList, hasMore);
            }
        } else {
            ActivityCache.mainHandler.post(() -> {
                if (callback != null) {
                    callback.onDataChanged(dataList, hasMore);
                }
            });
        }
    }

    public PageDataCallback getCallback() {
        return callback;
    }

    public void setCallback(PageDataCallback callback) {
        this.callback = callback;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * refresh true starts again from page 1; false asks for the next page.
     */
    public void getRefresh(long userId, Boolean refresh) {
        // A null refresh counts as a refresh.
        if (refresh == null || refresh) {
            currentPage = 1;
            totalPage = 20;
            hasMore = true;
        } else {
            // The cursor moves forward before the request, and onFail moves it back.
            currentPage++;
        }
        startRequest(userId);
    }

    /**
     * With the callback null, a response still in flight updates the fields and dataList but
     * reports to no one.
     */
    public void recycleRes() {
        dataList.clear();
        currentPage = 1;
        callback = null;
        hasMore = true;
        totalPage = 20;
    }
}
