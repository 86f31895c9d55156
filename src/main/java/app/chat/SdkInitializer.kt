/*
 * Brings up the app's third-party SDKs in a fixed order and connects the app-wide call, IM and
 * logout dispatchers to handlers here. initSdk either runs initSdkFlow on the calling thread
 * (timing 0) or starts it on a new thread, ignoring background starts that come within 3 seconds
 * of the last accepted one, tracked in lastInitTime. initSdkFlow runs analytics, Bugly, splash
 * style, preload and push only when the server check is off, and runs login, WeChat, HTTP cache,
 * tracker, listeners, face auth and emojis in every case. Each init helper catches its own
 * exceptions, so one failing SDK does not stop the steps after it, but the listener registrations
 * and emoji setup are not wrapped. getSdkClient lazily builds one shared client under a lock, and
 * releaseSdkClient releases it so the next call builds a fresh one.
 */
package app.chat

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.net.http.HttpResponseCache
import app.cache.AntiCheatTokenManager
import app.cache.AppStateManager
import app.cache.EventCallDispatcher
import app.cache.ImMsgDispatcher
import app.chat.family.EmojiHelper
import app.util.ActivityCache
import app.util.AppGlobals
import app.util.DateUtil
import app.util.LogUtil
import app.util.UserConfig
import com.alipay.face.api.ZIMFacade
import com.shlogin.sdk.OneKeyLoginManager
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.imsdk.conversation.CallComing
import com.talvevio.ydd.R
import com.jaltavel.baselibrary.bean.ImMsgInfo
import com.jaltavel.baselibrary.eventbus.EventCallData
import com.jaltavel.baselibrary.track.TrackAgent
import com.jaltavel.baselibrary.trakerpoint.TrackerPoint
import push.PushOffLineAgent
import sdk.DefaultSdkClient
import sdk.SdkClient
import tracking.EventType
import tracking.TrackerConfig
import java.io.File
import zyxd.ycm.live.App
import zyxd.ycm.live.data.CacheData
import zyxd.ycm.live.ui.activity.SplashActivity
import zyxd.ycm.live.utils.AppInit
import zyxd.ycm.live.utils.OaidUtil

/**
 * SDK 初始化管理器（SdkInitializer）
 *
 * 负责各 SDK 的统一初始化与释放。
 * timing 为 0 时在调用线程直接初始化，否则在子线程中初始化，3 秒内的重复调用会被忽略。
 */
@SuppressLint("StaticFieldLeak")
object SdkInitializer {
    /**
     * Volatile so the unlocked null check in getSdkClient sees a client written by another thread.
     */
    @Volatile
    private var sdkClient: SdkClient? = null
    /**
     * Epoch milliseconds of the last accepted background start; 0 means no background start has
     * happened yet.
     */
    private var lastInitTime: Long = 0


    /**
     * Only reached from the thread started in initSdk, where timing is never 0, so initSdkFlow
     * skips initPreload on this path.
     */
    private fun startInit(context: Context, timing: Int) {
        LogUtil.logStep("开始初始化，启动")
        initSdkFlow(context, timing)
    }

    /**
     * The timing 0 path neither checks nor updates lastInitTime. Example: a first call at 10000 ms
     * stores 10000 and starts a thread, a call at 11500 ms (1500 ms later) returns early, and a
     * call at 13500 ms (3500 ms later) stores 13500 and starts another thread.
     */
    fun initSdk(context: Context, timing: Int) {
        if (timing == 0) {
            initSdkFlow(context, timing)
        } else {
            if (lastInitTime != 0L) {
                if (System.currentTimeMillis() - lastInitTime < 3000) {
                    LogUtil.logInfo("开始初始化，启动,已经初始化")
                    return
                }
                lastInitTime = System.currentTimeMillis()
            }
            // Covers only the first background call; after the branch above has stored a time,
            // lastInitTime is non-zero and this is skipped.
            if (lastInitTime == 0L) {
                lastInitTime = System.currentTimeMillis()
            }
            // Plain thread with no join, so initSdk returns before initialization finishes.
            Thread { startInit(context, timing) }.start()
        }
    }

