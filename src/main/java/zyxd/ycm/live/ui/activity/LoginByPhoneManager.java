/*
 * A lazily created singleton that forwards phone verification code requests to
 * ApiRequests.getTelCode2 and hands the result to the caller's callback.
 */
package zyxd.ycm.live.ui.activity;

import com.jaltavel.baselibrary.bean.PhoneCodeRequest;

import app.api.ApiCallback;
import app.api.ApiRequests;

public class LoginByPhoneManager implements LoginByPhoneImpl {

    private static LoginByPhoneManager ourInstance;

    public static LoginByPhoneManager getInstance() {
        if (ourInstance == null) {
            synchronized (LoginByPhoneManager.class) {
                ourInstance = new LoginByPhoneManager();
            }
        }
        return ourInstance;
    }

    private LoginByPhoneManager() {
    }

    /**
     * 获取手机验证码
     */
    @Override
    public void getTelCode(PhoneCodeRequest request, ApiCallback callback) {
        ApiRequests.getTelCode2(request, callback);
    }
}
