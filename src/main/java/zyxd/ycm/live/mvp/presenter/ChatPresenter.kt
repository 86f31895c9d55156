/*
 * Drives the chat screen's network calls through ChatModel: loading IM page info, sending a gift
 * and sending an IM message. Each request is retried through RetryWithDelay and registered with
 * addDisposable. Each handler acts only while a ChatView is attached, so replies that arrive with
 * no view are dropped. The page-info reply also feeds CallGameManager's remote version, and a gift
 * reply can open a VipDialogHelper dialog on the main activity.
 */
package zyxd.ycm.live.mvp.presenter

import android.text.TextUtils
import android.util.Log
import com.jaltavel.baselibrary.bean.Gold
import com.jaltavel.baselibrary.bean.HttpResult
import com.jaltavel.baselibrary.bean.ImPageInfo
import com.jaltavel.baselibrary.bean.LiveAct
import com.jaltavel.baselibrary.bean.QuickTipsRequest
import com.jaltavel.baselibrary.bean.SendGift
import com.jaltavel.baselibrary.bean.SendImMessageRequest
import com.jaltavel.baselibrary.utils.http.function.RetryWithDelay
import contract.ChatView
import app.chat.CallGameManager
import app.chat.VipDialogHelper
import app.util.ActivityCache
import app.util.LogUtil
import zyxd.ycm.live.base.BasePresenter
import zyxd.ycm.live.mvp.model.ChatModel

class ChatPresenter : BasePresenter<ChatView>() {

    private val chatModel by lazy { ChatModel() }

    fun getImPageInfo(videoCall: QuickTipsRequest) {
        LogUtil.logWithTag("getImpageinfo", videoCall.toString())
        // The loading indicator is hidden by both onImPageInfoResult and onImPageInfoError while a
        // view is attached.
        val disposable = chatModel.getImPageInfo(videoCall)
            .retryWhen(RetryWithDelay())
            .subscribe({ onImPageInfoResult(it) }, { onImPageInfoError(it) })
        addDisposable(disposable)
    }

    fun sendGift(sendGift: SendGift) {
        Log.i("sendGift", sendGift.toString())
        val disposable = chatModel.sendGift(sendGift)
            .retryWhen(RetryWithDelay())
            .subscribe({ onGiftResult(it) }, { onGiftError(it) })
        addDisposable(disposable)
    }

    fun sendImMessage(userVideoInfo: SendImMessageRequest) {
        // The result goes to onSendMessageResult, which picks between showError and showError2 by
        // code.
        val disposable = chatModel.sendImMessageV2(userVideoInfo)
            .retryWhen(RetryWithDelay())
            .subscribe({ onSendMessageResult(it) }, { onSendMessageError(it) })
        addDisposable(disposable)
    }

    private fun onImPageInfoResult(result: HttpResult<*>) {
        view?.let {
            LogUtil.logWithTag("getImpageinfo", result.toString())
            // A non-zero code shows nothing. The view only loses its loading indicator.
            if (result.code == 0) {
                if (result.data != null) {
                    // The tag version is handed to CallGameManager before the view sees the page
                    // info, and only when data is non-null.
                    CallGameManager.getInstance().setRemoteVersion((result.data as ImPageInfo).tagVersion)
                }
                it.getImpageinfoSuccess(result.data as ImPageInfo?)
            }
            // Runs whatever the code is, so a failed reply still closes the indicator.
            it.hideLoading()
        }
    }

    /**
     * An error hides the loading indicator and passes the error message to the view.
     */
    private fun onImPageInfoError(error: Throwable) {
        view?.let {
            it.hideLoading()
            it.showError(0, 0, "" + error.message)
        }
    }

    /**
     * Unlike CallPresenter's gift handler, a non-zero code goes to showError2 without msgCode. On
     * success, sendGiftSuccess runs first, then a non-empty k is shown in the dialog.
     */
    private fun onGiftResult(result: HttpResult<*>) {
        view?.let {
            if (result.code != 0) {
                it.showError2(result.code, result.msg)
            } else {
                it.sendGiftSuccess(result.data as Gold?)
                val gold = result.data as Gold?

                if (!TextUtils.isEmpty(gold?.k)) {
                    VipDialogHelper()
                        .showCancelHideDialog(ActivityCache.getMainActivity(), (result.data as Gold?)?.k!!)
                }
            }
        }
    }

    private fun onGiftError(error: Throwable) {
        view?.let {
            it.showError(0, 0, "" + error.message)
        }
    }

    private fun onSendMessageError(error: Throwable) {
        view?.let {
            // Logs both the message and the localized message before the view receives only the
            // message.
            LogUtil.logWithTag("sendImMessageV2: ", error.message + "     " + error.localizedMessage)
            it.showError(0, 0, "" + error.message)
        }
    }

    /**
     * Code 2 alone gets the full showError with code, msgCode and msg. Any other non-zero code
     * passes msgCode as showError2's first argument instead of code; for example, code 5 with
     * msgCode 301 calls showError2(301, msg).
     */
    private fun onSendMessageResult(result: HttpResult<*>) {
        view?.let {
            LogUtil.logWithTag("sendImMessageV2: ", result.toString())
            if (result.code != 0) {
                if (result.code == 2) {
                    it.showError(result.code, result.msgCode, result.msg)
                } else {
                    it.showError2(result.msgCode, result.msg)
                }
            } else {
                // Code 0 hands the possibly null LiveAct data to the view.
                it.sendImMessageV2Success(result.data as LiveAct?)
            }
        }
    }
}
