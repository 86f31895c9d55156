/*
 * Keeps intimacy-level data for chat partners and maps level titles to badge icons. A static table
 * maps four titles to drawables. The singleton holds a list of IntimacyLevelInfo seeded from
 * HomeCacheStore, merges server responses into it, and writes the result back to that cache.
 * Per-friend lookups, reply checks and batched fetch tasks go to IntimacyTaskManager, while
 * queryIntimacyInfo reads one friend's entry from CacheStore.
 */
package com.tencent.imsdk.conversation;

import android.text.TextUtils;

import com.talvevio.ydd.R;
import com.jaltavel.baselibrary.bean.IntimacyInfoRespond;
import com.jaltavel.baselibrary.bean.IntimacyLevelInfo;
import com.jaltavel.baselibrary.callback.Callback;

import app.api.ApiCallback;
import app.api.ApiRequests;

import app.util.CacheStore;
import app.util.CacheHelper;
import app.util.LogUtil;
import app.util.HomeCacheStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GuardManager {

    private static GuardManager ourInstance = null;
    private final List<IntimacyLevelInfo> intimacyList;
    private final static HashMap<String, Integer> intimacyResMap;

    /**
     * Returns 0 for an empty title, for a title outside the mapped ones, or for a null mapped
     * value, so callers treat 0 as no icon.
     */
    public static int getIntimacyIcon(String title) {
        if (TextUtils.isEmpty(title)) {
            return 0;
        }
        if (intimacyResMap.containsKey(title)) {
            Integer integer = intimacyResMap.get(title);
            if (integer != null) {
                return integer;
            }
        }
        return 0;
    }

    static {
        intimacyResMap = new HashMap<>();
        intimacyResMap.put("如胶似漆", R.mipmap.ydd_lib_intimacy_icon_level_6_7);
        intimacyResMap.put("比翼双飞", R.mipmap.ydd_lib_intimacy_icon_level_8);
        intimacyResMap.put("日久天长", R.mipmap.ydd_lib_intimacy_icon_level_9);
        intimacyResMap.put("守护伴侣", R.mipmap.ydd_lib_intimacy_icon_guard);
    }


    private GuardManager() {
        intimacyList = new ArrayList<>();
    }

    public static GuardManager getInstance() {
        if (ourInstance == null) {
            synchronized (GuardManager.class) {
                ourInstance = new GuardManager();
            }
        }
        return ourInstance;
    }

    public void recycle() {
    }


    /**
     * Seeds the list from the home cache only while the list is empty; a non-empty list or an
     * empty cache leaves it as it is.
     */
    private void initIntimacy() {
        if (intimacyList != null && intimacyList.size() > 0) {
            return;
        }
        List<IntimacyLevelInfo> list = HomeCacheStore.getRelationList();
        if (list == null || list.size() <= 0) {
            return;
        }
        intimacyList.clear();
        intimacyList.addAll(list);
    }

    /**
     * Merges by getA(). Each incoming entry replaces any existing entry with the same getA() at
     * that entry's index, or is appended if none matches. Example: existing [A1, A2] and incoming
     * [A2', A3] give [A1, A2', A3]. Only the original entries are scanned, so two incoming entries
     * that share a new getA() are both appended.
     */
    private void parser(IntimacyInfoRespond infoRespond) {
        List<IntimacyLevelInfo> list = infoRespond.getA();
        if (list == null || list.size() == 0) {
            return;
        }
        // When the list starts empty, the response is taken as it is and returns before the cache
        // write below.
        if (intimacyList.size() == 0) {
            intimacyList.addAll(list);
            return;
        }
        int size = intimacyList.size();
        // tempList collects the result while copyList stays as the original for matching, so a
        // replacement made for one incoming entry does not change the matches for the next.
        List<IntimacyLevelInfo> tempList = new ArrayList<>(intimacyList);
        List<IntimacyLevelInfo> copyList = new ArrayList<>(intimacyList);
        for (IntimacyLevelInfo info : list) {
            if (info == null) {
                continue;
            }
            boolean isRepeat = false;
            for (int i = 0; i < size; i++) {
                if (i >= copyList.size()) {
                    break;
                }
                try {
                    IntimacyLevelInfo levelInfo = copyList.get(i);
                    if (levelInfo == null) {
                        continue;
                    }
                    if (info.getA() == levelInfo.getA()) {
                        isRepeat = true;
                        LogUtil.log("获取用户亲密等级 更新：" + info.getA());
                        tempList.set(i, info);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (!isRepeat) {
                LogUtil.log("获取用户亲密等级 新增：" + info.getA());
                tempList.add(info);
            }
        }

        try {
            if (tempList.size() > 0) {
                intimacyList.clear();
                intimacyList.addAll(tempList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Writes the merged list to the home cache after every merge that reaches this point,
        // whether or not anything changed.
        HomeCacheStore.cacheRelationList(intimacyList);
    }

    /**
     * Parsing runs on a new thread, and the callback fires right after that thread starts, so it
     * can run before intimacyList holds the response. Failures are only logged.
     */
    private synchronized void request(List<String> ids, Callback callback) {
        ApiRequests.requestIntimacyInfo(ids, null, 0, new ApiCallback() {
            @Override
            public void onFail(String msg, int code, int requestCode) {
                super.onFail(msg, code, requestCode);
                LogUtil.log("获取用户亲密等级 结果：" + msg);
            }

            @Override
            public void onSuccess(Object result, String msg, int code, int requestCode) {
                super.onSuccess(result, msg, code, requestCode);
                LogUtil.log("获取用户亲密等级 结果：" + result.toString());
                if (result instanceof IntimacyInfoRespond) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            parser(((IntimacyInfoRespond) result));
                        }
                    }).start();
                    if (callback != null) {
                        callback.callback();
                    }
                }
            }
        });
    }


    /**
     * A null callback drops the task, so nothing is queued without a listener.
     */
    public synchronized void addTask(List<Conversation> list, Callback callback) {
        if (callback != null) {
            IntimacyTaskManager.getInstance().addTask(list, callback);
        }
    }

    public IntimacyLevelInfo getIntimacyInfo(String friendId) {
        return IntimacyTaskManager.getInstance().getMedalInfo(friendId);
    }

    public boolean isReply(Conversation conversation, int showType) {
        return IntimacyTaskManager.getInstance().isReply(conversation, showType);
    }

    /**
     * Looks up one friend's cached level by a key built from the friend id; a failed read is
     * logged and returns null.
     */
    public IntimacyLevelInfo queryIntimacyInfo(String friendId) {
        try {
            String cacheKey = CacheHelper.buildKey("key_intimacy_cache_",friendId);
            return (IntimacyLevelInfo)CacheStore.INSTANCE.getObject(cacheKey,IntimacyLevelInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
