package zyxd.ycm.live.mvp.model

import com.jaltavel.baselibrary.bean.BannerRequest
import com.jaltavel.baselibrary.bean.LikeDynamicRequest
import com.jaltavel.baselibrary.utils.http.RetrofitHelper
import com.jaltavel.baselibrary.utils.http.rx.SchedulerUtils

/**
 * Requests of HomePresenter: a banner list and a like on a dynamic.
 */
class HomeModel {
    fun getBannerList(banner: BannerRequest) =
        RetrofitHelper.service().getBannerList(banner).compose(SchedulerUtils.ioToMain())

    fun likeDynamic(versionCheck: LikeDynamicRequest) =
        RetrofitHelper.service().getlikeDynamic(versionCheck).compose(SchedulerUtils.ioToMain())
}
