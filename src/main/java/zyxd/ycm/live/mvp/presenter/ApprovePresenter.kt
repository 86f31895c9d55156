package zyxd.ycm.live.mvp.presenter

import app.util.LogUtil
import com.jaltavel.baselibrary.bean.RealNameVerifyRequest
import com.jaltavel.baselibrary.utils.http.RetrofitHelper
import com.jaltavel.baselibrary.utils.http.function.RetryWithDelay
import com.jaltavel.baselibrary.utils.http.rx.SchedulerUtils
import contract.ApproveView
import zyxd.ycm.live.base.BasePresenter

/**
 * Real-name verification: submits name, ID number and the two uploaded card photos.
 */
class ApprovePresenter : BasePresenter<ApproveView>() {

    /**
     * Attaches the page again, so the outcome reaches the page that is submitting now.
     */
    fun refreshView(view: ApproveView) {
        attachView(view)
    }

    /**
     * The loading is hidden first; code 0 then goes to onSuccess and any other code to onFail with
     * the server message. A request error goes to onFail with code 0 and the error text.
     */
    fun submitRealNameInfo(request: RealNameVerifyRequest) {
        LogUtil.log("实名认证提交：$request")
        val disposable = RetrofitHelper.service().realNameVerify(request)
            .compose(SchedulerUtils.ioToMain())
            .retryWhen(RetryWithDelay())
            .subscribe({ result ->
                view?.let {
                    it.hideLoading()
                    if (result.code == 0) {
                        it.onSuccess(result.code, result.msg)
                    } else {
                        it.onFail(result.code, result.msg)
                    }
                }
            }, { e ->
                view?.let {
                    it.hideLoading()
                    it.onFail(0, "" + e.message)
                }
            })
        addDisposable(disposable)
    }
}
