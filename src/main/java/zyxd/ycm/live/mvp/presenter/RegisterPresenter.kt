package zyxd.ycm.live.mvp.presenter

import android.app.Activity
import app.util.LogUtil
import zyxd.ycm.live.base.BasePresenter

/**
 * Presenter of the phone login page. The SMS code itself is requested by LoginByPhoneManager right
 * after requestPhoneCode; this only records that the page asked for one.
 */
class RegisterPresenter : BasePresenter<Any>() {

    fun requestPhoneCode(activity: Activity) {
        LogUtil.log("请求短信验证码：" + activity.localClassName)
    }
}
