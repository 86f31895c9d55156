/*
 * Performs a WeChat login. showWechatLogin asks a LoginPageManager to build a LoginRequest, and
 * its VoiceState callback hands that request to doLogin, which sends it through a new
 * LoginPresenter. Success marks the cached session as logged in with login type 2, sets the cached
 * account to the cached login app id, records a tracking event and finishes the activity. Failure
 * shows the error and also finishes the activity.
 */
package app.page;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.jaltavel.baselibrary.bean.LoginRequest;

import app.api.ApiCallback;
import app.util.ErrorToast;

import app.callback.VoiceState;

import zyxd.ycm.live.data.CacheData;
import zyxd.ycm.live.mvp.presenter.LoginPresenter;
import zyxd.ycm.live.utils.AppUtil;

/**
 * 微信登录逻辑辅助类
 */
public class WechatLoginHelper {

    /**
     * 获取登录请求，并在回调中执行登录
     */
    public void showWechatLogin(FragmentActivity activity, int wechatLoginType,
                                         String shareId, String title, Long orderId) {
        // Invoked later, once the request has been built; nothing is sent before then.
        VoiceState callback = request -> loginWithRequest(activity, request);
        LoginPageManager loginManager = new LoginPageManager(activity);
        loginManager.fetchLoginRequest(activity, wechatLoginType, shareId, title, orderId, "", callback);
    }

    /**
     * 登录请求就绪后的回调
     */
    private void loginWithRequest(FragmentActivity activity, LoginRequest request) {
        doLogin(activity, request);
    }

    /**
     * 执行登录操作
     */
    private void doLogin(Activity activity, LoginRequest request) {
        LoginPresenter mLoginPresenter = new LoginPresenter();
        // The 0 argument is passed unchanged to the presenter.
        mLoginPresenter.login(activity, request, 0, new ApiCallback() {
            @Override
            public void onFail(String errMsg, int code, int type) {
                super.onFail(errMsg, code, type);
                ErrorToast.showError(errMsg);
                // The activity is finished on failure as well as on success, so the page always
                // closes after one attempt.
                finishSafely(activity);
            }

            @Override
            public void onSuccess(Object data, String successMsg, int code, int type) {
                super.onSuccess(data, successMsg, code, type);
                // The state values are written before finishing, so the next screen reads them as
                // logged in.
                CacheData.INSTANCE.setLoginstate(1);
                CacheData.INSTANCE.setLoginType(2);
                CacheData.INSTANCE.setAccount(CacheData.INSTANCE.getLoginAppId());
                AppUtil.trackEvent(activity, "click_WechatBT_inLoginPage");
                finishSafely(activity);
            }
        });
    }

    /**
     * 安全地结束 Activity
     */
    private void finishSafely(Activity activity) {
        try {
            // Null is skipped, and exceptions from finish are only printed.
            if (activity != null) {
                activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
