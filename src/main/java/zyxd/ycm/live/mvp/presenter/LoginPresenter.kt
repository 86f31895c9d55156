/*
 * Logs the user in and, on success, copies the LoginResponse into CacheData, UserConfig,
 * UserSession and the DataUtil caches, then starts the dependent initializers. login shows the
 * loading indicator, then either hands off to ReLoginManager or calls requestLogin. requestLogin
 * subscribes on the io scheduler and delivers on the Android main thread. Both result paths
 * dismiss the loading indicator first. On success, cacheLoginData runs before callback.onSuccess,
 * so the callback sees populated caches. logicType 1 stops after the IM setup and skips
 * loginAfterLogicNew.
 */
package zyxd.ycm.live.mvp.presenter

import loading.LoadingManager
import android.app.Activity
import android.text.TextUtils
import app.api.ApiCallback
import app.util.AppConstants
import app.util.AppHelper
import app.util.LogUtil
import app.util.RomUtils
import app.util.UserConfig
import app.schedule.UserSession
import com.jaltavel.baselibrary.bean.LoginRequest
import com.jaltavel.baselibrary.bean.LoginResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.chat.AppInitManager
import app.chat.ImBootstrap
import app.chat.ReLoginManager
import app.chat.SdkInitializer
import zyxd.ycm.live.base.BasePresenter
import zyxd.ycm.live.data.BannerInitData
import zyxd.ycm.live.data.BannerLocation
import zyxd.ycm.live.data.CacheData
import zyxd.ycm.live.data.HomeTopIndexData
import zyxd.ycm.live.mvp.model.LoginModel
import zyxd.ycm.live.ui.view.KeepPopupFormatter
import zyxd.ycm.live.utils.AppUtil
import zyxd.ycm.live.utils.DataUtil

class LoginPresenter : BasePresenter<Any>() {
    private val loginModel: LoginModel by lazy {
        LoginModel()
    }

