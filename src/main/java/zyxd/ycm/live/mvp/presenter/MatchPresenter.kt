/*
 * Sends match and video-cover requests for a MatchView. Each public method logs its request, gets
 * an observable from a lazily built MatchModel, wraps it in retryWhen with RetryWithDelay, and
 * subscribes a private result handler and a private error handler. Every handler does nothing when
 * no view is attached; otherwise it forwards to one MatchView callback. Cover-list and quick-match
 * replies arrive as HttpResult and have their code checked before the data is cast. Each
 * subscription is passed to addDisposable from the base presenter.
 */
package zyxd.ycm.live.mvp.presenter

import android.util.Log
import com.jaltavel.baselibrary.bean.HttpResult
import com.jaltavel.baselibrary.bean.MyVideoCoverList
import com.jaltavel.baselibrary.bean.RefreshHello
import com.jaltavel.baselibrary.bean.RequestUserInfo
import com.jaltavel.baselibrary.bean.StartMatch
import com.jaltavel.baselibrary.bean.StartMatchRequest
import com.jaltavel.baselibrary.bean.Test
import com.jaltavel.baselibrary.bean.UploadVideoCoverRequest
import com.jaltavel.baselibrary.utils.http.function.RetryWithDelay
import app.util.LogUtil
import contract.MatchView
import zyxd.ycm.live.base.BasePresenter
import zyxd.ycm.live.mvp.model.MatchModel

/**
 * Describe:匹配的逻辑处理类
 */
class MatchPresenter : BasePresenter<MatchView?>() {

    /**
     * The Lazy is kept in its own field, and matchModel delegates to it, so MatchModel is built
     * only when the first request method runs.
     */
    private val modelLazy = lazy { MatchModel() }
    private val matchModel by modelLazy

    private fun onDelVideoCoverResult(hello: RefreshHello) {
        if (view != null) {
            Log.i("matchpre", hello.toString())
            view!!.getdelVideoCoverSuccess(hello)
        }
    }

    /**
     * Transport errors reach the view with code and msgCode both 0. If the Throwable has no
     * message, the string concatenation yields the text "null".
     */
    private fun onDelVideoCoverError(e: Throwable) {
        if (view != null) {
            view!!.showError(0, 0, "" + e.message)
        }
    }


    private fun onMyVideoCoverResult(result: HttpResult<*>) {
        if (view != null) {
            Log.i("matchpre", result.toString())
            // A code of 0 means success. Any other code, with its msgCode and msg, goes to
            // showError, and data is never read.
            if (result.code != 0) {
                //请求错误
                view!!.showError(result.code, result.msgCode, result.msg)
            } else {
                // data is cast to MyVideoCoverList only on the success branch, so the cast relies
                // on data being filled whenever code is 0.
                view!!.getmyVideoCoverListSuccess(result.data as MyVideoCoverList)

            }
        }
    }

    private fun onMyVideoCoverError(e: Throwable) {
        if (view != null) {
            view!!.showError(0, 0, "" + e.message)
        }
    }


    //匹配的
    private fun onStartQuickMatchResult(result: HttpResult<*>) {
        if (view != null) {
            Log.i("getstartQuickMatch", result.toString())
            if (result.code != 0) {
                //请求错误
                view!!.showError(result.code, result.msgCode, result.msg)
            } else {
                // Same code check as the cover list, but on success the payload is cast to
                // StartMatch.
                view!!.getstartQuickMatchSuccess(result.data as StartMatch)

            }
        }
    }

    private fun onStartQuickMatchError(e: Throwable) {
        if (view != null) {
            view!!.showError(0, 0, "" + e.message)
        }
    }


    private fun onUploadVideoCoverError(e: Throwable) {
        if (view != null) {
            view!!.showError(0, 0, "" + e.message)
        }
    }

