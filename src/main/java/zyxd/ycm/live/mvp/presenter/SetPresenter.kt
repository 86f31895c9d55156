package zyxd.ycm.live.mvp.presenter

import app.util.LogUtil
import com.jaltavel.baselibrary.bean.SettingInfo
import com.jaltavel.baselibrary.utils.http.RetrofitHelper
import com.jaltavel.baselibrary.utils.http.function.RetryWithDelay
import com.jaltavel.baselibrary.utils.http.rx.SchedulerUtils
import contract.SettingView
import zyxd.ycm.live.base.BasePresenter
import zyxd.ycm.live.mvp.bean.User

/**
 * Account settings (bound phone) for the account manager and change-phone pages.
 */
class SetPresenter : BasePresenter<SettingView>() {

    /**
     * Code 0 hands the SettingInfo to the view; any other code, or a request error (0, 0), goes to
     * showError. Without an attached view the result is dropped.
     */
    fun requestSettingInfo(user: User) {
        LogUtil.log("账户设置信息请求：$user")
        val disposable = RetrofitHelper.service().getSettingInfo(user)
            .compose(SchedulerUtils.ioToMain())
            .retryWhen(RetryWithDelay())
            .subscribe({ result ->
                view?.let {
                    if (result.code == 0) {
                        it.getSettingInfoSuccess(result.data as SettingInfo)
                    } else {
                        it.showError(result.code, result.msgCode, result.msg)
                    }
                }
            }, { e ->
                view?.showError(0, 0, "" + e.message)
            })
        addDisposable(disposable)
    }
}
