/*
 * Sends profile changes through FindPresenter, one upload at a time, and reports each result to
 * one stored static callback. Callers use the singleton's uploadProfile. It clears the static
 * uploading flag once 10 seconds have passed since the last send and refuses while the flag is
 * set. Otherwise it stores the caller's callback, records the time and calls doUpload. The
 * ApiCallback built in doUpload clears the flag and forwards the result to whichever callback is
 * stored when the reply arrives.
 */
package app.api;

import com.jaltavel.baselibrary.bean.Perfect;
import com.jaltavel.baselibrary.utils.http.CallbackObjectStrIntInt;

import app.util.LogUtil;

import zyxd.ycm.live.mvp.presenter.FindPresenter;

/**
 * 保存用户资料变更
 */
public class ProfileUploader {

    private long lastRequestTime;
    /**
     * A single static callback shared by all callers. It holds the callback of the upload last
     * sent.
     */
    private static CallbackObjectStrIntInt callback;
    private static boolean uploading;
    private static ProfileUploader instance;

    private ProfileUploader() {
    }

    public static ProfileUploader getInstance() {
        if (instance == null) {
            synchronized (ProfileUploader.class) {
                instance = new ProfileUploader();
            }
        }
        return instance;
    }

    private boolean isRequestExpired() {
        return System.currentTimeMillis() - lastRequestTime >= 10000L;
    }

    /**
     * 去上传用户资料变更，结果回调给保存的回调
     */
    private static void doUpload(Perfect data, CallbackObjectStrIntInt callback) {
        FindPresenter findPresenter = new FindPresenter();
        ApiCallback call = new ApiCallback() {
            @Override
            public void onFail(String msg, int code, int soure) {
                super.onFail(msg, code, soure);
                uploading = false;
                // Reads the static field, not the parameter. If a call after the 10-second expiry
                // stored a new callback, that callback receives this older upload's result too.
                if (ProfileUploader.callback != null) {
                    LogUtil.log("完善信息失败回调：msg= "+msg +"--code= "+code);
                    // On failure the object passed on is null, and on either outcome the source
                    // argument is 0.
                    ProfileUploader.callback.onCallback(null, msg, code, 0);
                }
            }

            @Override
            public void onSuccess(Object object, String msg, int code, int source) {
                super.onSuccess(object, msg, code, source);
                uploading = false;
                if (ProfileUploader.callback != null) {
                    LogUtil.log("完善信息成功回调："+object);
                    ProfileUploader.callback.onCallback(object, msg, code, 0);
                }
            }
        };
        LogUtil.logInfo("上传信息处理："+data);
         findPresenter.uploadPerfectInfo(data, call);
    }

    /**
     * 调用上传用户资料变更
     */
    public synchronized void uploadProfile(Perfect data, final CallbackObjectStrIntInt callback) {
        synchronized (ProfileUploader.class) {
            if (isRequestExpired()) {
                uploading = false;
            }
            // An upload under 10 seconds old blocks this one. Its data is not sent, and its own
            // callback is told so; the pending upload's result still goes to that upload's caller.
            if (uploading) {
                LogUtil.log("正在上传用户信息");
                if (callback != null) callback.onCallback(null, "正在上传用户信息", -1, 0);
                return;
            }
            // A null callback leaves the earlier stored one in place, and that one gets this
            // upload's result.
            if (callback != null) {
                this.callback = callback;
            }

            uploading = true;
            // The time is recorded only when an upload is really sent, so refused calls do not
            // extend the 10-second window.
            lastRequestTime = System.currentTimeMillis();
            doUpload(data, callback);
        }
    }
}