    /**
     * 初始化方法流程
     *
     */
    fun initSdkFlow(context: Context, timing: Int) {
        LogUtil.logStep("风控sdk--开始加载")
        // When isCheckServer() is true, analytics, Bugly, splash style, preload and push are
        // skipped, and only the steps after this block run.
        if (!AppInit.getInstance().isCheckServer()) {
            LogUtil.logStep("风控sdk--正式服加载")
            initAnalytics(context)
            // Preload runs only on the synchronous timing 0 path.
            if (timing == 0) {
                initPreload()
            }
            // Push starts only for a logged-in user and uses the application context rather than
            // the passed context.
            if (CacheData.isLogin) {
                PushOffLineAgent.getInstance()
                    .initPush(AppGlobals.context.applicationContext)
            }
        }
        initOneKeyLogin(context)
        initAuthSdk(context)
        initHttpCache()
        initTracker()
        initReserved(context)
        // These three registrations run again on every initSdkFlow call, including repeated
        // background starts.
        registerImListener()
        registerLogoutListener()
        registerCallListener()
        initAliyunAuth()
        EmojiHelper.initEmojis()
        // An application context never shows the agreement dialog; only an Activity does.
        if (context is Activity) {
            showAgreementDialog(context)
        }
    }

    /**
     * 注册通话事件监听器
     *
     */
    private fun registerCallListener() {
        EventCallDispatcher.setCallback { data -> handleCallEvent(data) }
    }

    /**
     * 处理通话事件
     *
     * @param data 通话事件消息对象,
     */
    private fun handleCallEvent(data: EventCallData) {
        LogUtil.logInfo("来电消息处理 电话操作类型 接收通话消息home")
        // Forwards the event together with whatever activity ActivityCache currently holds as
        // main.
        CallComing.acceptCallEvent(ActivityCache.getMainActivity(), data)
    }


    /**
     * IM 消息监听
     */
    private fun registerImListener() {
        ImMsgDispatcher.setCallback { msg -> handleImMessage(msg) }
    }

    /**
     * 处理 IM 消息
     */
    private fun handleImMessage(msg: Any?) {
        // A message that is not an ImMsgInfo becomes null here, and that null is still passed on
        // to handlePushMessage.
        val msgInfo = msg as? ImMsgInfo
        IMNotifier.getInstance().handlePushMessage(
            AppGlobals.context,
            msgInfo
        )
    }

    /**
     * 注册登出监听器
     */
    private fun registerLogoutListener() {
        AppStateManager.setBackCallback { param -> onLogoutEvent(param) }
    }

    /**
     * 登出事件处理
     *
     * @param param 登出事件参数
     */
    private fun onLogoutEvent(param: Any?) {
        // The event parameter is ignored; every logout event triggers the same call check.
        IMNotifier.getInstance().verifyAndStartCall()
    }

