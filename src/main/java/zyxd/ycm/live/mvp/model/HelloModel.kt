/*
 * Each method forwards a greeting request to its service call and composes ioToMain, returning the
 * stream for HelloPresenter to subscribe to. Add, delete and edit call service methods with a
 * "get" prefix: getaddHelloContent, getdelHelloContent and geteditHelloContent.
 */
package zyxd.ycm.live.mvp.model

import com.jaltavel.baselibrary.bean.AddHelloContentRequest
import com.jaltavel.baselibrary.bean.DelHelloContentRequest
import com.jaltavel.baselibrary.bean.EditHelloContentRequest
import com.jaltavel.baselibrary.bean.HelloContentAdviceListRequest
import com.jaltavel.baselibrary.bean.QuickAccostToUserRequest
import com.jaltavel.baselibrary.bean.RequestUserInfo
import com.jaltavel.baselibrary.utils.http.RetrofitHelper
import com.jaltavel.baselibrary.utils.http.rx.SchedulerUtils

/**
 * Requests of HelloPresenter: the user's own greetings (add, delete, edit, list, voice sign),
 * suggested greetings and a quick accost.
 */
class HelloModel {
    fun addHelloContent(json: AddHelloContentRequest) =
        RetrofitHelper.service().getaddHelloContent(json).compose(SchedulerUtils.ioToMain())

    /**
     * Deleting sends a DelHelloContentRequest. The voice sign upload below reuses the same body
     * type.
     */
    fun delHelloContent(json: DelHelloContentRequest) =
        RetrofitHelper.service().getdelHelloContent(json).compose(SchedulerUtils.ioToMain())

    fun editHelloContent(json: EditHelloContentRequest) =
        RetrofitHelper.service().geteditHelloContent(json).compose(SchedulerUtils.ioToMain())

    /**
     * Own greetings are listed with a RequestUserInfo body, while suggested greetings take a
     * HelloContentAdviceListRequest.
     */
    fun getMyHelloContentList(json: RequestUserInfo) =
        RetrofitHelper.service().getMyHelloContentList(json).compose(SchedulerUtils.ioToMain())

    /**
     * A quick accost takes a QuickAccostToUserRequest. It does not touch the greeting list.
     */
    fun quickAccostToUser(userInfo: QuickAccostToUserRequest) =
        RetrofitHelper.service().quickAccostToUser(userInfo).compose(SchedulerUtils.ioToMain())

    fun uploadVoiceSign(json: DelHelloContentRequest) =
        RetrofitHelper.service().uploadVoiceSign(json).compose(SchedulerUtils.ioToMain())

    fun getHelloContentAdviceList(json: HelloContentAdviceListRequest) =
        RetrofitHelper.service().getHelloContentAdviceList(json).compose(SchedulerUtils.ioToMain())
}
