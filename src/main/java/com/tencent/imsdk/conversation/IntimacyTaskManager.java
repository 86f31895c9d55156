/*
 * Fetches intimacy records for conversation partners in batches of up to 50 user ids, keeps them
 * in a map keyed by user id, and answers lookups from that map. addTask loads the persisted map
 * once on a background thread, then startRequest arms a 30 second timeout, drops batches finished
 * by an earlier run, packs new batches and starts a worker thread. executeTask requests one
 * pending batch at a time and continues after each response from a new thread. When no pending
 * batch remains, or stopInit ends the run, callbackResult delivers the stored callback. update
 * requests a short id list outside the batch queue, and loginOut resets everything so the next
 * addTask reloads from the cache.
 */
package com.tencent.imsdk.conversation;

import android.text.TextUtils;

import com.tencent.imsdk.message.Message;
import com.jaltavel.baselibrary.bean.IntimacyInfoRespond;
import com.jaltavel.baselibrary.bean.IntimacyLevelInfo;
import com.jaltavel.baselibrary.callback.Callback;

import app.api.ApiCallback;
import app.api.ApiRequests;

import app.util.CacheStore;
import app.util.CacheHelper;
import app.util.AppGlobals;
import app.util.AppHelper;
import app.util.LogUtil;
import app.util.ActivityCache;
import app.util.HomeCacheStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import zyxd.ycm.live.utils.NetUtil;

/**
 * A lazily created singleton whose fields are shared by the caller's thread, the main handler and
 * the worker threads started for each batch.
 */
public class IntimacyTaskManager {

    private static IntimacyTaskManager ourInstance;

    private Runnable checkTask;//校验初始化状态的定时检测
    /**
     * Holds the callback from the latest startRequest so that both the timeout and the normal end
     * of a run can deliver it; it is cleared after delivery off the main thread and by loginOut.
     */
    private Callback initCallback;
    private boolean stopInit = false;//是否终止 初始化
    private AtomicBoolean isRunning = new AtomicBoolean(false);//防止重复初始化
    private AtomicBoolean isUpdateIng = new AtomicBoolean(false);//防止重复更新
    private List<IntimacyTaskInfo> taskInfoList = new ArrayList<>();//初始化任务的数据存放,按50份切片，分批请求
    private HashMap<String, IntimacyLevelInfo> dataMap = new HashMap<>();//亲密度信息缓存，key为用户id
    private int initState = -1;//初始化进度  -1未初始化  0初始化  1初始化完毕

    private long startUpdateTime;//最后一次刷新的时间


    private IntimacyTaskManager() {
    }

    /**
     * A callback already stored in initCallback wins over the argument, so a run that a later
     * addTask joined reports to the newer caller.
     */
    private void callbackResult(Callback callback) {
        LogUtil.info("\u4eb2\u5bc6\u4fe1\u606f\u83b7\u53d6 \u56de\u8c03\u5165\u53e3");
        // Every run ends here, so its 30 second check is disarmed and cannot stop a later run.
        removeCheckTask();
        if (initCallback == null) {
            initCallback = callback;
        }
        if (initCallback != null) {
            startCallbackResult(initCallback);
        } else {
            LogUtil.info("\u4eb2\u5bc6\u4fe1\u606f\u83b7\u53d6 \u56de\u8c03\u5165\u53e3 callback null");
        }
    }

