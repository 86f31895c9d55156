/*
 * Wraps the profile submit service call with ioToMain and returns the stream unsubscribed.
 */
package zyxd.ycm.live.mvp.model

import com.jaltavel.baselibrary.bean.Perfect
import com.jaltavel.baselibrary.utils.http.RetrofitHelper
import com.jaltavel.baselibrary.utils.http.rx.SchedulerUtils

/**
 * Submits the registration profile (PerfectInfoPresenter, FindPresenter.uploadPerfectInfo).
 */
class PerfectInfoModel {
    fun perfectInfo(perfect: Perfect) =
        RetrofitHelper.service().perfectInfo(perfect).compose(SchedulerUtils.ioToMain())
}
