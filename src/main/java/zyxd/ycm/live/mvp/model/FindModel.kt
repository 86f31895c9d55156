/*
 * Each method forwards its request body to one service call and composes ioToMain. The stream is
 * returned unsubscribed, so retries, dispatch and disposal belong to the presenter. Several method
 * names differ from the service methods they call, so search by the service name when tracing a
 * request. The class holds no state, and FindPresenter keeps one instance, created lazily.
 */
package zyxd.ycm.live.mvp.model

import com.jaltavel.baselibrary.bean.ChangeContactData
import com.jaltavel.baselibrary.bean.Perfect
import com.jaltavel.baselibrary.bean.PersonaDynamicRequest
import com.jaltavel.baselibrary.bean.PersonaInfoProgressRequest
import com.jaltavel.baselibrary.bean.PersonaRequest
import com.jaltavel.baselibrary.bean.RecommendListRequest
import com.jaltavel.baselibrary.bean.ResetAccountRequest
import com.jaltavel.baselibrary.bean.SayHelloInfo
import com.jaltavel.baselibrary.bean.TaskInfoRequest
import com.jaltavel.baselibrary.bean.Test
import com.jaltavel.baselibrary.bean.UploadUserAuthData
import com.jaltavel.baselibrary.bean.UrlRequest
import com.jaltavel.baselibrary.bean.VersionCheck
import com.jaltavel.baselibrary.utils.http.RetrofitHelper
import com.jaltavel.baselibrary.utils.http.rx.SchedulerUtils

/**
 * Requests of FindPresenter and DailyRewardPresenter (profile, dynamics, tasks, version, server
 * config, account, quick match).
 */
class FindModel {
    fun receiveTaskReward(request: TaskInfoRequest) =
        RetrofitHelper.service().receiveTaskReward(request).compose(SchedulerUtils.ioToMain())

    fun setContactDetails(changeContactData: ChangeContactData) =
        RetrofitHelper.service().setContactDetails(changeContactData).compose(SchedulerUtils.ioToMain())

    fun uploadUserAuthData(uploadUserAuthData: UploadUserAuthData) =
        RetrofitHelper.service().uploadUserAuthData(uploadUserAuthData).compose(SchedulerUtils.ioToMain())

    /**
     * FindPresenter.uploadPerfectInfo goes through this method. It makes the same service call as
     * PerfectInfoModel.perfectInfo.
     */
    fun perfectInfo(perfect: Perfect) =
        RetrofitHelper.service().perfectInfo(perfect).compose(SchedulerUtils.ioToMain())

    /**
     * This reads the profile page data through the service method getUserData.
     */
    fun getPersonaInfo(request: PersonaRequest) =
        RetrofitHelper.service().getUserData(request).compose(SchedulerUtils.ioToMain())

    fun getPersonaDynamic(request: PersonaDynamicRequest) =
        RetrofitHelper.service().requestPersonaDynamic(request).compose(SchedulerUtils.ioToMain())

    fun getInfoProgress(request: PersonaInfoProgressRequest) =
        RetrofitHelper.service().getPersonaInfoProgress(request).compose(SchedulerUtils.ioToMain())

    fun requestConfig(request: UrlRequest) =
        RetrofitHelper.service().requestConfig(request).compose(SchedulerUtils.ioToMain())

    fun checkVersion(versionCheck: VersionCheck) =
        RetrofitHelper.service().versionCheck(versionCheck).compose(SchedulerUtils.ioToMain())

    fun updateSayHelloInfo(info: SayHelloInfo) =
        RetrofitHelper.service().updateSayHello(info).compose(SchedulerUtils.ioToMain())

    /**
     * The Test body is shared by this request, quick match config and dating status. Only the
     * service method tells them apart.
     */
    fun getNextUserList(test: Test) =
        RetrofitHelper.service().getNextUserList(test).compose(SchedulerUtils.ioToMain())

    /**
     * This is the one request here with no body. It calls getTencentConfig.
     */
    fun getBeautyConfig() =
        RetrofitHelper.service().getTencentConfig().compose(SchedulerUtils.ioToMain())

    /**
     * Account reset goes to the service method applyLogout.
     */
    fun resetAccount(request: ResetAccountRequest) =
        RetrofitHelper.service().applyLogout(request).compose(SchedulerUtils.ioToMain())

    /**
     * Cash withdrawal goes to wechatCash and takes a RecommendListRequest as its body.
     */
    fun requestCash(request: RecommendListRequest) =
        RetrofitHelper.service().wechatCash(request).compose(SchedulerUtils.ioToMain())

    /**
     * The quick match config comes from getQuickMatchCfg.
     */
    fun requestQuickMatch(test: Test) =
        RetrofitHelper.service().getQuickMatchCfg(test).compose(SchedulerUtils.ioToMain())

    fun requestDatingStatus(test: Test) =
        RetrofitHelper.service().getDatingStatus(test).compose(SchedulerUtils.ioToMain())
}