    /**
     * 初始化一键登录 SDK
     * 如果初始化失败，会捕获异常并打印堆栈信息，不影响后续流程
     */
    private fun initOneKeyLogin(context: Context) {
        try {
            val smsInfo = ChannelFeatures.getTencentSmsInfo()
            OneKeyLoginManager.getInstance().setDebug(false)
            // The init result is only logged in onOneKeyLoginResult; a failure code does not stop
            // the rest of the flow.
            OneKeyLoginManager.getInstance().init(context, smsInfo) { code, result ->
                onOneKeyLoginResult(code, result)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 一键登录初始化结果回调
     *
     * @param code 初始化结果码
     * @param result 初始化结果信息
     */
    private fun onOneKeyLoginResult(code: Int, result: String?) {
        LogUtil.logTag("VVV", "初始化： code==" + code + "   result==" + result)
    }

    /**
     * 初始化埋点
     * 配置实时上报模式
     */
    private fun initTracker() {
        try {
            val config: TrackerConfig = TrackerConfig()
                .setReportType(EventType.REAL_TIME.code())  // 设置实时上报
            TrackerPoint.instance.init(App.serviceHub.context, config)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 设置欢迎页Logo和样式
     */
    fun initSplashStyle() {
        // Called only from initAnalytics, so it runs only when the server check is off; any
        // exception from the builder chain is printed and swallowed.
        try {
            s7.a_2.a_3.c()
                .b(0)
                .d(true)
                .i(true)
                .h(true)
                .j(true)
                .f(2000)
                .e(R.mipmap.app_icon)
                .g(SplashActivity::class.java)
                .a()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 初始化微信授权
     */
    fun initAuthSdk(context: Context) {
        try {
            WeChatHelper.registerApi(context)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 初始化阿里云金融认证 SDK
     */
    fun initAliyunAuth() {
        try {
            LogUtil.logDebug("初始化阿里云金融认证SDK--开始--")
            // On failure only the exception message is logged, without a stack trace.
            ZIMFacade.install(AppGlobals.application)
        } catch (e: Exception) {
            LogUtil.logInfo("初始化阿里云金融认证SDK--异常= ${e.message}")
        }
    }

    /**
     * http网络缓存,http网络请求可以使用已缓存的数据
     */
    fun initHttpCache() {
        try {
            // 1024 * 1024 * 128 = 134,217,728 bytes (128 MiB) under cacheDir/http; the IOException
            // that install can throw is caught below.
            HttpResponseCache.install(
                File(
                    App.serviceHub.context.applicationContext.cacheDir,
                    "http"
                ),
                1024 * 1024 * 128L
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 预留扩展
     *
     */
    fun initReserved(context: Context) {
    }

    /**
     * 预加载初始化
     */
    fun initPreload() {
        try {
            AntiCheatTokenManager.getInstance().init()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 初始化数据统计（友盟、OAID），随后初始化 Bugly 和欢迎页样式
     */
    fun initAnalytics(context: Context) {
        try {
            // Both calls share one try, so if initUm throws, OaidUtil is skipped, while Bugly and
            // the splash style still run because they are outside it.
            TrackAgent.initUm()
            OaidUtil.initByUm(context)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        initBugly()
        initSplashStyle()
    }

    /**
     * Double-checked locking: only the first successful call's context is used, and contexts
     * passed to later calls are ignored until releaseSdkClient clears the client.
     */
    fun getSdkClient(context: Context): SdkClient {
        try {
            // If DefaultSdkClient's constructor throws, the exception is printed and rethrown to
            // the caller.
            if (sdkClient == null) {
                synchronized(SdkInitializer::class.java) {
                    if (sdkClient == null) {
                        sdkClient = DefaultSdkClient(context)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            throw e
        }
        return sdkClient!!
    }

    /**
     * After this, the next getSdkClient call constructs a new DefaultSdkClient with that call's
     * context.
     */
    fun releaseSdkClient() {
        sdkClient?.release()
        sdkClient = null
    }

    /**
     * 初始化 Bugly 异常捕获
     */
    fun initBugly() {
        // Channel and package name are fixed strings, while version and device model come from
        // DateUtil; the user id is read once, at init time.
        try {
            val serviceHub = App.serviceHub
            val strategy = CrashReport.UserStrategy(serviceHub.context)
            strategy.setAppChannel("ui7_ydd_huawei")
            strategy.setAppVersion(DateUtil.getVersionName(serviceHub.context))
            strategy.setAppPackageName("com.talvevio.ydd")
            strategy.setDeviceModel(DateUtil.getDeviceModel())
            CrashReport.initCrashReport(
                serviceHub.context,
                ChannelFeatures.getAppId(),
                ChannelFeatures.isBaseFlag,
                strategy
            )
            CrashReport.setUserId(UserConfig.mUserId.toString())
            LogUtil.logInfo("初始化Bugly参数--appId= ${ChannelFeatures.getAppId()}--userId= ${UserConfig.mUserId}")
            LogUtil.logDebug(
                "初始化Bugly参数--appChannel= ui7_ydd_huawei--appVersion= " +
                        "${DateUtil.getVersionName(serviceHub.context)}"
            )
            LogUtil.logDebug("初始化Bugly参数--appPackageName= com.talvevio.ydd--deviceModel=${DateUtil.getDeviceModel()}")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 显示用户协议和隐私政策弹窗
     */
    fun showAgreementDialog(activity: Activity) {
        try {
            val dialogFragment = n2.a_2()
            dialogFragment.g(false)
            // Exceptions are logged, so a failure here just means no dialog is
            // shown.
            m2.a_2.d.d(AppGlobals.application, dialogFragment, activity)
        } catch (e: Exception) {
            LogUtil.logInfo("显示用户协议弹窗--异常= ${e.message}")
            e.printStackTrace()
        }
    }
}
