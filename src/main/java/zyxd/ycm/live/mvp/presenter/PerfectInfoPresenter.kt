/*
 * Submits the user's basic profile (Perfect) through a lazily built PerfectInfoModel, retried with
 * RetryWithDelay. A loading indicator is shown over the main activity while the request runs.
 * Outcomes go to a PerfectInfoCallback set with setCallback rather than to the view, although both
 * handlers act only while a view is attached.
 */
package zyxd.ycm.live.mvp.presenter

import com.jaltavel.baselibrary.bean.HttpResult
import com.jaltavel.baselibrary.bean.Perfect
import com.jaltavel.baselibrary.utils.http.function.RetryWithDelay
import app.util.ActivityCache
import app.util.LogUtil
import contract.PerfectInfoView
import listener.PerfectInfoCallback
import loading.LoadingManager
import zyxd.ycm.live.base.BasePresenter
import zyxd.ycm.live.mvp.model.PerfectInfoModel

class PerfectInfoPresenter : BasePresenter<PerfectInfoView?>() {
    private val modelLazy = lazy { PerfectInfoModel() }
    private val perfectInfoModel: PerfectInfoModel by modelLazy
    /**
     * The callback is read when the reply arrives, so setCallback must run before the request
     * completes. While it is null, outcomes are dropped.
     */
    private var callback: PerfectInfoCallback? = null

    /**
     * 提交用户基本信息
     *
     * @param perfect Perfect
     */
    fun submitPerfectInfo(perfect: Perfect) {
        LogUtil.logTag("666666", "perfectInfo==$perfect")
        LoadingManager.getInstance().show(ActivityCache.getMainActivity())
        val d =
            perfectInfoModel.perfectInfo(perfect).retryWhen(RetryWithDelay()).subscribe(
                { onPerfectInfoResult(it) }
            ) { onPerfectInfoError(it) }
        addDisposable(d)
    }

    private fun onPerfectInfoResult(result: HttpResult<*>) {
        if (view != null) {
            LogUtil.logTag("666666", result.toString())
            // A non-zero code goes to onFail and a zero code to onSuccess, each with the server's
            // code and msg. The loader is dismissed after either one.
            if (result.code != 0) {
                if (callback != null) {
                    callback!!.onFail(result.code, result.msg)
                }
            } else {
                if (callback != null) {
                    callback!!.onSuccess(result.code, result.msg)
                }
            }
           LoadingManager.getInstance().dismiss()
        }
    }

    private fun onPerfectInfoError(e: Throwable) {
        if (view != null) {
           LoadingManager.getInstance().dismiss()
            if (callback != null) {
                // Transport errors are reported as code 0 with a fixed message, and the Throwable
                // itself is not passed on.
                callback!!.onFail(0, "未知异常错误")
            }
        }
    }

    fun setCallback(callback: PerfectInfoCallback) {
        this.callback = callback
    }
}
