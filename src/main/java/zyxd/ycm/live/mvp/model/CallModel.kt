/*
 * Each method makes one service call with the given request body and composes
 * SchedulerUtils.ioToMain. It returns the stream unsubscribed for CallPresenter to subscribe to,
 * and the class keeps no state between calls.
 */
package zyxd.ycm.live.mvp.model

import com.jaltavel.baselibrary.bean.Follow
import com.jaltavel.baselibrary.bean.SendGift
import com.jaltavel.baselibrary.bean.Spjc
import com.jaltavel.baselibrary.bean.VideoCall2
import com.jaltavel.baselibrary.utils.http.RetrofitHelper
import com.jaltavel.baselibrary.utils.http.rx.SchedulerUtils

/**
 * Requests of CallPresenter: gift, follow, placing a call and the pre-call check.
 */
class CallModel {
    fun sendGift(sendGift: SendGift) =
        RetrofitHelper.service().sendGift(sendGift).compose(SchedulerUtils.ioToMain())

    fun follow(follow: Follow) =
        RetrofitHelper.service().follow(follow).compose(SchedulerUtils.ioToMain())

    fun callToUser(videoCall: VideoCall2) =
        RetrofitHelper.service().callToUser(videoCall).compose(SchedulerUtils.ioToMain())

    /**
     * The pre-call check takes a Spjc body, while placing the call takes a VideoCall2, so the two
     * steps build different requests.
     */
    fun checkVideoCall(videoCall: Spjc) =
        RetrofitHelper.service().checkVideoCall(videoCall).compose(SchedulerUtils.ioToMain())
}
