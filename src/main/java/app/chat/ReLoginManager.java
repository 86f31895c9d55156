/*
 * Re-sends a login request and directs the flow according to the response. A failure dismisses the
 * loading indicator, shows the error toast and forwards the failure to the caller's callback. On
 * success, a response marked as a review account sets the review flag to 1 and sets the check
 * flag. It then stores the server address from the response as the base URL, marks the server as
 * switched, resets RetrofitHelper and repeats the login through LoginPresenter. Any other response
 * stores the review flag 0, caches the login data and reports success straight away.
 */
package app.chat;

import loading.LoadingManager;

import android.app.Activity;

import com.jaltavel.baselibrary.bean.LoginRequest;
import com.jaltavel.baselibrary.bean.LoginResponse;

import app.api.ApiCallback;
import app.api.ApiRequests;

import app.util.AppHelper;
import app.util.LogUtil;
import app.util.ErrorToast;
import app.schedule.UserSession;

import com.jaltavel.baselibrary.utils.http.RetrofitHelper;
import zyxd.ycm.live.mvp.presenter.LoginPresenter;

public class ReLoginManager {

    private static ReLoginManager instance;

    private ReLoginManager() {

    }

    /**
     * Lazily creates the single shared instance on first call.
     */
    public static ReLoginManager getInstance() {
        if (instance == null) {
            synchronized (ReLoginManager.class) {
                instance = new ReLoginManager();
            }
        }

        return instance;
    }

    public void reLogin(Activity activity, LoginRequest request, int sceneType, final ApiCallback finalRLoginBack) {
        ApiRequests.newLogin(request, new ApiCallback() {
            @Override
            public void onFail(String error, int code, int sceneType) {
                super.onFail(error, code, sceneType);
                LoadingManager.getInstance().dismiss();
                ErrorToast.showError(error);
                if (finalRLoginBack != null) {
                    finalRLoginBack.onFail(error, code, sceneType);
                }
            }

            @Override
            public void onSuccess(Object object, String msg, int code, int type) {
                super.onSuccess(object, msg, code, type);
                // The success object is cast to LoginResponse and used without a null check.
                LoginResponse bean = (LoginResponse) object;
                LogUtil.log("重登录返回 ReLogin：" + bean.toString());
                if (bean.getReviewAccount()) {
                    UserSession.INSTANCE.setReviewAccount(1);
                    LogUtil.log("重登录返回 ReLogin true：重新登录");
                    AppHelper.setCheckIosFlag(1);
                    AppHelper.setHuaweiBaseUrl(activity, bean.getServerAPI());
                    UserSession.INSTANCE.setServerSwitched(true);
                    // The reset comes after the new base URL is stored and before the repeated
                    // login. The caller's callback is handed on, so it receives the outcome of
                    // that second login.
                    RetrofitHelper.INSTANCE.reset();
                    new LoginPresenter().requestLogin(activity, request, sceneType, finalRLoginBack);
                } else {
                    UserSession.INSTANCE.setReviewAccount(0);
                    LogUtil.log("重登录返回 ReLogin false：直接登录");
                    new LoginPresenter().cacheLoginData(bean, activity, sceneType);
                    if (finalRLoginBack != null) {
                        // Success is reported with the response bean and a type of 0, whatever
                        // type the request returned.
                        finalRLoginBack.onSuccess(bean, msg, code, 0);
                    }
                }
            }
        });
    }

}
