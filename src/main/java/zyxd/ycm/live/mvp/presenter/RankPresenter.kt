package zyxd.ycm.live.mvp.presenter

import app.util.LogUtil
import com.jaltavel.baselibrary.bean.CallRecordList
import com.jaltavel.baselibrary.bean.HomeFollow
import com.jaltavel.baselibrary.utils.http.RetrofitHelper
import com.jaltavel.baselibrary.utils.http.function.RetryWithDelay
import com.jaltavel.baselibrary.utils.http.rx.SchedulerUtils
import contract.MvpView
import zyxd.ycm.live.base.BasePresenter

/**
 * Call records page: one page of the call history per request.
 */
class RankPresenter : BasePresenter<MvpView>() {

    /**
     * Code 0 hands the page to the view; any other code, or a request error (0, 0), goes to
     * showError.
     */
    fun getCallRecordList(request: HomeFollow) {
        LogUtil.log("通话记录请求：$request")
        val disposable = RetrofitHelper.service().getCallRecordList(request)
            .compose(SchedulerUtils.ioToMain())
            .retryWhen(RetryWithDelay())
            .subscribe({ result ->
                view?.let {
                    if (result.code == 0) {
                        it.getCallRecordListSuccess(result.data as CallRecordList)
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
