package zyxd.ycm.live.mvp.model

import com.jaltavel.baselibrary.bean.LoginRequest
import com.jaltavel.baselibrary.utils.http.RetrofitHelper
import com.jaltavel.baselibrary.utils.http.rx.SchedulerUtils

/**
 * Login request of LoginPresenter. Every model call runs on the io scheduler and delivers on the
 * main thread.
 */
class LoginModel {
    fun login(json: LoginRequest) =
        RetrofitHelper.service().newlogin(json).compose(SchedulerUtils.ioToMain())
}
