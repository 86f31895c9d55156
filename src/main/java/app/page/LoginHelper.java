/*
 * Runs a login. LoginPageManager builds a LoginRequest from the login type, phone, code and id,
 * and hands it through a VoiceState lambda to doLogin, which shows loading and calls
 * LoginPresenter. Both outcomes reach the caller's callback first and then dismiss loading.
 * Failure is logged and shown as a toast, while success caches the phone value, tracks an event
 * and finishes the activity.
 */
package app.page;

import loading.LoadingManager;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.jaltavel.baselibrary.bean.LoginRequest;

import app.api.ApiCallback;
import app.util.ErrorToast;
import app.util.LogUtil;

import app.callback.VoiceState;

import zyxd.ycm.live.data.CacheData;
import zyxd.ycm.live.mvp.presenter.LoginPresenter;
import zyxd.ycm.live.utils.AppUtil;

public class LoginHelper {

    /**
     * 获取登录请求参数并触发登录流程
     */
    public void login(FragmentActivity activity, int loginType, String curPhone, String curCode, Long id, ApiCallback callback) {
        // Adapts the request callback so each built request is sent with this activity and the
        // caller's callback.
        VoiceState onLoginRequest = request -> loginWithRequest(activity, callback, request);
        new LoginPageManager(activity)
                .fetchLoginRequest(activity, loginType, curPhone, curCode, id, "", onLoginRequest);
    }

    /**
     * 发起登录请求
     */
    private void loginWithRequest(FragmentActivity activity, ApiCallback callback, LoginRequest request) {
        doLogin(activity, request, callback);
    }

    /**
     * 执行登录请求
     */
    private void doLogin(Activity activity, LoginRequest request, ApiCallback callback) {
        // A new presenter is made for every login; loading stays up until either callback arrives.
        LoginPresenter mPresenter = new LoginPresenter();
        LoadingManager.getInstance().show(activity);
        mPresenter.login(activity, request, 0, new ApiCallback() {
            @Override
            public void onFail(String msg, int code, int type) {
                super.onFail(msg, code, type);
                callback.onFail(msg, code, type);
                LoadingManager.getInstance().dismiss();
                LogUtil.record("sj--登录错：" + msg + "_" + code);
                ErrorToast.showError(msg);
            }

            @Override
            public void onSuccess(Object object, String msg, int code, int type) {
                super.onSuccess(object, msg, code, type);
                LogUtil.record("sj--登录成：" + code);
                callback.onSuccess(object, msg, code, type);
                LoadingManager.getInstance().dismiss();
                // Only a non-empty c value is copied into the login phone, account and user phone
                // number caches.
                if (!TextUtils.isEmpty(request.getC()) && request.getC() != null) {
                    CacheData cacheData = CacheData.INSTANCE;
                    cacheData.setLogin_phone(request.getC());
                    cacheData.setAccount(request.getC());
                    cacheData.setUserPhoneNumber(request.getC());
                }

                AppUtil.trackEvent(activity, "click_PhoneBT_inLoginPage");
                // finish is guarded so an exception there is printed instead of escaping the
                // callback.
                try {
                    if (activity != null) {
                        activity.finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