    /**
     * Requires response fields b, j, c, e, d, n and o to be non-null; a null in any of them throws
     * NullPointerException partway through, leaving earlier assignments in place.
     */
    fun cacheLoginData(loginResponse: LoginResponse, context: Activity, logicType: Int) {
        LogUtil.log("认证状态--登录authTag值：" + loginResponse.authTag + "--登录接口返回参数：" + loginResponse + "--用户登录类型= " + AppConstants.loginType)


        // The phone number is cached only when loginType is 4 and c1 is non-empty; otherwise
        // userPhoneNumber keeps its previous value.
        if ((AppConstants.loginType == 4) && !TextUtils.isEmpty(loginResponse.c1)) {
            LogUtil.log("用户登录类型= " + AppConstants.loginType + "--登录号码= " + loginResponse.c1)
            CacheData.userPhoneNumber = loginResponse.c1!!
        }

        LogUtil.logInfo("网络请求token,login:")
        // The user id and token are assigned before HomeTopIndexData, AppInitManager and
        // BannerInitData are started below.
        CacheData.mUserId = loginResponse.a //用户id
        CacheData.mToken = loginResponse.b!!
        HomeTopIndexData.getInstance().init(null)
        UserConfig.mUserId = loginResponse.a//初始化用户id
        AppInitManager.getInstance().start("login after")
        BannerInitData.getInstance().init(BannerLocation.INIT, null)
        CacheData.mOssPath = loginResponse.j!!
        CacheData.mSig = loginResponse.c!!
        CacheData.mAvatar = loginResponse.e!!
        CacheData.mAvatarReview = loginResponse.e!!
        LogUtil.logDebug("头像--登录头像= " + loginResponse.e!! + "赋值= " + CacheData.mAvatar)
        CacheData.mNick = loginResponse.d!!
        CacheData.mSex = loginResponse.f
        CacheData.mUserLv = loginResponse.h // 用户等级
        CacheData.mUserAvatarLv = loginResponse.i
        CacheData.verifyType = loginResponse.authTag
        CacheData.videoVerifyState = loginResponse.m
        CacheData.realNameVerifyState = loginResponse.l
        CacheData.realNameVerifyRefuse = loginResponse.n!!
        CacheData.videoVerifyRefuse = loginResponse.o!!
        CacheData.rgTime = loginResponse.rgTime
        CacheData.realName = loginResponse.d!!
        DataUtil.cacheConfig(context, loginResponse)
        DataUtil.cacheIcon(context, loginResponse.e)
        DataUtil.cacheGender(context, loginResponse.f)
        DataUtil.cacheUserId(context, loginResponse.a)
        AppHelper.resetCache()
        AppUtil.recycleOnLoginPage()
        AppUtil.resetUserId()
        CacheData.customerName = loginResponse.d!!
        CacheData.customerId = loginResponse.a
        CacheData.customerIcon = loginResponse.e!!
        CacheData.customerSex = loginResponse.f
        CacheData.loginVerifyState = loginResponse.d1

        UserSession.setLoginVerifyState(loginResponse.d1)
        val newAuthTag = loginResponse.e1

        // authTag is overwritten only by a positive e1; for example, e1 = 0 leaves the previously
        // cached authTag unchanged.
        if (newAuthTag > 0) {
            CacheData.authTag = newAuthTag
        }

        CacheData.checkCheatSwitch = loginResponse.checkCheatSwitch


        UserSession.setTeenModel(loginResponse.teenModel)

        // When keepPopupA is present, both its a and b must be non-null, or the !! throws.
        if (loginResponse.keepPopupA != null) {
            CacheData.secondStaySex = loginResponse.keepPopupA?.a!!
            CacheData.secondStaySexTip = loginResponse.keepPopupA?.b!!
        }

        if (loginResponse.keepPopupWomanB != null) {
            // The woman and man popup variants are formatted separately into secondStayInfo and
            // secondStayInfoMan, and each is set only when its source is present.
            val popupData = KeepPopupFormatter().format(loginResponse.keepPopupWomanB!!)
            CacheData.secondStayInfo = popupData
        }

        if (loginResponse.keepPopupManB != null) {
            val popupData = KeepPopupFormatter().format(loginResponse.keepPopupManB!!)
            CacheData.secondStayInfoMan = popupData
        }

        SdkInitializer.initReserved(context)
        ImBootstrap.initImSession()
        // For logicType 1, caching and IM setup still happen, but AppUtil.loginAfterLogicNew is
        // not run.
        if (logicType == 1) {
            return
        }
        LogUtil.logInfo("认证状态--登录认证状态：--新版本--" + loginResponse.d1)
        AppUtil.loginAfterLogicNew(context, loginResponse.a, loginResponse.d1)

    }

    fun login(context: Activity, json: LoginRequest, logicType: Int, callback: ApiCallback) {
        LogUtil.log("登录返回信息,请求:$json")
        LoadingManager.getInstance().show(context)
        // When RomUtils.needReLogin() is true, ReLoginManager takes the request and callback
        // instead of requestLogin; the loading indicator has already been shown in both branches.
        if (RomUtils.needReLogin()) {
            ReLoginManager.getInstance().reLogin(context, json, logicType, callback)
        } else {
            requestLogin(context, json, logicType, callback)
        }
    }

    fun requestLogin(context: Activity, json: LoginRequest, logicType: Int, callback: ApiCallback) {
        // The network call runs on the io scheduler and the lambdas run on the main thread, so
        // cacheLoginData and the callback execute on the UI thread.
        val disposable = loginModel.login(json)!!.subscribeOn(Schedulers.io())!!.observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                    LoadingManager.getInstance().dismiss()
                    LogUtil.logInfo("登录返回信息123:" + it.data)
                    if (it.code == 0) {
                        cacheLoginData(it.data as LoginResponse, context, logicType)
                        callback.onSuccess(it.data, it.msg, it.code, 0)
                    } else {
                        callback.onFail(it.msg, it.code, 0)
                    }
                }, {
                    LoadingManager.getInstance().dismiss()
                    LogUtil.log("登录返回信息失败123:")
                    // Transport exceptions are reported with code -100, while server failures at
                    // the onFail call above pass through the response's own code.
                    callback.onFail("登录异常123:" + it.message, -100, 0)
                })
        addDisposable(disposable!!)
    }

}
