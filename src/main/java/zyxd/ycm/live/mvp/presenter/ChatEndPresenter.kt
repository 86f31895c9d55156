/*
 * Sends the three ways of ending a video call (hanging up, cancelling, rejecting) to ChatEndModel
 * and handles the replies. Each request is logged, retried through RetryWithDelay and registered
 * with addDisposable. Only a hang-up reply reaches the view. It shows the reply's tipsMsg through
 * DialogUtil.remindNoIncome and, on code 0, may pass the ModifyUserInfoRes on. Cancel and reject
 * outcomes, and any hang-up error, are only logged.
 */
package zyxd.ycm.live.mvp.presenter

import android.text.TextUtils
import com.jaltavel.baselibrary.bean.HttpResult
import com.jaltavel.baselibrary.bean.ModifyUserInfoRes
import com.jaltavel.baselibrary.bean.VideoCall
import com.jaltavel.baselibrary.utils.http.function.RetryWithDelay
import contract.ChatEndView
import app.util.LogUtil
import zyxd.ycm.live.base.BasePresenter
import zyxd.ycm.live.mvp.model.ChatEndModel
import zyxd.ycm.live.utils.DialogUtil

class ChatEndPresenter : BasePresenter<ChatEndView>() {

    private val chatEndModel by lazy { ChatEndModel() }

    fun disconnectCall(videoCall: VideoCall) {
        LogUtil.log("disconnectCall:" + videoCall)
        val disposable = chatEndModel.disconnectCall(videoCall)
            .retryWhen(RetryWithDelay())
            .subscribe({ onDetachSuccess(it) }, { onDetachError(it) })
        addDisposable(disposable)
    }

    fun cancelCall(videoCall: VideoCall) {
        LogUtil.log("disconnectCall:" + videoCall)
        val disposable = chatEndModel.cancelCall(videoCall)
            .retryWhen(RetryWithDelay())
            .subscribe({ onCancelSuccess(it) }, { onCancelError(it) })
        addDisposable(disposable)
    }

    fun rejectCall(videoCall: VideoCall) {
        LogUtil.log("disconnectCall:" + videoCall)
        LogUtil.logRecord("电话拒接：aaaaa")
        val disposable = chatEndModel.rejectCall(videoCall)
            .retryWhen(RetryWithDelay())
            .subscribe({ onRejectSuccess(it) }, { onRejectError(it) })

        addDisposable(disposable)
    }

    private fun onDetachSuccess(result: HttpResult<*>) {
        LogUtil.log("挂断成功:" + result.msg)

        view?.let {
            // Runs for any code while a view is attached, before the code is checked.
            DialogUtil.remindNoIncome(result.tipsMsg)
            if (result.code == 0) {
                val modifyUserInfoRes = result.data as ModifyUserInfoRes?

                if (modifyUserInfoRes?.a!! > 0) {
                    if (!TextUtils.isEmpty(modifyUserInfoRes?.b)) it.disconnectSuccess(modifyUserInfoRes)
                }
            }
        }
    }

    private fun onCancelSuccess(result: HttpResult<*>) {
        view?.let {
            LogUtil.log("取消成功:" + result.msg)
        }
    }

    private fun onRejectSuccess(result: HttpResult<*>) {
        view?.let {
            LogUtil.log("拒绝成功:" + result.msg)
        }
    }

    private fun onDetachError(error: Throwable) {
        // Unlike the cancel and reject error handlers, this one logs even when no view is
        // attached.
        LogUtil.log("挂断失败:" + error.message)
    }

    private fun onCancelError(error: Throwable) {
        view?.let {
            LogUtil.log("取消失败:" + error.message)
        }
    }

    private fun onRejectError(error: Throwable) {
        view?.let {
            LogUtil.log("拒绝失败:" + error.message)
        }
    }
}
