package app.util

import android.os.Build
import app.chat.ChannelFeatures
import config.AppSettings
import config.UiStyle

/**
 * Build and ROM facts the base library reads: channel, default domain, debug mode, style, and
 * which device ROM this is.
 */
object RomUtils {

    /**
     * Default API host, saved as the domain when the build does not keep the server's one. The setting
     * `app.domain` (a system property) points it elsewhere, e.g. at the backend stand-in on this machine.
     */
    @JvmField
    var doMain: String = System.getProperty("app.domain") ?: "gateway.service-one.example"

    @JvmField
    val debugMode: Boolean = ChannelFeatures.isBaseFlag

    /** 1 while the server reports the review build (set from the app init answer). */
    @JvmField
    var reviewFlag: Int = 0

    val uiStyle: UiStyle = AppSettings.uiStyle

    /** Style of page backgrounds; this build uses its one style for them too. */
    val pageUiStyle: UiStyle = AppSettings.uiStyle

    @JvmStatic
    fun getChannel(): String = ChannelFeatures.CHANNEL

    @JvmStatic
    fun getUmAppKey(): String = ChannelFeatures.getUmAppKey()

    @JvmStatic
    fun isHuawei(): Boolean = Build.MANUFACTURER.equals("huawei", ignoreCase = true)

    /** ROMs whose advertising ids may come back malformed, so only valid UUIDs are kept. */
    @JvmStatic
    fun isSpecialRom(): Boolean = isHuawei() || Build.MANUFACTURER.equals("honor", ignoreCase = true)

    /** Turns the anti-cheat SDK off; it is on in this build. */
    @JvmStatic
    fun isDisabled(): Boolean = false

    /** The home list does not wait for the location permission in this build. */
    @JvmStatic
    fun isLocationRequired(): Boolean = false

    /** Login goes through ReLoginManager only on builds that need it; not this one. */
    @JvmStatic
    fun needReLogin(): Boolean = false
}
