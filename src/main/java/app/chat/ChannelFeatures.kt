package app.chat

import android.app.Activity
import app.util.AppHelper
import config.AppSettings
import config.UiStyle

/**
 * Flavor values of this build: the "ui7_ydd_huawei" channel (Huawei store listing) in the
 * [UiStyle.UI_YDD] style. The style itself comes from [AppSettings.uiStyle]; the predicates here
 * answer which channel family this build belongs to, and the other channels' variants answer false.
 */
object ChannelFeatures {

    /** The channel name every request and SDK init of this build sends. */
    const val CHANNEL = "ui7_ydd_huawei"

    // Placeholder keys: the SDKs they belong to are stand-ins in this build.
    private const val WX_APP_ID = "YOUR_WX_APP_ID"
    private const val UM_APP_KEY = "YOUR_UM_APP_KEY"
    private const val TENCENT_SMS_INFO = "YOUR_ONE_KEY_LOGIN_APP_INFO"

    @JvmField
    val uiStyle: UiStyle = AppSettings.uiStyle

    /** Debug build: SDK logs and debug modes on. Off in this release build. */
    @JvmField
    val isBaseFlag: Boolean = false

    /** Video pages forbid screenshots and screen recording. */
    @JvmField
    val isEnabledFlag: Boolean = true

    /** Shows the search icon on the home page; other channels only. */
    @JvmField
    val isForced: Boolean = false

    /** 1: the domain the server config returns is saved; otherwise the default domain. */
    @JvmField
    val buildEnv: Int = 1

    /** Server environment picked in the switch dialog: 0 = 测试环境, 1 = 线上环境. */
    @JvmField
    var serverEnv: Int = 1

    /** The base URL read once from the saved server config; reset to null to read it again. */
    @JvmField
    var cachedDomain: String? = null

    /** Reyun (TrackAgent) app key. */
    @JvmStatic
    val reyunId: String = "YOUR_REYUN_APP_KEY"

    // ---------- 风格 ----------
    @JvmStatic fun isUiYdd(): Boolean = uiStyle == UiStyle.UI_YDD
    @JvmStatic fun isUiMy(): Boolean = uiStyle == UiStyle.UI_MY
    @JvmStatic fun isUiLl(): Boolean = uiStyle == UiStyle.UI_LL
    @JvmStatic fun isUiFjsl(): Boolean = uiStyle == UiStyle.UI_FJSL
    @JvmStatic fun isUiFjcl(): Boolean = uiStyle == UiStyle.UI_FJCL
    @JvmStatic fun isUiTccl(): Boolean = uiStyle == UiStyle.UI_TCCL
    @JvmStatic fun isUiHxl(): Boolean = uiStyle == UiStyle.UI_HXL
    @JvmStatic fun isUiAy(): Boolean = uiStyle == UiStyle.UI_AY
    @JvmStatic fun isUiBdxy(): Boolean = uiStyle == UiStyle.UI_BDXY
    @JvmStatic fun isUi7Style(): Boolean = AppSettings.isUi7Style()
    @JvmStatic fun isUi10Style(): Boolean = AppSettings.isUi10()

    /** The ydd style has its own chat page layout, without the intimate tab. */
    @JvmStatic fun hidesIntimateTab(): Boolean = isUiYdd()

    /** The ui7 send-dynamic page (topics in a text row instead of chips). */
    @JvmStatic fun isFeatureF(): Boolean = AppSettings.isUi7()

    // ---------- 渠道 ----------
    @JvmStatic fun isHuaweiChannel(): Boolean = CHANNEL.contains("huawei")
    @JvmStatic fun isHuaweiListedChannel(): Boolean = isHuaweiChannel()

    /** Store-reviewed channel: while the review server answers, the phone row is hidden. */
    @JvmStatic fun isReviewChannel(): Boolean = isHuaweiListedChannel()
    @JvmStatic fun isOppoChannel(): Boolean = CHANNEL.contains("oppo")
    @JvmStatic fun isBaiduChannel(): Boolean = CHANNEL.contains("baidu")
    @JvmStatic fun isVivoOrBaiduChannel(): Boolean = CHANNEL.contains("vivo") || isBaiduChannel()
    @JvmStatic fun isToutiaoChannel(): Boolean = CHANNEL.contains("toutiao")
    @JvmStatic fun isTrackEnabled(): Boolean = !isBaiduChannel()

    // Variants of other channels: not enabled on this one.
    @JvmStatic fun isHuaweiChannelAlt(): Boolean = false
    @JvmStatic fun isDirectRejectChannel(): Boolean = false
    @JvmStatic fun isSpecialChannel(): Boolean = false
    @JvmStatic fun isShareChannel(): Boolean = false
    @JvmStatic fun isRechargeReportChannel(): Boolean = false
    @JvmStatic fun isAltChannel(): Boolean = false
    @JvmStatic fun isLimitedChannel(): Boolean = false
    @JvmStatic fun isSvipLimitedChannel(): Boolean = false
    @JvmStatic fun isDisabledChannel(): Boolean = false
    @JvmStatic fun isFeatureB(): Boolean = false
    @JvmStatic fun isFeatureR(): Boolean = false
    @JvmStatic fun isFeatureEnabled(): Boolean = false
    @JvmStatic fun isLogoutEntryEnabled(): Boolean = false
    @JvmStatic fun isChoiceIconEnabled(): Boolean = false

    // ---------- SDK keys ----------
    /** WeChat app id: registered with the WeChat API and sent with WeChat pay requests. */
    @JvmStatic fun getTestInfo(): String = WX_APP_ID
    @JvmStatic fun getAppId(): String = WX_APP_ID
    @JvmStatic fun getUmAppKey(): String = UM_APP_KEY
    @JvmStatic fun getTencentSmsInfo(): String = TENCENT_SMS_INFO

    // ---------- 服务器环境 ----------
    @JvmStatic fun isEnvProduction(): Boolean = serverEnv == 1

    /** Picks the environment at `position` of the switch dialog; the base URL is read again. */
    @JvmStatic
    fun switchEnvironment(position: Int) {
        serverEnv = position
        cachedDomain = null
    }

    /** The base URL of the saved server config ("" while none is saved), kept once read. */
    @JvmStatic
    fun resolveBaseUrl(): String {
        cachedDomain?.let { return it }
        val url = AppHelper.getHuaweiBaseUrl() ?: ""
        if (url.isNotEmpty()) cachedDomain = url
        return url
    }

    // ---------- 登录页 ----------
    /**
     * The privacy terms of this channel are agreed in the start agreement dialog, so sending the
     * SMS code goes on at once with flag 1.
     */
    @JvmStatic
    fun showPrivacyDialog(activity: Activity, callback: (Int) -> Unit) {
        callback(1)
    }

    /** Entering the login page while still logged in drops the IM session first. */
    @JvmStatic
    fun logoutAndReinit(activity: Activity, isLogin: Boolean) {
        if (isLogin) {
            LogoutHelper.logoutIm()
        }
    }
}
