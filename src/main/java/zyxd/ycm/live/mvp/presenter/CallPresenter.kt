/*
 * Sends the call screen's requests (sending a gift, following, dialing a user, checking a video
 * call) through CallModel and routes each reply to a CallView callback. Each public method
 * subscribes to a CallModel stream with RetryWithDelay retries and passes the subscription to
 * addDisposable. The paired private handlers check the HttpResult code, cast data to the expected
 * bean and may open a VipDialogHelper dialog with text from that bean. callUser and onRoomIdResult
 * share state through AppConstants: roomConfigN and roomConfigL are reset before dialing and
 * written from the reply.
 */
package zyxd.ycm.live.mvp.presenter

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.util.Log
import com.jaltavel.baselibrary.bean.CallVideoJP
import com.jaltavel.baselibrary.bean.Follow
import com.jaltavel.baselibrary.bean.FollowResult
import com.jaltavel.baselibrary.bean.Gold
import com.jaltavel.baselibrary.bean.HttpResult
import com.jaltavel.baselibrary.bean.RoomConfig
import com.jaltavel.baselibrary.bean.SendGift
import com.jaltavel.baselibrary.bean.Spjc
import com.jaltavel.baselibrary.bean.VideoCall2
import com.jaltavel.baselibrary.utils.http.function.RetryWithDelay
import contract.CallView
import tracking.EventHelper
import app.chat.VipDialogHelper
import loading.LoadingManager
import app.util.ActivityCache
import app.util.AppConstants
import app.util.LogUtil
import zyxd.ycm.live.base.BasePresenter
import zyxd.ycm.live.mvp.model.CallModel

class CallPresenter() : BasePresenter<CallView>(), Parcelable {

    /**
     * Created on first use, so an instance rebuilt from a Parcel gets its own model the first time
     * it sends a request.
     */
    private val callModel by lazy { CallModel() }

    constructor(parcel: Parcel) : this()

    /**
     * Failures go through RetryWithDelay's policy first, so only an error that gets past it
     * reaches onSendGiftError.
     */
    fun sendGift(sendGift: SendGift) {
        Log.i("sendGift", sendGift.toString())
        val disposable = callModel.sendGift(sendGift)
            .retryWhen(RetryWithDelay())
            .subscribe({ onSendGiftResult(it) }, { onSendGiftError(it) })
        addDisposable(disposable)
    }

    fun follow(follow: Follow) {
        val disposable = callModel.follow(follow)
            .retryWhen(RetryWithDelay())
            .subscribe({ onFollowResult(it) }, { onFollowError(it) })
        addDisposable(disposable)
    }

    /**
     * The loading indicator opened here is closed by hideLoading in both onRoomIdResult and
     * onRoomIdError, each inside its view check.
     */
    fun callUser(videoCall: VideoCall2) {
        LoadingManager.getInstance().showLoading(ActivityCache.getMainActivity())
        // Zeroing both values first means a failed call, a non-zero code or a null RoomConfig
        // leaves them at 0. They are not carried over from an earlier call, and only a successful
        // reply overwrites them.
        AppConstants.roomConfigN = 0
        AppConstants.roomConfigL = 0
        LogUtil.logRecord("CallActivity_拨打进房参数：$videoCall")
        val disposable = callModel.callToUser(videoCall)
            .retryWhen(RetryWithDelay())
            .subscribe({ onRoomIdResult(it) }, { onRoomIdError(it) })
        addDisposable(disposable)
    }

    fun checkVideoCall(videoCall: Spjc) {
        Log.i("getRoomId", videoCall.toString())
        val disposable = callModel.checkVideoCall(videoCall)
            .retryWhen(RetryWithDelay())
            .subscribe({ onCheckVideoCallResult(it) }, { checkVideoCallError(it) })
        addDisposable(disposable)
    }

