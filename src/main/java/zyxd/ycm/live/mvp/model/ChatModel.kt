/*
 * Each method maps one chat-page request onto its service call and composes ioToMain. The
 * presenter does the subscribing and handles the result codes.
 */
package zyxd.ycm.live.mvp.model

import com.jaltavel.baselibrary.bean.QuickTipsRequest
import com.jaltavel.baselibrary.bean.SendGift
import com.jaltavel.baselibrary.bean.SendImMessageRequest
import com.jaltavel.baselibrary.utils.http.RetrofitHelper
import com.jaltavel.baselibrary.utils.http.rx.SchedulerUtils

/**
 * Requests of ChatPresenter: chat page info, gift and the server-side message send.
 */
class ChatModel {
    /**
     * The body is a QuickTipsRequest, whatever the parameter is named. The service method is
     * spelled getImpageinfo.
     */
    fun getImPageInfo(videoCall: QuickTipsRequest) =
        RetrofitHelper.service().getImpageinfo(videoCall).compose(SchedulerUtils.ioToMain())

    fun sendGift(sendGift: SendGift) =
        RetrofitHelper.service().sendGift(sendGift).compose(SchedulerUtils.ioToMain())

    fun sendImMessageV2(userVideoInfo: SendImMessageRequest) =
        RetrofitHelper.service().sendImMessageV2(userVideoInfo).compose(SchedulerUtils.ioToMain())
}
