/*
 * Keeps a static queue of floating-screen items fetched from the server and hands out the ones not
 * yet shown. request blocks overlapping fetches with the requesting flag, and startRequest
 * replaces dataList on success; while a fetch is pending, getChatData, getData and setShowPosition
 * do nothing. setShowPosition marks an item shown and records its index, scrollIng flags that the
 * display moved on, and getChatData uses both to drop earlier and already shown items, rebuilding
 * dataList from the rest. All state is static and shared by every caller.
 */
package zyxd.ycm.live.data;

import android.app.Activity;
import android.util.Log;

import com.jaltavel.baselibrary.bean.TvResInfo;
import com.jaltavel.baselibrary.bean.TvResInfoItem;

import app.api.ApiCallback;
import app.api.ApiRequests;

import app.util.ActivityCache;
import app.util.LogUtil;

import java.util.concurrent.CopyOnWriteArrayList;

import zyxd.ycm.live.utils.AppUtil;

public class ScreenBannerData {
    /**
     * Public and often replaced rather than edited, so a caller holding an old reference may later
     * see that list cleared.
     */
    public static CopyOnWriteArrayList<TvResInfoItem> dataList = null;
    private static boolean requesting = false;
    private static long requestTime = 0;
    private static boolean isScroll = false;  //是否滚动了
    private static int showPosition = 0;  //当前展示的位置

    public static void clear() {
        if (dataList != null) {
            dataList.clear();
        }
    }

    /**
     * Trace: with [x, y, z], showPosition 1 and isScroll true, the position becomes 2, so only z
     * is checked; if z is unshown, dataList becomes [z] and the position resets to 0. If every
     * remaining item is shown, dataList becomes null and null is returned. A position at or past
     * the end returns null and leaves the list as it is.
     */
    public static CopyOnWriteArrayList<TvResInfoItem> getChatData() {
        if (requesting) {
            LogUtil.debug("飘屏正在更新 getChatData");
            return null;
        }
        if (dataList != null && dataList.size() > 0) {
            // The loop reads a fixed snapshot while dataList itself is replaced below.
            CopyOnWriteArrayList<TvResInfoItem> copyData = new CopyOnWriteArrayList<>(dataList);
            if (isScroll) {
                showPosition++;
                isScroll = false;
            }
            if (showPosition < copyData.size()) {
                CopyOnWriteArrayList<TvResInfoItem> newCopyData = new CopyOnWriteArrayList<>();
                for (int i = showPosition; i < copyData.size(); i++){
                    TvResInfoItem item = null;
                    try {
                        item = copyData.get(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("ScreenBannerData", "ScreenBannerData getChatData数组越界");
                        break;
                    }
                    if (item != null) {
                        LogUtil.debug("飘屏正在展示 飘屏状态：" + item.getS1() + " hasShow:" + item.getHasShow());
                        if (item.getHasShow()) continue;
                        newCopyData.add(item);
                    }
                }

                if (dataList != null) {
                    dataList.clear();
                    dataList = null;
                }
                // Reset to 0 because the rebuilt list starts at the old showPosition.
                showPosition = 0;
                if (newCopyData != null && newCopyData.size() > 0) {
                    dataList = new CopyOnWriteArrayList<>(newCopyData);
                }
                return dataList;
            }
            return null;
        }
        return null;
    }

    /**
     * Returns the unshown items as a new list and empties dataList, so each item is handed out at
     * most once per fetch; if none remain, the emptied dataList is returned, and null if no data
     * was ever loaded.
     */
    public static CopyOnWriteArrayList<TvResInfoItem> getData() {
        if (requesting) {
            LogUtil.debug("飘屏正在更新 getData");
            return null;
        }
        if (dataList != null && dataList.size() > 0) {
            CopyOnWriteArrayList<TvResInfoItem> copyData = new CopyOnWriteArrayList<>(dataList);
            CopyOnWriteArrayList<TvResInfoItem> newCopyData = new CopyOnWriteArrayList<>();
            for (TvResInfoItem item : copyData) {
                if (item == null) continue;
                if (item.getHasShow()) continue;

                LogUtil.debug("飘屏正在展示 飘屏状态：" + item.getS1() + " hasShow:" + item.getHasShow());
                newCopyData.add(item);
            }

            if (newCopyData.size() > 0) {
                dataList.clear();
                return newCopyData;
            }
            dataList.clear();

            return dataList;

        }
        return dataList;
    }

    public static void request(Activity activity) {
        // No fetch for an activity that AppUtil reports as not running.
        if (!AppUtil.isActivityRunning(activity)) {
            return;
        }
        if (requesting) {
            LogUtil.debug("飘屏正在更新 request");
            return;
        }
        // Set before the request and cleared in both ApiCallback paths, so only one fetch runs at
        // a time.
        requesting = true;
        startRequest(activity);
    }

    public static void scrollIng() {
        isScroll = true;

    }

    public static void setShowPosition(int index) {
        if (requesting) {
            LogUtil.debug("飘屏正在更新");
            return;
        }
        // Negative indexes become 0; an index past the end is still recorded as showPosition but
        // marks nothing.
        if (index < 0) {
            index = 0;
        }
        isScroll = false;
        try {
            if (dataList != null && dataList.size() > 0) {
                if (index < dataList.size()) {
                    CopyOnWriteArrayList<TvResInfoItem> copyDataList = new CopyOnWriteArrayList<>(dataList);
                    if (copyDataList.size() > 0) {
                        // The copy holds the same item objects as dataList, so setting hasShow
                        // here is what getData and getChatData later see.
                        TvResInfoItem tvResInfoItem = copyDataList.get(index);
                        LogUtil.debug("飘屏正在展示：" + tvResInfoItem.getS1());
                        tvResInfoItem.setHasShow(true);
                        if (dataList != null) {
                            dataList.clear();
                            dataList = null;
                        }
                        dataList = new CopyOnWriteArrayList<>(copyDataList);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        showPosition = index;
    }

    private static void startRequest(Activity activity) {
        requestTime = System.currentTimeMillis();
        ApiRequests.getBarrageInfo(activity, CacheData.INSTANCE.getMUserId(), null, new ApiCallback() {
            @Override
            public void onFail(String msg, int code, int type) {
                super.onFail(msg, code, type);
                requestTime = 0;
                requesting = false;
            }

            @Override
            public void onSuccess(Object msg, String hintMsg, int code, int type) {
                super.onSuccess(msg, hintMsg, code, type);
                // Cleared before the payload is read, so later calls run again even when the
                // payload is empty.
                requesting = false;

                TvResInfo tvResInfo = (TvResInfo) msg;
                // A missing or empty item list keeps the previous dataList; a non-empty one
                // replaces it entirely.
                if (tvResInfo.getA() != null) {
                    if (tvResInfo.getA().size() > 0) {
                        if (dataList != null) {
                            dataList.clear();
                            dataList = null;
                        }
                        dataList = new CopyOnWriteArrayList<>();
                        dataList.addAll(tvResInfo.getA());
                        ActivityCache.mainHandler.post(new Runnable() {
                            @Override
                            public void run() {

                            }
                        });
                    }
                }
                LogUtil.debug("飘屏消息:" + tvResInfo.toString());
            }
        });
    }
}