    //执行任务
    private void executeTask(Callback callback) {
        // Runs one step of the batch loop: the first batch in state 0 is set to state 1 before its
        // request, so each batch is requested at most once per run, and the method recurses until
        // no state-0 batch is left. Example: 120 ids packed as 50, 50 and 20 give three requests,
        // then a fourth call finds nothing pending and reports the result.
        isRunning.set(true);
        if (taskInfoList.size() <= 0) {
            isRunning.set(false);
            LogUtil.info("\u4eb2\u5bc6\u4fe1\u606f\u83b7\u53d6\uff0c\u6267\u884c\uff0c\u4efb\u52a1\u5b8c\u6210");
            callbackResult(callback);
            return;
        }
        int index = -1;
        IntimacyTaskInfo taskInfo = null;
        // Iterating a copy keeps the loop intact while packTask or removeFinishTask change
        // taskInfoList from another thread; the index check avoids writing past a list that has
        // shrunk meanwhile.
        List<IntimacyTaskInfo> list = new ArrayList<>(taskInfoList);
        for (IntimacyTaskInfo item : list) {
            index++;
            int taskState = item.getTaskState();
            if (taskState == 0) {
                taskInfo = item;
                taskInfo.setTaskState(1);
                if (index < taskInfoList.size()) taskInfoList.set(index, taskInfo);
                break;
            }
        }
        if (taskInfo == null) {
            isRunning.set(false);
            LogUtil.info("\u4eb2\u5bc6\u4fe1\u606f\u83b7\u53d6\uff0c\u6267\u884c\uff0c\u4efb\u52a1\u5b8c\u62102");
            callbackResult(callback);
            return;
        }
        List<String> userIdList = taskInfo.getUserIdList();
        // A batch without ids is already marked state 1, so recursing simply moves on to the next
        // pending batch.
        if (userIdList == null || userIdList.size() == 0) {
            executeTask(callback);
            return;
        }
        LogUtil.info("\u4eb2\u5bc6\u4fe1\u606f\u83b7\u53d6\uff0c\u6267\u884c\u5f00\u59cb\uff1a" + userIdList.size());
        // The loop continues from the ApiCallback below, not from this thread, so each batch waits
        // for the previous response.
        ApiRequests.requestIntimacyInfo(userIdList, null, 0, new ApiCallback() {
            @Override
            public void onSuccess(Object result, String msg, int code, int reqId) {
                super.onSuccess(result, msg, code, reqId);
                LogUtil.info("\u4eb2\u5bc6\u4fe1\u606f\u83b7\u53d6\uff0c\u6267\u884c\u6210\u529f,stopInit\uff1a" + stopInit);
                isRunning.set(true);
                // stopInit is set by the timeout and reset only by loginOut; once set, each
                // response clears all remaining batches and ends the run with a callback.
                if (stopInit) {//终止初始化
                    isRunning.set(false);
                    taskInfoList.clear();
                    callbackResult(callback);
                    return;
                }
                // After a 100 ms delay on the main handler, parsing and the next request run on a
                // fresh thread, keeping map writes and the recursion off the main thread.
                ActivityCache.mainHandler.postDelayed(() ->
                        new Thread(() -> {
                            isRunning.set(true);
                            parser(result);//解析数据
                            executeTask(callback);
                        }).start(), 100);
            }

            @Override
            public void onFail(String msg, int code, int reqId) {
                super.onFail(msg, code, reqId);
                LogUtil.info("\u4eb2\u5bc6\u4fe1\u606f\u83b7\u53d6\uff0c\u6267\u884c\u5931\u8d25,stopInit\uff1a" + stopInit);
                isRunning.set(true);
                if (stopInit) {//终止初始化
                    isRunning.set(false);
                    taskInfoList.clear();
                    callbackResult(callback);
                    return;
                }
                // A failed batch stays in state 1 and is not retried; the loop just moves to the
                // next pending batch.
                ActivityCache.mainHandler.postDelayed(() ->
                        new Thread(() -> {
                            isRunning.set(true);
                            executeTask(callback);
                        }).start(), 100);
            }
        });
    }


    /**
     * The second null check inside the lock stops two threads that both saw null from creating two
     * instances.
     */
    public static IntimacyTaskManager getInstance() {
        if (ourInstance == null) {
            synchronized (IntimacyTaskManager.class) {
                if (ourInstance == null) {
                    ourInstance = new IntimacyTaskManager();
                }
            }
        }
        return ourInstance;
    }

