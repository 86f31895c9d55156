/*
 * Builds the settings screen: initView wires each row to a page, web page, system screen or
 * dialog, and starts a version check through FindPresenter whose result lands in mInfo. The check
 * is asynchronous, so mInfo stays null until onSuccess runs, and a tap on the about row before
 * then passes an empty extras map. Account rows depend on ChannelFeatures and
 * CacheData.isCheckServer. Logout goes through DialogHelper before LogoutHelper. The beauty row is
 * blocked by AppConstants.inCall and waits for a camera permission request. updateState posts
 * say-hello settings and, on success, copies one value into AppConstants chosen by type.
 */
package zyxd.ycm.live.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.blankj.utilcode.util.ActivityUtils
import com.jaltavel.baselibrary.bean.SayHelloInfo
import com.jaltavel.baselibrary.bean.VersionCheck
import com.jaltavel.baselibrary.bean.VersionInfo

import app.api.ApiCallback
import org.greenrobot.eventbus.EventBus
import event.VideoLogoutEvent
import app.ui.ext.None
import app.ui.ext.Some
import app.chat.ChannelFeatures
import app.chat.LogoutHelper
import permission.PermissionUtil
import app.util.CacheStore
import app.util.AppConstants
import app.util.AppHelper
import app.util.DateUtil
import app.util.LogUtil

import zyxd.ycm.live.R
import zyxd.ycm.live.base.BaseActivity
import zyxd.ycm.live.data.CacheData
import zyxd.ycm.live.mvp.bean.User
import zyxd.ycm.live.mvp.presenter.FindPresenter
import zyxd.ycm.live.page.NotifyMsgPage
import zyxd.ycm.live.page.YoungModelPage
import zyxd.ycm.live.ui.dating.VideoDatingActivity
import zyxd.ycm.live.utils.AppUtil
import zyxd.ycm.live.utils.DialogHelper
import zyxd.ycm.live.utils.MFGT

/**
 * 设置页
 */
class SettingActivity : BaseActivity() {
    private val TAG = "SettingActivity"
    /**
     * Presenter used for the version check; updateState creates its own FindPresenter instead of
     * reusing this one.
     */
    private val findPresenter = FindPresenter()
    override fun attachLayoutRes(): Int {
        // The layout comes from the com.talvevio.ydd R class, while every view id looked up below
        // comes from zyxd.ycm.live.R, so the ids must exist in that layout.
        return com.talvevio.ydd.R.layout.ydd_activity_setting
    }




    override fun start() {
        User().a = CacheData.mUserId
    }

    override fun initData() {
    }

    /**
     * Latest VersionInfo from checkUpdate, read by the about-app click handler; it is null until a
     * request succeeds.
     */
    private var mInfo: VersionInfo? = null

    override fun initView() {
        // Cleared first so that a VersionInfo from an earlier initView is not reused before the
        // new check answers.
        mInfo = null
        initAccountView()
        initBackView()
        initRest()
        initClickListener()
        val languageStatus =
            CacheStore.getString("sp_country", "CN")
        LogUtil.logWithTag(
            TAG,
            "ActivityLifecycle——languageStatus = $languageStatus"
        )

        // 设置版本信息
        findViewById<TextView>(R.id.aboutUsVersion).text =
            "当前版本:${DateUtil.getVersionName(this)}"
        //检查更新
        checkUpdate()

        initState()
        initNotifyMsg()
        initYoungModel()

    }
    //点击"通知设置"
    private fun initNotifyMsg(){
        findViewById<LinearLayout>(R.id.notifyMsgLayout).setOnClickListener{
            startActivity(Intent(this@SettingActivity,NotifyMsgPage::class.java))
        }
    }
    //点击"未成年模式"
    private fun initYoungModel(){
        findViewById<LinearLayout>(R.id.youngModelLayout).setOnClickListener{
            // YoungModelPage opens only when AppUtil.checkYoungModel returns false; when it
            // returns true, this handler does nothing further.
            if (!AppUtil.checkYoungModel(this@SettingActivity)) startActivity(Intent(this@SettingActivity,YoungModelPage::class.java))
        }
    }