    /**
     * Upload, use, cancel and delete replies are RefreshHello values. Their handlers do no code
     * check and pass the object to the view as it is.
     */
    private fun onUploadVideoCoverResult(hello: RefreshHello) {
        if (view != null) {
            Log.i("matchpre", hello.toString())
            view!!.getuploadVideoCoverSuccess(hello)
        }
    }

    private fun onUseVideoCoverResult(hello: RefreshHello) {
        if (view != null) {
            Log.i("matchpre", hello.toString())
            view!!.getuseVideoCoverSuccess(hello)
        }
    }

    private fun onUseVideoCoverError(e: Throwable) {
        if (view != null) {
            view!!.showError(0, 0, "" + e.message)
        }
    }

    private fun onCancelQuickMatchResult(hello: RefreshHello) {
        if (view != null) {
            LogUtil.logTag("matchpre--取消速配--结果=", hello.toString())
            view!!.getcancelQuickMatchSuccess(hello)
        }
    }

    private fun onCancelQuickMatchError(e: Throwable) {
        if (view != null) {
            view!!.showError(0, 0, "" + e.message)
        }
    }

    /**
     * 获取语音视频封面图
     * @param videoCall
     */
    fun loadMyVideoCoverList(videoCall: Test) {

        Log.i("matchpre", videoCall.toString())

        // retryWhen sits before subscribe, so a failed request is resubscribed as RetryWithDelay
        // decides. onMyVideoCoverError only sees the error that comes out of that retry logic.
        val d = matchModel.getMyVideoCoverList(videoCall)
            .retryWhen(RetryWithDelay())
            .subscribe({ onMyVideoCoverResult(it) }, {
                onMyVideoCoverError(
                    it
                )
            })
        // addDisposable hands the subscription to the base presenter, which otherwise would have
        // no reference to it.
        addDisposable(d)
    }

    /**
     * 快速匹配
     * @param videoCall
     */
    fun startQuickMatch(videoCall: StartMatchRequest) {

        Log.i("getstartQuickMatch", videoCall.toString())

        val d = matchModel.startQuickMatch(videoCall)
            .retryWhen(RetryWithDelay())
            .subscribe(
                { onStartQuickMatchResult(it) }
            ) { onStartQuickMatchError(it) }
        addDisposable(d)
    }

    /**
     * 上传视频封面图
     * @param videoCall
     */
    fun uploadVideoCover(videoCall: UploadVideoCoverRequest) {

        Log.i("matchpre", videoCall.toString())

        val d = matchModel.uploadVideoCover(videoCall)
            .retryWhen(RetryWithDelay())
            .subscribe(
                { onUploadVideoCoverResult(it) }
            ) { onUploadVideoCoverError(it) }

        addDisposable(d)
    }

    /**
     * 使用视频封面图
     * @param videoCall
     */
    fun useVideoCover(videoCall: RequestUserInfo) {

        Log.i("matchpre", videoCall.toString())

        val d = matchModel.useVideoCover(videoCall)
            .retryWhen(RetryWithDelay())
            .subscribe(
                { onUseVideoCoverResult(it) }
            ) { onUseVideoCoverError(it) }
        addDisposable(d)
    }

    /**
     * 取消速配
     * @param videoCall
     */
    fun cancelQuickMatch(videoCall: Test) {

        LogUtil.logTag("matchpre--取消速配--请求参数= ", videoCall.toString())

        val d = matchModel.cancelQuickMatch(videoCall)
            .retryWhen(RetryWithDelay())
            .subscribe(
                { onCancelQuickMatchResult(it) }
            ) { onCancelQuickMatchError(it) }
        addDisposable(d)
    }

 /**
     * 删除语音视频封面图
     * @param videoCall
     */
    fun deleteVideoCover(videoCall: RequestUserInfo) {

        Log.i("matchpre", videoCall.toString())

        val d = matchModel.delVideoCover(videoCall)
            .retryWhen(RetryWithDelay())
            .subscribe({ onDelVideoCoverResult(it) }, {
                onDelVideoCoverError(
                    it
                )
            })
        addDisposable(d)
    }


}