    //初始化加载缓存的数据
    private void init() {
        //加载缓存的亲密度数据
        try {
            // Runs once per login from addTask's first call and restores the map that parser
            // persists, so lookups have data before the first response arrives.
            if (dataMap == null || dataMap.size() == 0) {
                HashMap cache = HomeCacheStore.getRelationMap();
                if (cache != null && cache.size() > 0) {
                    dataMap.putAll(cache);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initCheckTask() {
        // Only one timeout is armed at a time, until the run ends. It fires the pending callback
        // after 30 seconds even if batches remain, and sets stopInit.
        if (checkTask != null) return;
        // The timeout runs on the main handler, so callbackResult is reached on the main thread
        // and startCallbackResult then invokes the callback on a new thread.
        checkTask = () -> {
            stopInit = true;
            LogUtil.info("\u4eb2\u5bc6\u4fe1\u606f\u83b7\u53d6\uff0c\u6267\u884c \u6821\u9a8c\u521d\u59cb\u5316\u72b6\u6001");
            removeCheckTask();
            callbackResult(initCallback);
        };
        ActivityCache.mainHandler.postDelayed(checkTask, 30 * 1000);
    }

    /**
     * Nulling the field lets initCallback arm a fresh timeout for the next run.
     */
    private void removeCheckTask() {
        if (checkTask != null) {
            ActivityCache.mainHandler.removeCallbacks(checkTask);
            checkTask = null;
        }
    }

    /**
     * Only while no run is active are state-1 batches dropped, so taskInfoList does not keep
     * growing across runs; during a run they are left in place.
     */
    private void removeFinishTask() {
        if (!isRunning.get()) {//未运行任务时，需要清除上次已完成任务
            if (taskInfoList.size() > 0) {
                List<IntimacyTaskInfo> list = new ArrayList<>(taskInfoList);
                for (IntimacyTaskInfo info : list) {
                    int taskState = info.getTaskState();
                    if (taskState == 1) taskInfoList.remove(info);
                }
            }
        }
    }

    //任务打包
    private void packTask(List<Conversation> data) {
        // Null conversations and ids that parseLongSafely reads as 0 are skipped, and duplicates
        // are not merged. Example: 120 valid ids give batches of 50, 50 and 20; 30 ids give one
        // batch of 30.
        if (data == null || data.size() <= 0) return;
        LogUtil.info("\u4eb2\u5bc6\u4fe1\u606f\u83b7\u53d6\uff0c\u6267\u884c \u6570\u636e\u5927\u5c0f\uff1a" + data.size());
        List<String> cacheList = new ArrayList<>();
        for (Conversation e : data) {
            if (e == null) continue;
            String ecUserID = e.getC2cUserID();
            if (AppHelper.parseLongSafely(ecUserID) == 0) continue;
            cacheList.add(ecUserID);
            if (cacheList.size() >= 50) {//满50条数据，打包成一个任务
                // The batch gets its own copy because cacheList is cleared and reused right after.
                List<String> pageList = new ArrayList<>(cacheList);
                IntimacyTaskInfo taskInfo = new IntimacyTaskInfo();
                taskInfo.setTaskState(0);
                taskInfo.setUserIdList(pageList);
                cacheList.clear();
                taskInfoList.add(taskInfo);
            }
        }
        // Adds the final batch of fewer than 50 ids left after the loop.
        if (cacheList.size() > 0) {
            List<String> pageList = new ArrayList<>(cacheList);
            IntimacyTaskInfo taskInfo = new IntimacyTaskInfo();
            taskInfo.setTaskState(0);
            taskInfo.setUserIdList(pageList);
            cacheList.clear();
            taskInfoList.add(taskInfo);
        }
    }

    //解析数据
    private void parser(Object result) {
        // Anything other than an IntimacyInfoRespond, or an empty record list, leaves the map
        // unchanged.
        if (!(result instanceof IntimacyInfoRespond)) return;
        IntimacyInfoRespond resp = (IntimacyInfoRespond) result;
        List<IntimacyLevelInfo> list = resp.getA();
        if (list == null || list.size() == 0) return;
        try {
            for (IntimacyLevelInfo info : list) {
                if (info == null) continue;
                // Each record is stored twice: in CacheStore under a per-user key and in dataMap
                // under String.valueOf(getA()), which is the key getIntimacy and isReply look up.
                String key = CacheHelper.INSTANCE.buildKey("key_intimacy_cache_", info.getA());
                CacheStore.INSTANCE.put(key, info);//按用户缓存
                dataMap.put(String.valueOf(info.getA()), info);
            }
            LogUtil.info("\u4eb2\u5bc6\u4fe1\u606f\u83b7\u53d6\uff0c\u7f13\u5b58\u5927\u5c0f\uff1a" + dataMap.size());
            //缓存到本地
            HomeCacheStore.cacheRelationMap(dataMap);
        } catch (Exception e) {
            // An exception stops the remaining records of this batch, but those already put stay
            // in the map.
            e.printStackTrace();
        }
    }

    /**
     * If a run is already active, this returns at once; the batches just packed are still
     * requested, because executeTask rereads taskInfoList at every step.
     */
    private void prepareTask(Callback callback) {
        LogUtil.info("\u4eb2\u5bc6\u4fe1\u606f\u83b7\u53d6,isRunning:" + isRunning);
        if (isRunning.get()) return;
        isRunning.set(true);
        new Thread(() -> {
            isRunning.set(true);
            executeTask(callback);
        }).start();
    }

    /**
     * Off the main thread the callback runs on the current thread and initCallback is then
     * cleared; on the main thread it runs on a new thread. A NullPointerException thrown by the
     * callback is caught and printed.
     */
    private void startCallbackResult(Callback callback) {
        if (callback != null) {
            if (AppHelper.isMainThread()) {
                new Thread(() -> {
                    try {
                        LogUtil.info("\u4eb2\u5bc6\u4fe1\u606f\u83b7\u53d6 \u56de\u8c03\u6210\u529f1");
                        callback.callback();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        initCallback = null;
                    }
                }).start();
            } else {
                try {
                    LogUtil.info("\u4eb2\u5bc6\u4fe1\u606f\u83b7\u53d6 \u56de\u8c03\u6210\u529f2");
                    callback.callback();
                    initCallback = null;
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The callback is stored first so that both the offline shortcut and the timeout report to it.
     * Without a connection it is answered at once and nothing is packed. The timeout is armed
     * before the worker starts, so a stalled request still ends in a callback within 30 seconds.
     */
    private void startRequest(List<Conversation> data, Callback callback) {
        initCallback = callback;
        if (!NetUtil.isConnect(AppGlobals.INSTANCE.getContext())) {
            callbackResult(callback);
            return;
        }
        initCheckTask();//执行校验状态
        removeFinishTask();//移除完成的任务
        packTask(data);//任务进行打包
        prepareTask(callback);//开始请求数据
    }

    /**
     * initState moves from -1 to 0 on the first call and to 1 once the cached map is loaded. Calls
     * made while it is 0 are ignored: their data is not packed and their callback is not stored.
     */
    public synchronized void addTask(List<Conversation> data, Callback callback) {
        synchronized (IntimacyTaskManager.class) {
            if (initState == -1) {
                initState = 0;
                new Thread(() -> {
                    init();
                    initState = 1;
                    startRequest(data, callback);
                }).start();
            } else if (initState == 1) {
                startRequest(data, callback);
            }
        }
    }


    //获取当前用户的亲密度信息
    public IntimacyLevelInfo getIntimacy(String userId) {
        LogUtil.debug("\u83b7\u53d6\u5f53\u524d\u7528\u6237\u7684\u4eb2\u5bc6\u5ea6\uff1a" + userId + "_initState:" + initState);
        // Returns null until the cached map is loaded, and for users neither cached nor fetched.
        if (initState != 1) return null;
        if (TextUtils.isEmpty(userId)) return null;
        try {
            return dataMap.get(userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //获取当前用户的亲密度信息-勋章
    public IntimacyLevelInfo getMedalInfo(String userId) {
        // A record is returned only when getE() is positive or getC() is non-empty; otherwise the
        // result is null even though a record exists.
        if (initState != 1) return null;
        if (TextUtils.isEmpty(userId)) return null;
        try {
            IntimacyLevelInfo info = dataMap.get(userId);
            if (info != null) {
                int value = info.getE();
                if (value > 0) return info;
                if (!TextUtils.isEmpty(info.getC())) return info;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    //判断是否是未回复过滤
    public boolean isReply(Conversation item, int flag) {
        // Returns true whenever it cannot decide: on the main thread, before the cache is loaded,
        // or without an id or record. Otherwise getG() is used, and a false value becomes true
        // when the last message is recent.
        if (AppHelper.isMainThread()) return true;
        if (initState != 1) return true;
        if (item == null) return true;
        String userId = item.getC2cUserID();
        if (TextUtils.isEmpty(userId)) return true;
        try {
            LogUtil.info("\u5f53\u524d\u672a\u56de\u590d\u8fc7\u6ee4\u67e5\u8be2\uff1a" + Thread.currentThread().getName() + "\u5165\u53e3\u6807\u7b7e\uff1a" + flag);
            IntimacyLevelInfo info = dataMap.get(userId);
            if (info == null) return true;
            boolean isReply = info.getG();
            if (!isReply) {
                //最后一条消息在24小时内时视为已回复，10位时间戳为秒
                Message message = item.getLastMessage();
                if (message != null) {
                    long time = message.getTimestamp();
                    long currentTime = System.currentTimeMillis();
                    // The day is 86400 seconds; a 10-digit timestamp is treated as seconds and
                    // compared with the current time divided by 1000, any other length as
                    // milliseconds with a limit of 86,400,000. Example: a message 3600 seconds old
                    // gives 3600 < 86400, so it counts as replied.
                    long dayLimit = 60 * 60 * 24;
                    String flagZh = String.valueOf(time);
                    if (flagZh.length() == 10) {
                        currentTime = currentTime / 1000;
                    } else {
                        dayLimit = dayLimit * 1000;
                    }
                    if (currentTime - time < dayLimit) {
                        isReply = true;
                    }
                }
            }
            return isReply;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Resetting initState to -1 makes the next addTask reload the persisted map and start over;
     * stopInit is cleared so new runs are not cut short.
     */
    public void loginOut() {
        initState = -1;
        initCallback = null;
        removeCheckTask();
        stopInit = false;
        isRunning.set(false);
        dataMap.clear();
        taskInfoList.clear();
        startUpdateTime = 0;
    }

    /*
    * 更新单人
    * */
    public void update(List<Conversation> data) {
        // Sends the given ids in a single request without 50-id batching or taskInfoList. A call
        // is dropped while an earlier update is pending and less than 3 seconds old; example: an
        // update at 0 ms, a second at 2000 ms is dropped, a third at 3500 ms still pending goes
        // ahead. Updates are also skipped while a batch run is active.
        LogUtil.info("\u4eb2\u5bc6\u4fe1\u606f\u83b7\u53d6\uff0c\u6267\u884c \u5355\u4eba\u5165\u53e3:" + isUpdateIng.get());
        if (isUpdateIng.get()) {
            if (startUpdateTime > 0 && (System.currentTimeMillis() - startUpdateTime < 3 * 1000)) {
                LogUtil.info("\u4eb2\u5bc6\u4fe1\u606f\u83b7\u53d6\uff0c\u6267\u884c \u5355\u4ebaupdateIng");
                return;
            }
            isUpdateIng.set(false);
        }
        if (isRunning.get()) {
            LogUtil.info("\u4eb2\u5bc6\u4fe1\u606f\u83b7\u53d6\uff0c\u6267\u884c \u5355\u4ebainitIng");
            return;
        }
        if (data == null || data.size() == 0) {
            LogUtil.info("\u4eb2\u5bc6\u4fe1\u606f\u83b7\u53d6\uff0c\u6267\u884c size=0");
            return;
        }
        List<String> cacheList = new ArrayList<>();
        for (Conversation e : data) {
            if (e == null) continue;
            String ecUserID = e.getC2cUserID();
            if (AppHelper.parseLongSafely(ecUserID) == 0) continue;
            cacheList.add(ecUserID);
            LogUtil.info("\u4eb2\u5bc6\u4fe1\u606f\u83b7\u53d6\uff0c\u6267\u884c \u5355\u4eba\u66f4\u65b0\u7528\u6237\uff1a" + ecUserID);
        }
        if (cacheList.size() <= 0) {
            LogUtil.info("\u4eb2\u5bc6\u4fe1\u606f\u83b7\u53d6\uff0c\u6267\u884c id null");
            return;
        }
        isUpdateIng.set(true);
        startUpdateTime = System.currentTimeMillis();
        ApiRequests.requestIntimacyInfo(cacheList, null, 0, new ApiCallback() {
            @Override
            public void onSuccess(Object result, String msg, int code, int reqId) {
                super.onSuccess(result, msg, code, reqId);
                isUpdateIng.set(false);
                // The result is parsed only when no batch run is active, and this is checked again
                // on the new thread just before parsing.
                if (!isRunning.get()) {
                    new Thread(() -> {
                        if (isRunning.get()) return;
                        LogUtil.info("\u4eb2\u5bc6\u4fe1\u606f\u83b7\u53d6\uff0c\u6267\u884c \u5355\u4eba\u5237\u65b0");
                        parser(result);//解析数据
                    }).start();
                }
            }

            @Override
            public void onFail(String msg, int code, int reqId) {
                super.onFail(msg, code, reqId);
                // A failure only clears the pending flag; there is no retry.
                isUpdateIng.set(false);
            }
        });
    }

}
