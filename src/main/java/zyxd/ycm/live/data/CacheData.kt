/*
 * Groups the user's persistent values into sections of delegated properties. Each read and write
 * goes through PreferenceDelegate, and a read returns the declared default while nothing is stored
 * under the key. Callers read and assign the properties directly, with no separate load or save
 * call. Changing a key string, not a property name, makes reads miss the old entry and return the
 * default.
 */
package zyxd.ycm.live.data

import app.util.AppConstants
import app.util.PreferenceDelegate

/**
 * The logged-in user's cached values. Every property is kept by PreferenceDelegate in the
 * "kotlin_demo_file" preferences, so it survives a restart (the quick re-login reads the id, token,
 * sig, avatar, nick and sex back). The key is the property name, except where UserConfig or
 * UserState already stores the same value: there the key is theirs, so both read one entry.
 */
object CacheData {
    // 登录用户
    var mUserId: Long by PreferenceDelegate("user_id", 0L)
    /**
     * user_token, user_avatar, user_nick and sex differ from their property names; under the
     * header's rule these entries are shared with UserConfig or UserState, so changing a key here
     * splits the two.
     */
    var mToken: String by PreferenceDelegate("user_token", "")
    /**
     * The key comes from AppConstants rather than a literal, like the two level keys below, so it
     * follows that constant.
     */
    var mSig: String by PreferenceDelegate(AppConstants.USER_IM_SIG, "")
    var mAvatar: String by PreferenceDelegate("user_avatar", "")
    var mAvatarReview: String by PreferenceDelegate("mAvatarReview", "")
    var mNick: String by PreferenceDelegate("user_nick", "")
    var mSex: Int by PreferenceDelegate("sex", 0)
    /**
     * Age is kept as a String, unlike the Int sex above, so callers must convert it before any
     * numeric use.
     */
    var mAge: String by PreferenceDelegate("mAge", "")
    var mUserLv: Int by PreferenceDelegate(AppConstants.USER_LEVEL, 0)
    var mUserAvatarLv: Int by PreferenceDelegate(AppConstants.AVATAR_LEVEL, 0)
    var mOssPath: String by PreferenceDelegate("oss_path", "")
    var mInviteUserId: String by PreferenceDelegate("mInviteUserId", "")
    /**
     * Long properties such as this read 0 until first written, so an unset value cannot be told
     * from a stored zero.
     */
    var timestamp: Long by PreferenceDelegate("timestamp", 0L)
    var rgTime: Long by PreferenceDelegate("rgTime", 0L)
    var userCharmLevel: Int by PreferenceDelegate("userCharmLevel", 0)
    var msgAuth: Int by PreferenceDelegate("msgAuth", 0)
    var videoTime: Int by PreferenceDelegate("videoTime", 0)
    var whoLookMeNum: Int by PreferenceDelegate("whoLookMeNum", 0)
    var ischattag: Int by PreferenceDelegate("ischattag", 0)
    var usefulCallCoins: Long by PreferenceDelegate("usefulCallCoins", 0L)
    var unReadMsg: Int by PreferenceDelegate("unReadMsg", 0)
    var setPhoneNumber: String by PreferenceDelegate("setPhoneNumber", "")
    var setWeChatId: String by PreferenceDelegate("setWeChatId", "")
    var customerId: Long by PreferenceDelegate("customerId", 0L)
    var customerName: String by PreferenceDelegate("customerName", "")
    var customerIcon: String by PreferenceDelegate("customerIcon", "")
    var customerSex: Int by PreferenceDelegate("customerSex", 0)

    // 登录状态
    var isLogin: Boolean by PreferenceDelegate("isLogin", false)
    var loginstate: Int by PreferenceDelegate("loginstate", 0)
    /**
     * Defaults to -1, so an unset login type differs from any stored non-negative type.
     */
    var loginType: Int by PreferenceDelegate("loginType", -1)
    var wxlogin: Int by PreferenceDelegate("wxlogin", 0)
    var account: String by PreferenceDelegate("account", "")
    var loginAppId: String by PreferenceDelegate("loginAppId", "")
    var login_phone: String by PreferenceDelegate("login_phone", "")
    var loginNumber: String by PreferenceDelegate("loginNumber", "")
    var userPhoneNumber: String by PreferenceDelegate("userPhoneNumber", "")
    var isCheckServer: Boolean by PreferenceDelegate("isCheckServer", false)
    var showPhoneLogin: Boolean by PreferenceDelegate("showPhoneLogin", false)
    var showHuaWeiAuthorInfo: String by PreferenceDelegate("showHuaWeiAuthorInfo", "")
    var checkCheatSwitch: Boolean by PreferenceDelegate("checkCheatSwitch", false)
    var isBindForeground2: Boolean by PreferenceDelegate("isBindForeground2", false)

