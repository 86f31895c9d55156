/*
 * Fetches friend info for queued conversation batches one at a time and hands each result list to
 * NewFriendParseTask. addTask wraps a conversation list in a ConversationTask and starts
 * processing when nothing is running. runningTask moves every queued task into tempTaskList, and
 * startTask runs the task at taskPosition on a new thread. doTask gathers one-to-one ids and
 * requests them, and every outcome calls doNextTask, which advances taskPosition. When
 * tempTaskList is exhausted, runningTask takes any tasks added in the meantime and stops with
 * isRunning false once none remain.
 */
package com.tencent.imsdk.v2;

import com.tencent.imsdk.common.IMCallback;
import com.tencent.imsdk.conversation.Conversation;
import com.tencent.imsdk.conversation.ConversationTask;
import com.tencent.imsdk.relationship.FriendInfoResult;
import com.tencent.imsdk.relationship.RelationshipManager;

import app.util.AppHelper;
import app.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class NewFriendInfoTask {
    private static NewFriendInfoTask ourInstance;
    private static final String TAG = "更新标签_";


    /**
     * isRunning and taskPosition are changed only inside synchronized methods, apart from recycle.
     */
    private static boolean isRunning = false;
    private static int taskPosition = 0;
    /**
     * taskList collects new tasks while tempTaskList holds the batch being worked through, so
     * adding a task never disturbs the iteration in progress.
     */
    private static final List<ConversationTask> taskList = new ArrayList<>();
    private static final List<ConversationTask> tempTaskList = new ArrayList<>();


    /**
     * Only logs; the chaining logic lives in the imCallback overrides.
     */
    private V2TIMValueCallback<List<FriendInfoResult>> v2Callback = new V2TIMValueCallback<List<FriendInfoResult>>() {
        @Override
        public void onSuccess(List<FriendInfoResult> compareResult) {
            LogUtil.log(TAG + "v2callback success");
        }

        @Override
        public void onError(int code, String desc) {
            LogUtil.log(TAG + "v2callback fail");
        }
    };
    /**
     * Success, and both failure paths, each advance the chain, so one failing request does not
     * stall the tasks after it. On success the data is handed to the parse task before the next
     * task starts.
     */
    private IMCallback<List<FriendInfoResult>> imCallback = new IMCallback<List<FriendInfoResult>>(v2Callback) {
        @Override
        public void success(List<FriendInfoResult> data) {
            super.success(data);
            LogUtil.log(TAG + "imCallback success:" + Thread.currentThread().getName());
            NewFriendParseTask.getInstance().addTask(data);
            doNextTask();
        }

        @Override
        public void fail(int errCode, String errMsg) {
            super.fail(errCode, errMsg);
            LogUtil.log(TAG + "imCallback fail");
            doNextTask();
        }

        @Override
        public void fail(int errCode, String errMsg, List<FriendInfoResult> data) {
            super.fail(errCode, errMsg, data);
            LogUtil.log(TAG + "imCallback fail");
            doNextTask();
        }
    };

    private NewFriendInfoTask() {
    }

    private synchronized void doNextTask() {
        taskPosition++;
        startTask();
    }

    private synchronized void doTask(ConversationTask task) {
        List<Conversation> list = task.getDataList();
        // A task with no conversations is skipped straight to the next one.
        if (list.size() == 0) {
            LogUtil.log(TAG + "当前任务数据为null");
            doNextTask();
            return;
        }


        List<String> idList = new ArrayList<>();
        for (Conversation conversation : list) {
            String userId = conversation.getC2cUserID();
            // Only ids whose parseLongSafely result is non-zero are requested; for example, the id
            // "0" is dropped.
            if (AppHelper.parseLongSafely(userId) != 0) {
                idList.add(userId);
            }
        }

        if (idList.size() > 0) {
            LogUtil.log(TAG + "开始请求");
            RelationshipManager.getInstance().getFriendsInfo(idList, imCallback);
        } else {
            LogUtil.log(TAG + "当前没有任务数据不请求");
            // When no id qualifies, no request is sent and the chain moves on at once, because no
            // callback will arrive.
            doNextTask();
        }
    }

    public static NewFriendInfoTask getInstance() {
        if (ourInstance == null) {
            synchronized (NewFriendInfoTask.class) {
                ourInstance = new NewFriendInfoTask();
            }
        }
        return ourInstance;
    }

    private synchronized List<ConversationTask> getTaskList() {
        synchronized (NewFriendInfoTask.class) {
            return taskList;
        }
    }

    /**
     * isRunning stays true on entry and is set back to false only when no queued tasks remain.
     */
    private synchronized void runningTask() {
        isRunning = true;
        if (getTaskList().size() == 0) {
            taskPosition = 0;
            isRunning = false;
            LogUtil.log(TAG + "任务结束");
            return;
        }

        taskPosition = 0;
        tempTaskList.clear();
        tempTaskList.addAll(getTaskList());
        // The queue is emptied after it is copied, so tasks added while this batch runs are picked
        // up by the next runningTask pass.
        getTaskList().clear();
        startTask();
    }

    private synchronized void startTask() {
        // Reaching the end of the batch calls runningTask again, which either starts the tasks
        // added since or ends the run.
        if (taskPosition >= tempTaskList.size()) {
            LogUtil.log(TAG + "执行完成最后结束");
            tempTaskList.clear();
            runningTask();
            return;
        }
        ConversationTask task = tempTaskList.get(taskPosition);

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                LogUtil.log(TAG + "任务开始");
                doTask(task);
            }
        };
        // Each task gets its own thread, and doTask is synchronized on the same instance as the
        // rest of this bookkeeping.
        Thread thread = new Thread(runnable);
        thread.start();
    }

    public synchronized void addTask(List<Conversation> list) {
        // list must be non-null, because size() is called on it directly.
        if (list.size() == 0) {
            return;
        }
        LogUtil.log(TAG + "添加任务，任务大小[" + list.size() + "],isRunning:" + isRunning);
        ConversationTask task = new ConversationTask();
        task.setDataList(list);
        getTaskList().add(task);

        // When a run is already active, the new task only waits in taskList until the current
        // batch finishes.
        if (!isRunning) {
            isRunning = true;
            taskPosition = 0;
            synchronized (NewFriendInfoTask.class) {
                LogUtil.log(TAG + "开始执行任务");
                runningTask();
            }
        }
    }

    /**
     * Clears the task state here and then recycles the parse task that receives the results.
     */
    public void recycle() {
        isRunning = false;

        tempTaskList.clear();
        taskPosition = 0;

        taskList.clear();

        NewFriendParseTask.getInstance().recycle();
    }
}
