package app.schedule

import android.Manifest
import android.os.Build
import android.os.Environment
import app.util.AppConstants
import app.util.CacheStore
import app.util.PreferenceDelegate
import app.util.RomUtils
import app.util.UserConfig
import app.util.UserState
import app.chat.ChannelFeatures
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.Utils
import com.jaltavel.baselibrary.bean.UserInfo
import config.AppSettings
import zyxd.ycm.live.ui.main.MainActivity

object UserSession {
    /**
     * 是否是已登录的当前用户
     */
    @JvmStatic
    fun isCurrentUser(userId: Long) = UserConfig.mUserId == userId

    /**
     * 当前登录用户的性别是否与 sex 相同
     */
    @JvmStatic
    fun hasGender(sex: Int) = UserConfig.mSex == sex

    /**
     * The key is scoped to both the signed-in user and the target, e.g. key_remark_name_cache_5_9.
     * It returns "" when unset.
     */
    fun getRemarkName(userid: Any) = CacheStore.getString("${"key_remark_name_cache"}_${UserConfig.mUserId}_$userid", "")


    /**
     * Sex value 1 is treated as male.
     */
    fun isMaleUser() = UserConfig.mSex == 1

    @JvmField
    var currentUser: UserInfo? = null

    // ---------- 启动配置 / 服务器地址 (kept in CacheStore, cleared with it on logout) ----------

    /** The server config response (UrlRespond) as JSON, read back by HtmlManager.getUrlRespond. */
    fun saveSplashConfig(json: String) = CacheStore.putString("key_url_respond_json", json)

    fun getUrlRespondJson(): String = CacheStore.getString("key_url_respond_json")

    /** The app init response (AppInitResult) as JSON. */
    fun saveInitConfig(json: String) = CacheStore.putString("key_app_init_json", json)

    fun getInitConfig(): String = CacheStore.getString("key_app_init_json")

    /** The splash advertising picture URL of the last server config. */
    fun saveSplashLink(link: String?) = CacheStore.putString("key_splash_link", link ?: "")

    fun getSplashLink(): String = CacheStore.getString("key_splash_link")

    /**
     * The API domain chosen by NetHelper.reset. The cached base URL (AppConstants.configCode) is
     * cleared so the next Retrofit build reads [getConfigCode] again.
     */
    fun saveDomain(domain: String) {
        CacheStore.putString("key_api_domain", domain)
        AppConstants.configCode = null
    }

    /**
     * The base URL of the API: the one given by the server config, else the saved domain
     * (RomUtils.doMain before any was saved). A domain without scheme is served over https.
     * Retrofit needs the trailing "/".
     */
    fun getConfigCode(): String {
        val configured = ChannelFeatures.resolveBaseUrl()
        if (configured.isNotEmpty()) return configured
        val domain = CacheStore.getString("key_api_domain", RomUtils.doMain)
        val url = if (domain.startsWith("http://") || domain.startsWith("https://")) domain else "https://$domain"
        return if (url.endsWith("/")) url else "$url/"
    }

    /** The OSS resource domain of the last config. */
    fun saveSourceDomain(domain: String?) = CacheStore.putString("key_source_domain", domain ?: "")