    // 认证
    var verifyType: Int by PreferenceDelegate("verifyType", -1)
    var authTag: Int by PreferenceDelegate("authTag", 0)
    var loginVerifyState: Int by PreferenceDelegate("loginVerifyState", 0)
    var videoVerifyState: Int by PreferenceDelegate("videoVerifyState", -1)
    var videoVerifyRefuse: String by PreferenceDelegate("videoVerifyRefuse", "")
    var realNameVerifyState: Int by PreferenceDelegate("realNameVerifyState", -1)
    var realNameVerifyRefuse: String by PreferenceDelegate("realNameVerifyRefuse", "")
    var realName: String by PreferenceDelegate("realName", "")
    /**
     * One of the few true defaults, like chatSortTips; until something stores false, reads return
     * true.
     */
    var showVerifyGirlDialog: Boolean by PreferenceDelegate("showVerifyGirlDialog", true)
    var newVerifyGirlHeadLocal: Boolean by PreferenceDelegate("newVerifyGirlHeadLocal", false)
    var nowPhotoPathUrl: String by PreferenceDelegate("nowPhotoPathUrl", "")
    var verifyPhotoPathUrl: String by PreferenceDelegate("verifyPhotoPathUrl", "")

    // 会员
    var isVip: Boolean by PreferenceDelegate("isVip", false)
    var isSVip: Boolean by PreferenceDelegate("isSVip", false)
    /**
     * The expiry times are Long values stored apart from isVip and isSVip; nothing in this object
     * keeps a flag and its time in step.
     */
    var vipExpirationTime: Long by PreferenceDelegate("vipExpirationTime", 0L)
    var svipExpirationTime: Long by PreferenceDelegate("svipExpirationTime", 0L)
    var svipDisturbSwitch: Int by PreferenceDelegate("svipDisturbSwitch", 0)
    var isRechargeVipSuccess: Boolean by PreferenceDelegate("isRechargeVipSuccess", false)
    var vipAgreement: String by PreferenceDelegate("vipAgreement", "")
    var uploadRecharge: Boolean by PreferenceDelegate("uploadRecharge", false)
    var forbidSendGift: Boolean by PreferenceDelegate("forbidSendGift", false)

    // 通话
    var iscall: Boolean by PreferenceDelegate("iscall", false)
    var isanswer: Boolean by PreferenceDelegate("isanswer", false)
    var iswindow: Boolean by PreferenceDelegate("iswindow", false)
    var callInfo: String by PreferenceDelegate("callInfo", "")

    // 美颜（男）
    var beautyLevelMan: Int by PreferenceDelegate("beautyLevelMan", 50)
    var beautyWhiteMan: Int by PreferenceDelegate("beautyWhiteMan", 50)
    var beautyRuddyMan: Int by PreferenceDelegate("beautyRuddyMan", 50)

    // 搭讪 / 资料页翻页
    var accost_num: Int by PreferenceDelegate("accost_num", 0)
    var accost_msg: String by PreferenceDelegate("accost_msg", "")
    var useranim_num: Int by PreferenceDelegate("useranim_num", 0)
    var useranim_page: Int by PreferenceDelegate("useranim_page", 0)
    var useranim_msg: String by PreferenceDelegate("useranim_msg", "")

    // 挽留弹框
    var secondStaySex: Int by PreferenceDelegate("secondStaySex", 0)
    var secondStaySexTip: String by PreferenceDelegate("secondStaySexTip", "")
    var secondStayInfo: String by PreferenceDelegate("secondStayInfo", "")
    var secondStayInfoMan: String by PreferenceDelegate("secondStayInfoMan", "")

