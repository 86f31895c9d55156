/*
 * Fetches the task configuration with ApiRequests.requestTask2, saves it in UserSession as Gson
 * JSON, and later reads those saved entries back. A successful response is always saved in full,
 * and two extra gift entries are saved only when their flags are set. The optional CallbackInt
 * receives INIT_SUCCESS or INIT_FAIL. The getters never call the server: they parse what an
 * earlier init stored and return null when nothing was stored or parsing fails. isShowDailySign
 * builds on getInitInfo.
 */
package zyxd.ycm.live.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.jaltavel.baselibrary.bean.ReComebackInfo;
import com.jaltavel.baselibrary.bean.SignInfo;
import com.jaltavel.baselibrary.bean.TaskResponds;
import com.jaltavel.baselibrary.bean.VideoGiftPackInfo;
import com.jaltavel.baselibrary.callback.CallbackInt;

import app.api.ApiCallback;
import app.api.ApiRequests;

import app.util.LogUtil;
import app.schedule.UserSession;

import app.chat.TaskInfoHelper;

public class TaskInit {
    public final static int INIT_SUCCESS = 1;
    public final static int INIT_FAIL = 0;

    /**
     * Sends the request from a new thread with no callback, so the result is only stored and never
     * reported.
     */
    public void init() {
        new Thread(() -> {
            LogUtil.i("初始化");
            startInitConfig(null);
        }).start();
    }

    public void init(CallbackInt callback) {
        new Thread(() -> {
            LogUtil.i("初始化");
            startInitConfig(callback);
        }).start();
    }

    /**
     * The callback may be null, and each branch checks before reporting. A response that is not a
     * TaskResponds is reported as INIT_FAIL even though onSuccess ran.
     */
    private void startInitConfig(final CallbackInt callback) {
        ApiRequests.requestTask2(new ApiCallback() {
            @Override
            public void onFail(String msg, int code, int requestCode) {
                super.onFail(msg, code, requestCode);
                if(callback != null){
                    callback.onBack(INIT_FAIL);
                }
            }

            @Override
            public void onSuccess(Object data, String msg, int code, int requestCode) {
                super.onSuccess(data, msg, code, requestCode);
                if (data instanceof TaskResponds) {
                    TaskResponds taskResponds = (TaskResponds) data;
                    TaskInfoHelper.setTaskResponds(taskResponds);
                    LogUtil.i("任务初始化数据：" + taskResponds);
                    VideoGiftPackInfo videoGiftPackInfo = taskResponds.getD();
                    // The newcomer gift is saved only when getD() is non-null and getA() is true.
                    // Otherwise nothing is written here, so gift JSON saved by an earlier run is
                    // not cleared.
                    if (videoGiftPackInfo != null && videoGiftPackInfo.getA()) {
                        LogUtil.i("任务初始化数据,新手礼包：" + videoGiftPackInfo);
                        Gson gson = new Gson();
                        String json = gson.toJson(videoGiftPackInfo);
                        UserSession.INSTANCE.saveNewcomerGift(json);
                    }
                    if (taskResponds.getJ()) {
                        // Built from getK, getL and getJ. Because this branch needs getJ() true,
                        // the third argument is always true here.
                        ReComebackInfo reComebackInfo = new ReComebackInfo(taskResponds.getK(), taskResponds.getL(), taskResponds.getJ());
                        LogUtil.i("任务初始化数据,回归礼包：" + reComebackInfo);
                        Gson gson = new Gson();
                        String json = gson.toJson(reComebackInfo);
                        UserSession.INSTANCE.saveReComebackGift(json);
                    }
                    // The full response is saved after the gift entries, and success is reported
                    // only after every save call has been made.
                    Gson gson = new Gson();
                    String json = gson.toJson(taskResponds);
                    UserSession.INSTANCE.saveTaskInit(json);
                    if (callback != null) {
                        callback.onBack(INIT_SUCCESS);
                    }
                } else {
                    if (callback != null) {
                        callback.onBack(INIT_FAIL);
                    }
                }
            }
        });
    }

    /**
     * 获取初始化信息
     */
    public com.jaltavel.baselibrary.bean.TaskResponds getInitInfo() {
        String json = UserSession.INSTANCE.getTaskInitJson();
        LogUtil.d("任务初始化数据信息= " + json);
        // Null or empty JSON means nothing has been saved yet, so the method returns null without
        // parsing.
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        TaskResponds taskInfo = null;
        // A parse error is caught and printed, leaving taskInfo null. Callers therefore get null
        // both for missing data and for malformed data.
        try {
            Gson gson = new Gson();
            taskInfo = gson.fromJson(json, TaskResponds.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return taskInfo;
    }

    /**
     * 获取新手礼包数据
     */
    public VideoGiftPackInfo getNewcomerRewardsGift() {
        // Uses the same read-then-parse pattern as getInitInfo. Returns null unless an earlier
        // init saw getD() non-null with getA() true.
        String json = UserSession.INSTANCE.getNewcomerGiftJson();
        LogUtil.d("新手礼包数据= " + json);
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        VideoGiftPackInfo giftInfo = null;
        try {
            Gson gson = new Gson();
            giftInfo = gson.fromJson(json, VideoGiftPackInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return giftInfo;
    }

    /**
     * 获取回归礼包数据
     */
    public ReComebackInfo getReComebackGiftInfo() {
        // Returns null unless an earlier init saw getJ() true and saved the comeback object.
        String json = UserSession.INSTANCE.getReComebackGiftJson();
        LogUtil.d("回归礼包数据= " + json);
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        ReComebackInfo comebackInfo = null;
        try {
            Gson gson = new Gson();
            comebackInfo = gson.fromJson(json, ReComebackInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return comebackInfo;
    }

    /**
     * 返回是否显示每日签到
     */
    public boolean isShowDailySign() {
        // Reads the saved response instead of calling the server, so the result is false until an
        // init has stored one.
        TaskResponds taskResponds = getInitInfo();
        if (taskResponds != null) {
            SignInfo signInfo = taskResponds.getB();
            LogUtil.i("签到信息数据初始化：" + signInfo);
            if (signInfo != null) {
                // Returns true only when the saved response, its SignInfo from getB(), getA() true
                // and getD() false all hold. Any null or other combination falls through to false.
                // For example, getA true with getD true gives false.
                if (signInfo.getA()) {
                    if (!signInfo.getD()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
