package zyxd.ycm.live.mvp.model

import zyxd.ycm.live.mvp.bean.User
import com.jaltavel.baselibrary.utils.http.RetrofitHelper
import com.jaltavel.baselibrary.utils.http.rx.SchedulerUtils

/**
 * Reads the user's video (visual) settings for VisualPresenter.
 */
class VisualModel {
    fun getVisualConfig(user: User) =
        RetrofitHelper.service().getVideoConfig(user).compose(SchedulerUtils.ioToMain())
}