    // 举报已读
    var hasUnreadReport: Boolean by PreferenceDelegate("hasUnreadReport", false)
    var hasOtherUnreadReport: Boolean by PreferenceDelegate("hasOtherUnreadReport", false)
    /**
     * The report read states are kept as plain Strings; this object does not parse them.
     */
    var readReportInfo: String by PreferenceDelegate("readReportInfo", "")
    var readMyReportInfo: String by PreferenceDelegate("readMyReportInfo", "")
    var readOtherReportInfo: String by PreferenceDelegate("readOtherReportInfo", "")

    // 闪屏广告 / 活动弹框
    var advertisePictureUrl: String by PreferenceDelegate("advertisePictureUrl", "")
    /**
     * The ad expiry is stored as a String, unlike the Long VIP expiry times, so readers must parse
     * it themselves.
     */
    var advertiseExpirationTime: String by PreferenceDelegate("advertiseExpirationTime", "")
    var advertiseJumpUrl: String by PreferenceDelegate("advertiseJumpUrl", "")
    var actDialogPicUrl: String by PreferenceDelegate("actDialogPicUrl", "")
    var actDialogPicJumpUrl: String by PreferenceDelegate("actDialogPicJumpUrl", "")
    var activityQiXiShow: Boolean by PreferenceDelegate("activityQiXiShow", false)
    var activityQiXiValue: Long by PreferenceDelegate("activityQiXiValue", 0L)

    // H5 地址
    var authUrl: String by PreferenceDelegate("authUrl", "")
    var serviceUrl: String by PreferenceDelegate("serviceUrl", "")
    var resetUrl: String by PreferenceDelegate("resetUrl", "")
    var rewardUrl: String by PreferenceDelegate("rewardUrl", "")
    /**
     * The key is "INVITEURL", not the property name, so the entry is found only under that exact
     * upper-case key.
     */
    var inviteUrl: String by PreferenceDelegate("INVITEURL", "")
    var inviteUrlPath: String by PreferenceDelegate("inviteUrlPath", "")
    var userLevPageUrl: String by PreferenceDelegate("userLevPageUrl", "")
    var qualityGoddessUrl: String by PreferenceDelegate("qualityGoddessUrl", "")
    var personalInfoOfProctolUrl: String by PreferenceDelegate("personalInfoOfProctolUrl", "")
    var infoSharingOfProctolUrl: String by PreferenceDelegate("infoSharingOfProctolUrl", "")
    var selfIntraditionExample: String by PreferenceDelegate("selfIntraditionExample", "")
    /**
     * videoConverUrl and videoCoverUrl use different keys, so they are two separate entries;
     * writing one leaves the other unchanged.
     */
    var videoConverUrl: String by PreferenceDelegate("videoConverUrl", "")
    var videoCoverUrl: String by PreferenceDelegate("videoCoverUrl", "")

    // 其他开关
    var chat_img_tag: String by PreferenceDelegate("chat_img_tag", "1")
    var chatSortTips: Boolean by PreferenceDelegate("chatSortTips", true)
    /**
     * Reads 0 until the install time is first written.
     */
    var appInstallTime: Long by PreferenceDelegate("appInstallTime", 0L)
    var showFamily: Boolean by PreferenceDelegate("showFamily", false)
    var inviteTag: Boolean by PreferenceDelegate("inviteTag", false)
    var isCloseRecommend: Boolean by PreferenceDelegate("isCloseRecommend", false)
    var reportLogData: Boolean by PreferenceDelegate("reportLogData", false)
    var remindChatDialog: Boolean by PreferenceDelegate("remindChatDialog", false)
    var remindVideoDialog: Boolean by PreferenceDelegate("remindVideoDialog", false)
    var updateSelfInfo: Boolean by PreferenceDelegate("updateSelfInfo", false)
    var showGetMoneyDialog: Boolean by PreferenceDelegate("showGetMoneyDialog", false)
    var showHomeOnlineNotify: Boolean by PreferenceDelegate("showHomeOnlineNotify", false)
    var permissionHomeLocalStatus: Boolean by PreferenceDelegate("permissionHomeLocalStatus", false)
    var loveStoryInfo: String by PreferenceDelegate("loveStoryInfo", "")
}
