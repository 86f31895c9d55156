/*
 * All three call-ending requests take the same VideoCall body and differ only in the service
 * method. Each returns the ioToMain-composed stream unsubscribed, and the class holds no state.
 */
package zyxd.ycm.live.mvp.model

import com.jaltavel.baselibrary.bean.VideoCall
import com.jaltavel.baselibrary.utils.http.RetrofitHelper
import com.jaltavel.baselibrary.utils.http.rx.SchedulerUtils

/**
 * Requests of ChatEndPresenter: hang up, cancel and reject a call.
 */
class ChatEndModel {
    fun disconnectCall(videoCall: VideoCall) =
        RetrofitHelper.service().disconnectCall(videoCall).compose(SchedulerUtils.ioToMain())

    fun cancelCall(videoCall: VideoCall) =
        RetrofitHelper.service().cancelCall(videoCall).compose(SchedulerUtils.ioToMain())

    fun rejectCall(videoCall: VideoCall) =
        RetrofitHelper.service().rejectCall(videoCall).compose(SchedulerUtils.ioToMain())
}