    /** Directory (with trailing "/") of the downloaded frame/effect resources. */
    fun getDocPath(): String {
        val app = Utils.getApp()
        val dir = app.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) ?: app.filesDir
        return dir.absolutePath + "/"
    }

    /** The in-app message push switch of the settings page (AppHelper caches it as the "global switch"). */
    fun isGlobalSwitchOn(): Boolean = isAppPushOpen

    /** The message notify (sound) switch of the settings page (AppHelper caches it as the "user switch"). */
    fun isUserSwitchOn(): Boolean = isMessageNotifyOpen

    // ---------- 协议 / 登录 ----------

    /**
     * The start agreement (privacy policy) is app-wide, so it lives in the preference file that
     * logout does not clear.
     */
    private var agreementAcceptedPref by PreferenceDelegate(key = "key_agreement_accepted", value = false)

    fun isAgreementAccepted(): Boolean = agreementAcceptedPref

    fun setAgreementAccepted(accepted: Boolean) {
        agreementAcceptedPref = accepted
    }

    /** The agreement check box of the login home page. */
    var isAgreed: Boolean = false

    private var loginChecked = false

    /** The agreement check box of the phone login page. */
    fun isLoginChecked(): Boolean = loginChecked

    fun setLoginChecked(checked: Boolean) {
        loginChecked = checked
    }

    /** Signed in and past the login pages (MainActivity sets it; logout clears it): UserState.loginState. */
    fun setLoginState(loggedIn: Boolean) {
        UserState.loginState = loggedIn
        AppConstants.sessionActive = loggedIn
    }

    fun setSessionActive(active: Boolean) = setLoginState(active)

    fun isLoggedIn(): Boolean = UserState.loginState

    var isLoginPageActive: Boolean = false

    fun isHomePageExist(): Boolean = ActivityUtils.isActivityExistsInStack(MainActivity::class.java)

    /**
     * Verify state of the login response (d1); 6 = a woman must still pass real-name verify.
     * -1 = nothing pending (set after registering and when the verify page is left).
     */
    fun setLoginVerifyState(state: Int) = CacheStore.putInt("key_login_verify_state", state)

    fun setVerifyState(state: Int) = setLoginVerifyState(state)

    fun getRegisterStatus(): Int = CacheStore.getInt("key_login_verify_state", -1)

    /** Registration progress (RegisterInfo) as JSON. */
    fun saveRegisterJson(json: String) = CacheStore.putString("key_register_json", json)

    fun getRegisterJson(): String = CacheStore.getString("key_register_json")

    var isReviewing: Boolean = false
    var isPendingLogin: Boolean = false
    var isLoadingFlag: Boolean = false
    var isRealNameFlag: Boolean = false
    var isNetworkFlag: Boolean = false
    var isCallFlag: Boolean = false
    var isBindFlag: Boolean = false
    var isPhoneBound: Boolean = false
    var isReyunRegistered: Boolean = false
    var isServerSwitched: Boolean = false
    var isWxAuthorizing: Boolean = false
    var isOnAvatarPage: Boolean = false

    /** 1 = the signed-in account is a review account. */
    var reviewAccount: Int = 0

    // ---------- 青少年模式 ----------

    /** teenModel of the login / user info response; 1 = young mode on. */
    fun setTeenModel(teenModel: Int) {
        AppSettings.teenModel = teenModel
    }

    fun isYoungModeOpen(): Boolean = AppSettings.teenModel == 1

    /** The young-mode password; set while young mode is on. */
    fun getYoungModePwd(): String = CacheStore.getString("key_young_mode_pwd")

    var isYoungModeShown: Boolean = false

    // ---------- 设置 ----------

    var isAppPushOpen: Boolean
        get() = CacheStore.getBoolean("key_app_push_open", true)
        set(value) = CacheStore.putBoolean("key_app_push_open", value)

    var isMessageNotifyOpen: Boolean
        get() = CacheStore.getBoolean("key_message_notify_open", true)
        set(value) = CacheStore.putBoolean("key_message_notify_open", value)

    /** 0 = push permission not asked yet; otherwise the type it was asked for. */
    var permissionState: Int
        get() = CacheStore.getInt("key_push_permission_state", 0)
        private set(value) = CacheStore.putInt("key_push_permission_state", value)

    fun requestPushPermission(type: Int) {
        permissionState = type
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            PermissionUtils.permission(Manifest.permission.POST_NOTIFICATIONS).request()
        }
    }

    // ---------- 首页弹窗 (once per login) ----------

    var isPopupShown: Boolean = false
    var isDailySignShown: Boolean = false
    var isVersionUpdateShown: Boolean = false
    var isReComebackShown: Boolean = false
    var isGiftShown: Boolean = false
    var giftText: String = ""
    var isGuideShown: Boolean = false
    var isNoticeShown: Boolean = false
    var isTipShown: Boolean = false
    var isTaskShown: Boolean = false
    var isRewardShown: Boolean = false
    var isBannerShown: Boolean = false
    var isDialogShown: Boolean = false
    var isListLoaded: Boolean = false
    var cachedText: String = ""
    var cachedValue: String = ""
    var stateCode: Int = -1

    private var noReplyEnabled = false

    /** Whether the conversation list heads with the "no reply" entry. */
    fun isNoReplyEnabled(): Boolean = noReplyEnabled

    /** Days the guard entrance was shown, JSON map "<serverTime>_<userId>" -> date. */
    var guardShowRecord: String
        get() = CacheStore.getString("key_guard_show_record")
        set(value) = CacheStore.putString("key_guard_show_record", value)

    /** Today's fate (ChatUpDialog) shown record, JSON map serverTime -> (date -> shown). */
    var cache: String
        get() = CacheStore.getString("key_chat_up_shown_cache")
        set(value) = CacheStore.putString("key_chat_up_shown_cache", value)

    // ---------- 任务 ----------

    fun saveTaskInit(json: String) = CacheStore.putString("key_task_init_json", json)

    fun getTaskInitJson(): String = CacheStore.getString("key_task_init_json")

    fun saveNewcomerGift(json: String) = CacheStore.putString("key_newcomer_gift_json", json)

    fun getNewcomerGiftJson(): String = CacheStore.getString("key_newcomer_gift_json")

    fun saveReComebackGift(json: String) = CacheStore.putString("key_recomeback_gift_json", json)

    fun getReComebackGiftJson(): String = CacheStore.getString("key_recomeback_gift_json")
}
