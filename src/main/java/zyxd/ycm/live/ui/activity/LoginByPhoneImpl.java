package zyxd.ycm.live.ui.activity;

import com.jaltavel.baselibrary.bean.PhoneCodeRequest;

import app.api.ApiCallback;

/**
 * What the phone login page asks of LoginByPhoneManager: the SMS code request.
 */
public interface LoginByPhoneImpl {

    void getTelCode(PhoneCodeRequest request, ApiCallback callback);
}
