/*
 * Sends banner-list and like requests through HomeModel, retries each with RetryWithDelay, and
 * passes the outcome to the attached BannerListView. A response counts as success only when its
 * code is 0. Other codes go to showError with the server's code, msgCode and msg. Stream errors go
 * to showError with codes 0, 0 and the exception message. Each subscription is registered through
 * addDisposable, so BasePresenter holds it.
 */
package zyxd.ycm.live.mvp.presenter

import android.text.TextUtils
import app.util.LogUtil
import com.jaltavel.baselibrary.bean.BannerList
import com.jaltavel.baselibrary.bean.BannerRequest
import com.jaltavel.baselibrary.bean.LikeDynamicRequest
import com.jaltavel.baselibrary.bean.RefreshHello2
import com.jaltavel.baselibrary.utils.http.function.RetryWithDelay
import app.contract.BannerListView
import zyxd.ycm.live.base.BasePresenter
import zyxd.ycm.live.mvp.model.HomeModel

class HomePresenter : BasePresenter<BannerListView>() {
    private val model by lazy { HomeModel() }

    fun requestBannerList(banner: BannerRequest) {
        LogUtil.log("动态页--请求 BannerBean 参数= $banner")
        // retryWhen resubscribes to the model call according to RetryWithDelay, so the error
        // lambda only sees a failure once RetryWithDelay stops retrying.
        val disposable = model.getBannerList(banner)!!.retryWhen(RetryWithDelay())
            .subscribe({
                // The view is read once into a local, so the null check and the calls use the same
                // reference; if no view is attached, the result is dropped.
                val mView = view
                if (mView != null) {
                    val result = it
                    LogUtil.logTagged("动态页--请求--getbannerList 结果= ", "$result")
                    if (result.code == 0) {
                        // The data is cast to BannerList, and 0 is always passed as the second
                        // argument.
                        mView.getbannerListSuccess(result.data as BannerList, 0)
                    } else {
                        mView.showError(result.code, result.msgCode, result.msg)
                    }
                }
            }, { e ->
                val mView = view
                // Appending "" turns a null exception message into the text "null" instead of
                // passing null to the view.
                mView?.showError(0, 0, e.message + "")
            })
        addDisposable(disposable)
    }

    /*
   * 点赞
   * */
    fun likeDynamic(versionCheck: LikeDynamicRequest) {
        LogUtil.logTagged("点赞--", "$versionCheck")
        val disposable = model.likeDynamic(versionCheck)!!.retryWhen(RetryWithDelay())
            .subscribe({
                val mView = view
                if (mView != null) {
                    val result = it
                    LogUtil.logTagged("点赞--", "$result")
                    if (result.code == 0) {
                        var b :String? = ""
                        if ((result.data as RefreshHello2?)?.a!! > 0) {
                            b = (result.data as RefreshHello2?)?.b
                            if (!TextUtils.isEmpty(b)) {

                            }
                        }
                    } else {
                        // On a non-zero code the view is told in two steps: first uploadHeartFail,
                        // then showError with the server's code, msgCode and msg.
                        mView.uploadHeartFail()
                        mView.showError(result.code, result.msgCode, result.msg)
                    }
                }
            }, { e ->
                val mView = view
                mView?.showError(0, 0, e.message + "")
            })
        addDisposable(disposable)
    }
}
