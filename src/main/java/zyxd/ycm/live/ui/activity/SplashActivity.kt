/*
 * Decides where the app goes on launch. onCreate records the first launch time, parses any offline
 * push message, and then either shows the agreement dialog or goes straight to startLogin;
 * declining finishes the activity. startLogin initialises the SDKs and exits if
 * AppConstants.answerFinish is false. A notification tap from the same logged-in user goes home;
 * otherwise it starts app init and lets initShowAdvPage choose between the splash-ad page and
 * login. Back does nothing here, and onStart hides the system bars.
 */
package zyxd.ycm.live.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View

import push.PushParser

import com.jaltavel.baselibrary.track.TrackAgent

import app.chat.AppInitManager
import app.chat.ChannelFeatures
import app.chat.LoginAgreementDialog
import app.chat.SdkInitializer
import app.chat.SplashManager
import app.util.AppConstants
import app.util.AppHelper
import app.util.LogUtil
import app.schedule.UserSession
import app.util.UserState

import zyxd.ycm.live.base.MyBaseActivity2
import zyxd.ycm.live.data.CacheData
import zyxd.ycm.live.utils.AppUtil
import zyxd.ycm.live.utils.BusinessHelper

/**
 * 启动页
 */
class SplashActivity : MyBaseActivity2() {
    private val TAG = "启动页："

    private fun comparisonDate(endTime: String): Boolean {//返回true:说明设置的日期大于等于当前时间，即未过期
        // The strings are compared character by character. For example, "1700000000500" against
        // "1700000000000" gives a positive result, so the method returns true. Any exception is
        // logged and counted as expired.
        return try {
            (endTime.compareTo(System.currentTimeMillis()
                .toString())) >= 0
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtil.logWithTag(
                TAG,
                "比较日期大小异常：$e"
            )
            false
        }
    }

    //闪屏大于等于投放时间则跳转登录注册，否则跳转闪屏广告
    private fun initShowAdvPage() {
        val expirationTime: String? = CacheData.advertiseExpirationTime
        val link: String = UserSession.getSplashLink()
        LogUtil.logMessage("当前开屏的链接：$link")
        // An empty link or a null time goes to login, and a blank time also goes to login. Only a
        // time that comparisonDate accepts reaches the ad page.
        if (TextUtils.isEmpty(link) || expirationTime == null) { //链接为空或者时间为空直接跳转登录注册
            jumpToLoginPage()
        } else {
            if (expirationTime.isBlank()) { //说明时间为空直接跳转登录注册
                jumpToLoginPage()
            } else if (comparisonDate(expirationTime)) {
                //说明结束的时间大于当前时间，即说明还在期间内,需要跳转开屏广告
                LogUtil.logWithTag(
                    TAG,
                    "闪屏未过期"
                )
                jumpAdvertiseActivityPage()
            } else {
                jumpToLoginPage()
            }
        }
    }

    /**
     * 跳转闪屏广告页
     */
    private fun jumpAdvertiseActivityPage() {
        LogUtil.logWithTag(TAG, "跳转闪屏广告页")
        AppHelper.startPage(this, AdvertiseActivity::class.java, true)
    }

    /**
     * 跳转到登录
     */
    private fun jumpToLoginPage() {
        LogUtil.logWithTag(TAG, "跳转登录注册页")
        AppUtil.startLoginActivity(this, null, true, 9)
    }

    private fun startLogin() {
        // The SDKs are set up before the answerFinish check, so they are initialised even when the
        // activity then finishes.
        SdkInitializer.initSdk(this, 0)
        //初始化TrackAgent
        if (!ChannelFeatures.isBaiduChannel()) {
            TrackAgent.init(ChannelFeatures.reyunId, "ui7_ydd_huawei")
        }
        if (!AppConstants.answerFinish) {
            LogUtil.logMessage("开屏页 !Constants.answerFinish")
            finish()
            return
        }
        // The intent goes home only when the user is logged in, myselfId equals CacheData.mUserId
        // (a missing extra gives 0), and userId is not "notify_tips_new". Any failed check falls
        // through to the normal flow.
        if (AppHelper.checkFromNotify(intent)) {
            LogUtil.logMessage("开屏页 isFromNotify")
            if (UserState.loginState) {
                val myUserId = intent.getLongExtra("myselfId", 0L)
                val msgUserId = intent.getStringExtra("userId")
                LogUtil.logMessage("开屏页 loginState：" + CacheData.mUserId + "_" + myUserId + "_" + msgUserId)
                if (CacheData.mUserId == myUserId && !TextUtils.equals(
                        msgUserId,
                        "notify_tips_new"
                    )
                ) {
                    LogUtil.logMessage("开屏页 当前的用户id和通知栏用户id:" + CacheData.mUserId + " _" + msgUserId)
                    AppUtil.startHomeActivity(this, intent)
                    return
                }
            }
        }
        LogUtil.logMessage("开屏页 next")
        // Both managers start before the ad-or-login choice, and only on the path that did not go
        // home.
        AppInitManager.getInstance().start("splash")
        SplashManager.getInstance().init(this, null)
        initShowAdvPage()
    }


    /**
     * 开屏页按返回键退出应用
     */
    override fun onBackPressed() {
        // super is not called, so pressing back only logs and the screen stays open.
        LogUtil.logWithTag(
            TAG,
            "退出应用"
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) { //开屏页去掉背景图
        // The window background is removed before super.onCreate draws anything.
        window.setBackgroundDrawable(null)
        super.onCreate(savedInstanceState)
        LogUtil.logWithTag(
            TAG,
            TAG + "onCreate:" + "ui7_ydd_huawei"
        )
        LogUtil.logMessage("开屏页 onCreate")
        // Parsed before the agreement branch, so messageBean is set even if the user declines.
        BusinessHelper.messageBean = PushParser.parseOfflineMessage(intent)
        // 0 means not yet recorded; the first launch sets it and later launches keep that value.
        if (CacheData.appInstallTime == 0L) {
            CacheData.appInstallTime = System.currentTimeMillis()
        }
        //1.检查是否接受隐私协议
        if (!UserSession.isAgreementAccepted()) {
            // startLogin runs only after acceptance has been saved; on decline the activity
            // finishes.
            LoginAgreementDialog().showAgreementDialog(this, "同意并继续", "不使用并退出") { isAgree ->
                if (isAgree) {
                    //1.1设置接受隐私协议
                    UserSession.setAgreementAccepted(isAgree)

                    //2.初始化SDK,启动应用
                    startLogin()
                } else {
                    finish()
                }
            }
        } else {
            //3.初始化SDK,启动应用
            startLogin()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        val decorView: View = window.decorView
        // Lays content under the bars and hides both the navigation and status bars in sticky
        // immersive mode. Setting this in onStart reapplies it each time the screen becomes
        // visible.
        val uiOptions: Int = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        decorView.setSystemUiVisibility(uiOptions)
        LogUtil.logMessage("开屏页 onStart")
    }
}
