/*
 * Caches the last task and sign-in reply in static state. fetchTaskInfo requests it, stores a
 * TaskResponds reply and reports 1 or 0 to the caller. The sign-in checks read from that cache and
 * return false until a reply with sign info is stored.
 */
package app.chat;

import android.app.Activity;

import com.jaltavel.baselibrary.bean.SignInfo;
import com.jaltavel.baselibrary.bean.TaskResponds;
import com.jaltavel.baselibrary.callback.CallbackInt;

import app.api.ApiCallback;
import app.api.ApiRequests;

import app.util.LogUtil;

import callback.ResultCallback;

public abstract class TaskInfoHelper {
    /**
     * Public flag that this class only clears, through resetTaskFlag.
     */
    public static boolean taskFlag = false;

    /**
     * Last stored reply, replaced by fetchTaskInfo or setTaskResponds and read by the sign-in
     * checks.
     */
    private static TaskResponds taskResponds;

    public static TaskResponds getTaskResponds() {
        return taskResponds;
    }

    /**
     * False when no reply is cached or the reply has no sign info.
     */
    public static boolean isSignInDone() {
        TaskResponds responds = getTaskResponds();
        if (responds != null) {
            SignInfo signInfo = responds.getSignInfo();
            if (signInfo != null) {
                return signInfo.getSignInDone();
            }
        }
        return false;
    }

    public static boolean isSignInAvailable() {
        TaskResponds responds = getTaskResponds();
        if (responds != null) {
            SignInfo signInfo = responds.getSignInfo();
            if (signInfo != null) {
                return signInfo.getSignInAvailable();
            }
        }
        return false;
    }

    public static void resetTaskFlag() {
        taskFlag = false;
    }

    /**
     * 任务和签到接口
     */
    public static void fetchTaskInfo(ResultCallback callback) {

        ApiRequests.requestTaskInfo(new ApiCallback() {
            @Override
            public void onFail(String msg, int code, int requestCode) {
                super.onFail(msg, code, requestCode);
                LogUtil.print("任务信息数据--失败--code= " + code + "--msg= " + msg);
                if (callback != null) {
                    // 0 reports failure. Any earlier cached reply is left in place.
                    callback.onResult(0);
                }
            }

            @Override
            public void onSuccess(Object data, String msg, int code, int requestCode) {
                super.onSuccess(data, msg, code, requestCode);
                LogUtil.print("任务信息数据--成功= " + data);
                // Data of another type leaves the earlier cache untouched, so result 1 can still
                // come from an older fetch.
                if (data instanceof TaskResponds) {
                    taskResponds = (TaskResponds) data;
                }
                if (callback != null) {
                    if (taskResponds != null) {
                        callback.onResult(1);
                    } else {
                        callback.onResult(0);
                    }

                }
            }
        });

    }

    public static void setTaskResponds(TaskResponds taskResponds) {
        TaskInfoHelper.taskResponds = taskResponds;
    }

    /**
     * Delegates to DailySignHelper and does not read the cached reply.
     */
    public static void checkTaskInfo(Activity context, CallbackInt callback) {
        DailySignHelper.showDailySign(context, callback);
    }
}
