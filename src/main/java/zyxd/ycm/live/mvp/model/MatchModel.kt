/*
 * Maps match and cover requests onto service calls composed with ioToMain. Start and cancel of a
 * quick match are separate requests with different bodies, so cancelling needs no state from the
 * start.
 */
package zyxd.ycm.live.mvp.model

import com.jaltavel.baselibrary.bean.RequestUserInfo
import com.jaltavel.baselibrary.bean.StartMatchRequest
import com.jaltavel.baselibrary.bean.Test
import com.jaltavel.baselibrary.bean.UploadVideoCoverRequest
import com.jaltavel.baselibrary.utils.http.RetrofitHelper
import com.jaltavel.baselibrary.utils.http.rx.SchedulerUtils

/**
 * Requests of MatchPresenter: quick match start/cancel and the user's video covers.
 */
class MatchModel {
    /**
     * Listing covers and cancelling a match both send a Test body.
     */
    fun getMyVideoCoverList(videoCall: Test) =
        RetrofitHelper.service().getmyVideoCoverList(videoCall).compose(SchedulerUtils.ioToMain())

    fun startQuickMatch(videoCall: StartMatchRequest) =
        RetrofitHelper.service().startQuickMatch(videoCall).compose(SchedulerUtils.ioToMain())

    fun uploadVideoCover(videoCall: UploadVideoCoverRequest) =
        RetrofitHelper.service().uploadVideoCover(videoCall).compose(SchedulerUtils.ioToMain())

    /**
     * Using and deleting a cover both send a RequestUserInfo body, while uploading takes an
     * UploadVideoCoverRequest.
     */
    fun useVideoCover(videoCall: RequestUserInfo) =
        RetrofitHelper.service().useVideoCover(videoCall).compose(SchedulerUtils.ioToMain())

    fun cancelQuickMatch(videoCall: Test) =
        RetrofitHelper.service().cancelQuickMatch(videoCall).compose(SchedulerUtils.ioToMain())

    fun delVideoCover(videoCall: RequestUserInfo) =
        RetrofitHelper.service().delVideoCover(videoCall).compose(SchedulerUtils.ioToMain())
}
