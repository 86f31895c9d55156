package app.util

import app.chat.ChannelFeatures
import com.jaltavel.baselibrary.bean.ConfigPage

/**
 * 应用级配置与运行时标记。
 */
object AppConfig {

    /** 渠道号（请求里上报） */
    @JvmField
    val channel: String = ChannelFeatures.CHANNEL

    /** 按类名跳转页面时的包名前缀，如 packagePrefix + "family.member.FamilyMemberActivity" */
    @JvmField
    val packagePrefix: String = "zyxd.ycm.live.ui."

    /** 隐藏微信支付，只保留支付宝 */
    @JvmField
    var hideWeChatPay: Boolean = false

    /** 用户有触摸操作（页面分发触摸事件时置 true） */
    @JvmField
    var active: Boolean = false

    /** 应用处于后台；心跳成功后置 false */
    @JvmField
    var appBgFlag: Boolean = false

    /** 头像加载样式（ImageLoader.loadStyledImage 的 style，0 为默认） */
    @JvmField
    var currentAvatarStyle: Int = 0

    /** 服务端配置的“我的”页额外入口 */
    @JvmField
    var pages: List<ConfigPage>? = null
}