    // 检查版本更新
    private fun checkUpdate() {
        val version: String = DateUtil.getVersionName(this@SettingActivity)
        // VersionCheck gets its arguments by position: two fixed strings, the current version
        // name, the user id, the package name, Build.MODEL, Build.VERSION.RELEASE and another
        // fixed string, in the order its constructor takes them.
        findPresenter.checkVersion(this@SettingActivity, VersionCheck("ui7_ydd_huawei", version, CacheData.mUserId,
            "com.talvevio.ydd",
            Build.MODEL, Build.VERSION.RELEASE, "3.9.0") ,object : ApiCallback() {
            override fun onFail(msg: String?, code: Int, subCode: Int) {
                super.onFail(msg, code, subCode)
                // Failure only logs, so mInfo keeps its null and aboutUsToast keeps its layout
                // visibility.
                LogUtil.logWithTag(TAG, "checkVersion fail:$msg")
            }

            override fun onSuccess(
                data: Any?,
                msg: String?,
                code: Int,
                subCode: Int
            ) {
                super.onSuccess(data, msg, code, subCode)
                // An `as` cast to a non-null type throws on null or on any other type, so mInfo is
                // assigned only after the cast succeeds.
                val info = data as VersionInfo
                mInfo = info
                LogUtil.logWithTag(
                    TAG,
                    "版本更新--设置页= $data"
                )
                // Only a non-zero a makes aboutUsToast visible; nothing here hides it again, so a
                // zero leaves whatever visibility the layout set.
                if (info.a != 0) {
                    findViewById<View>(R.id.aboutUsToast).visibility = View.VISIBLE
                }
            }
        })

    }

    private fun initState() {
        // Only initHello registers listeners; initAuth and initLocation have empty bodies.
        initHello()
        initAuth()
        initLocation()
    }

    private fun initLocation() {

    }

    private fun initAuth() {
    }

    private fun initHello() {

        // 隐私设置
        findViewById<View>(R.id.layout_private).setOnClickListener {
            val intent = Intent(this@SettingActivity, ActivityPrivateSet::class.java)
            startActivity(intent)
        }

        //个人信息第三方共享清单
        findViewById<View>(R.id.infoSharingOfProctolLayout).setOnClickListener {
            // The URL is read from CacheData when the row is tapped, so a value stored after
            // initView is still used.
            AppUtil.jumpToMyWebPage(this@SettingActivity, CacheData.infoSharingOfProctolUrl, "个人信息第三方共享清单", false)
        }
        //个人信息收集与使用清单
        findViewById<View>(R.id.personalInfoOfProctolLayout).setOnClickListener {
            AppUtil.jumpToMyWebPage(this@SettingActivity, CacheData.personalInfoOfProctolUrl, "个人信息收集与使用清单", false)
        }


    }

    private fun updateLocation() {

    }

    private fun updateAuth() {
    }

    private fun updateHello() {

    }


    private fun initRest() {

    }

