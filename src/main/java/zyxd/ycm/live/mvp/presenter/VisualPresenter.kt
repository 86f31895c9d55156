package zyxd.ycm.live.mvp.presenter

import com.jaltavel.baselibrary.bean.HttpResult
import com.jaltavel.baselibrary.bean.VideoConfigInfo
import com.jaltavel.baselibrary.utils.http.function.RetryWithDelay
import contract.VisualView
import loading.LoadingManager
import app.util.ActivityCache
import app.util.LogUtil
import zyxd.ycm.live.base.BasePresenter
import zyxd.ycm.live.mvp.bean.User
import zyxd.ycm.live.mvp.model.VisualModel

class VisualPresenter : BasePresenter<VisualView>() {

    private val model by lazy {
        VisualModel()
    }

    /**
     * Only code 0 counts as success; its data is then cast to VideoConfigInfo. Any other code goes
     * to showError with the server's code, message code and message. When no view is attached, the
     * result is dropped.
     */
    private fun handleConfigResult(result: HttpResult<*>) {
        view?.let {
            LogUtil.logWithTag("getVisualConfigInfo", "$result")
            if (result.code == 0) {
                val data: VideoConfigInfo = result.data as VideoConfigInfo
                it.getVisualConfigSuccess(data)
            } else {
                it.showError(result.code, result.msgCode, result.msg)
            }
        }
    }

    private fun handleConfigError(e: Throwable) {
        view?.let {
            it.showError(0, 0, "" + e.message)
        }
    }

    // 获取视频配置信息
    fun loadVisualConfig(user: User) {
        LoadingManager.getInstance().show(ActivityCache.getMainActivity())
        LogUtil.logWithTag("getVisualConfigInfo", "$user")
        // retryWhen resubscribes on failure as RetryWithDelay decides, so the error callback runs
        // only after retrying stops, and the loading indicator stays up meanwhile. It comes down when
        // the request ends or is dropped with the view.
        val disposable = model.getVisualConfig(user)
            .retryWhen(RetryWithDelay())
            .doFinally { LoadingManager.getInstance().dismiss() }
            .subscribe(
                { result -> handleConfigResult(result) },
                { e -> handleConfigError(e) }
            )
        addDisposable(disposable)
    }
}