    /**
     * A non-zero code passes code, msgCode and msg to showError. Code 0 first hands the Gold data,
     * which may be null, to sendGiftSuccess, then shows a non-empty k in a dialog on the main
     * activity.
     */
    private fun onSendGiftResult(result: HttpResult<*>) {
        view?.let {
            if (result.code != 0) {
                it.showError(result.code, result.msgCode, result.msg)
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

    private fun onSendGiftError(error: Throwable) {
        // String concatenation turns a null message into the text "null", so the view always
        // receives a non-null string.
        view?.showError(0, 0, "" + error.message)
    }

    /**
     * followSuccess is called before the data is inspected. Both branches of the a check end the
     * same way: a non-empty c opens the dialog. So a = 3 with c = "x" and a = 0 with c = "x" both
     * show it, while a null FollowResult or an empty c shows nothing.
     */
    private fun onFollowResult(result: HttpResult<*>) {
        view?.let {
            if (result.code != 0) {
                it.showError(result.code, result.msgCode, result.msg)
            } else {
                it.followSuccess()
                val followResult = result.data as FollowResult?

                if (followResult?.a?.let { it > 0 } == true) {
                    // result is not used
                    TextUtils.isEmpty(followResult?.b)
                    var shortText = followResult?.c ?: ""
                    if (!TextUtils.isEmpty(shortText)) {
                        VipDialogHelper()
                            .showCancelHideDialog(ActivityCache.getMainActivity(), (result.data as FollowResult?)?.c!!)
                    }
                } else {
                    val followResult = result.data as FollowResult?

                    if (!TextUtils.isEmpty(followResult?.c)) {
                        VipDialogHelper()
                            .showCancelHideDialog(ActivityCache.getMainActivity(), (result.data as FollowResult?)?.c!!)
                    }
                }
            }
        }
    }

    private fun onFollowError(error: Throwable) {
        view?.showError(0, 0, "" + error.message)
    }

    /**
     * A non-zero code goes to showError2 with only code and msg. On code 0 the view receives the
     * RoomConfig together with msgCode before l and n are copied into AppConstants.
     */
    private fun onRoomIdResult(result: HttpResult<*>) {
        view?.let {
            LogUtil.logRecord("CallActivity_拨打进房结果" + result)
            Log.e("yuebuzu", result.toString())
            if (result.code != 0) {
                it.showError2(result.code, result.msg)
            } else {
                it.getRoomIdSuccess(result.data as RoomConfig?, result.msgCode)
                val roomConfig = result.data as RoomConfig?
                roomConfig?.let {
                    AppConstants.roomConfigL = it.l
                    AppConstants.roomConfigN = it.n
                    // The dialog opens only for a non-empty o. It opens after the AppConstants
                    // values are already updated.
                    if (!TextUtils.isEmpty(it.o)) {
                        VipDialogHelper()
                            .showCancelHideDialog(ActivityCache.getMainActivity(), it.o!!)
                    }
                }
            }
            // Runs after either branch and closes the indicator that callUser opened.
            LoadingManager.getInstance().hideLoading()
        }
    }

    /**
     * Hides loading and shows the error, then reports it for the core/callToUser request with code
     * 0.
     */
    private fun onRoomIdError(error: Throwable) {
        view?.let {
            LoadingManager.getInstance().hideLoading()
            it.showError(0, 0, "" + error.message)
            EventHelper.reportError(
                ActivityCache.getApplication(),
                "core/callToUser", "请求视频通话配置信息失败",
                error.message.toString(), 0
            )
        }

    }

    private fun onCheckVideoCallResult(result: HttpResult<*>) {
        view?.let {
            Log.i("getRoomId", result.toString())
            if (result.code != 0) {
                it.showError(result.code, result.msgCode, result.msg)
            } else {
                // Unlike the room reply, a successful check changes no shared state. It only
                // passes the possibly null CallVideoJP to the view.
                it.getcheckVideoCallSuccess(result.data as CallVideoJP?)
            }
        }
    }

    private fun checkVideoCallError(error: Throwable) {
        view?.let {
            // Uses 99 for code, msgCode and the reported code, where the other error handlers in
            // this class use 0.
            it.showError(99, 99, "" + error.message)
            EventHelper.reportError(
                ActivityCache.getApplication(),
                "core/checkVideoCall", "视频通话检测失败",
                error.message.toString(), 99
            )
        }
    }

    /**
     * Returning 0 declares that the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Nothing is written, which matches the Parcel constructor that reads nothing. A recreated
     * presenter starts with no state of its own.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {}

    companion object CREATOR : Parcelable.Creator<CallPresenter> {
        override fun createFromParcel(parcel: Parcel): CallPresenter {
            return CallPresenter(parcel)
        }

        /**
         * Follows the Parcelable.Creator contract by returning an array of the requested size
         * filled with nulls.
         */
        override fun newArray(size: Int): Array<CallPresenter?> {
            return arrayOfNulls(size)
        }
    }

}