    private fun initAccountView() {
        // Three outcomes. On the listed channel with the check server, phone binding is hidden and
        // the account-cancel row is shown. On the listed channel without it, both rows keep their
        // layout visibility. On any other channel, phone binding is shown and the cancel row is
        // hidden.
        if (ChannelFeatures.isHuaweiListedChannel()) {
            //审核服
            if (CacheData.isCheckServer) {
                findViewById<RelativeLayout>(R.id.bind_phone_ll).visibility = View.GONE
                findViewById<LinearLayout>(R.id.btn_reset).apply {
                    visibility = View.VISIBLE
                    setOnClickListener {
                        val resetUrl = CacheData.resetUrl
                        LogUtil.logLine( "注销url = $resetUrl")
                        // TextUtils.isEmpty is true for both null and "", so a missing resetUrl
                        // makes the tap only log.
                        if (!TextUtils.isEmpty(resetUrl)) {
                            AppUtil.jumpToMyWebPage(
                                this@SettingActivity,
                                resetUrl, "注销", false
                            )
                        }
                    }
                }
            }
        } else {
            findViewById<RelativeLayout>(R.id.bind_phone_ll).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.btn_reset).visibility = View.GONE
        }
    }

    private fun initClickListener() {
        findViewById<View>(R.id.CommonUse).setOnClickListener {
            startActivity(Intent(this@SettingActivity, FateAngelSetActivity::class.java))
        }

        findViewById<View>(R.id.btn_login_out).setOnClickListener {
            // The block is handed to the retention dialog. Inside it, an active
            // VideoDatingActivity is first sent a VideoLogoutEvent on the default EventBus, then
            // LogoutHelper runs, and the active flag is cleared last.
            DialogHelper().loginOutRetentionDialog(this@SettingActivity) {
                if (VideoDatingActivity.isActive()) {
                    EventBus.getDefault().post(VideoLogoutEvent())
                    Some(Unit)
                } else {
                    None
                }
                LogUtil.logMessage("视频通话流程_IM初始化流程_退出登录啊")
                LogoutHelper.logoutToLogin(this@SettingActivity, 1)
                VideoDatingActivity.setActive(false)
            }
        }
        findViewById<View>(R.id.layout_about_app).setOnClickListener {
            val aboutAppParam: MutableMap<String, Any> = HashMap()
            // The extras map is filled only after checkUpdate succeeds. Keys code, desc, url and
            // title take VersionInfo a, b, c and d; before that, ActivityAboutApp receives an
            // empty map.
            if (mInfo != null) {
                aboutAppParam["code"] = mInfo!!.a
                aboutAppParam["desc"] = mInfo!!.b
                aboutAppParam["url"] = mInfo!!.c
                aboutAppParam["title"] = mInfo!!.d
            }
            AppHelper.startActivityWithExtras(
                this@SettingActivity,
                ActivityAboutApp::class.java,
                aboutAppParam,
                false
            )
        }
        // 我的帮助
        findViewById<View>(R.id.layout_help_and_feedback).setOnClickListener {
            MFGT.gotoHelpActivity(this@SettingActivity)
        }

        findViewById<View>(R.id.layout_black_list).setOnClickListener {
            MFGT.gotoActivityRelation(this@SettingActivity, 4)
        }
        // 账号管理
        findViewById<View>(R.id.bind_phone_ll).setOnClickListener {
            AppHelper.startPage(this@SettingActivity, ActivityAccountManager::class.java, false)
        }
        // 清理缓存
        findViewById<View>(R.id.layout_cache).setOnClickListener {
            // Opens the system app-details screen for this package. Uri.fromParts builds
            // "package:" plus packageName, and FLAG_ACTIVITY_NEW_TASK starts it as a new task.
            val intent = Intent()
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            val uri: Uri = Uri.fromParts("package", packageName, null)
            intent.data = uri
            startActivity(intent)
        }
        //设置
        findViewById<View>(R.id.layout_price_set).setOnClickListener {
            MFGT.gotoVisualSettingActivity(this@SettingActivity)
            // Navigation happens for every user; the tracking event is sent only when
            // CacheData.mSex is 1.
            if (CacheData.mSex == 1) { //男生
                AppUtil.trackEvent(this@SettingActivity, "click_ChargeSetting_InMyPage_Male")
            }
        }
        //美颜
        findViewById<View>(R.id.layout_beauty_set).setOnClickListener {
            openBeautySetting()
        }
        //认证
        findViewById<View>(R.id.layout_verify).setOnClickListener {
            if (CacheData.mSex == 1) { //男生
                AppUtil.trackEvent(this@SettingActivity, "click_Certification_InMyPage")
            }
            // The target is named as a string; the null second argument is passed straight to
            // AppHelper.startActivityByName.
            AppHelper.startActivityByName(this@SettingActivity, null, "VerifyCentreActivity")
        }
    }

    private fun initBackView() {
        AppUtil.initBackView(this, "设置", 0, true, null)
    }

    @SuppressLint("CheckResult")
    private fun openBeautySetting() {
        val sp: SharedPreferences = this.getSharedPreferences("kotlin_demo_file", Context.MODE_PRIVATE)
        val isWindow: Boolean = sp.getBoolean("iswindow", false)
        // During a call the tap only shows a toast, and no permission request is made.
        if (AppConstants.inCall) {
            AppUtil.showToast("正在通话中，请稍后重试")
            return
        }
        // The page opens from the callback given with CAMERA. mSex 1 opens ActivityBeautyMan; any
        // other value starts com.talvevio.beauty.ActivityBeauty by class name. An exception from
        // either start is caught and only printed.
        PermissionUtil.request(this@SettingActivity,{
            try {
                if (CacheData.mSex == 1) { // 男版美颜页
                    AppHelper.startPage(this@SettingActivity, ActivityBeautyMan::class.java, false)
                } else { // 女版美颜
                    val loadingIntent = Intent()
                    loadingIntent.setClassName(this@SettingActivity, "com.talvevio.beauty.ActivityBeauty")
                    ActivityUtils.startActivity(loadingIntent)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, Manifest.permission.CAMERA)
    }

    //更新设置
    private fun updateState(
        type:Int,//1：打招呼；2：认证；3：定位
        hello: Int,
        auth: Int,
        location: Int,
        iswindow: Int
    ) {
        // All four ints and the user id are sent whatever type is, with the last four SayHelloInfo
        // arguments passed as null; type only picks what is updated locally on success.
        val findP=FindPresenter()
        findP.updateSayHelloInfo(
            SayHelloInfo(
                CacheData.mUserId,
                hello,
                auth,
                location,
                iswindow,
                null,
                null,
                null,
                null
            ), object : ApiCallback() {
                override fun onFail(msg: String?, code: Int, index: Int) {
                    super.onFail(msg, code, index)
                    LogUtil.logWithTag(
                        TAG,
                        "更新失败"
                    )
                }

                override fun onSuccess(data: Any?, msg: String?, code: Int, index: Int) {
                    super.onSuccess(data, msg, code, index)
                    // Example: type 2 with auth 1 sets AppConstants.authState to 1 and calls
                    // updateAuth. Types 1 and 3 do the same for hello and location. Any other type
                    // changes nothing locally, and iswindow is never stored here.
                    when(type){
                        1->{
                            AppConstants.helloState = hello
                            updateHello()//更新
                        }
                        2->{
                            AppConstants.authState = auth
                            updateAuth()
                        }
                        3->{
                            AppConstants.locationState = location
                            updateLocation()
                        }

                    }

                }
            })

    }

}
