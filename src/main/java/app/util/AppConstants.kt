/*
 * Holds app-wide constants plus a large set of mutable global fields that pages read and write
 * directly to pass flags between each other. The preference keys and resource-file prefixes are
 * fixed. Every other field starts at a default (false, 0, an empty string, null, or -1 for
 * tempHideState), and nothing in this object resets it, so each flag keeps its last value until
 * some caller overwrites it. The @JvmField fields appear to Java as plain static fields; domainUrl
 * is the one computed property, a view onto configCode.
 */
package app.util

/**
 * 全局常量与运行期共享状态（页面间传递的标志位、当前通话/页面状态、用户资料编辑结果等）。
 */
object AppConstants {

    // ---------- 偏好存储 key ----------
    const val USER_IM_SIG = "user_im_sig"
    /**
     * These are string keys for the preference store, so changing a value orphans whatever was
     * already saved under the old key.
     */
    const val USER_LEVEL = "user_level"
    const val AVATAR_LEVEL = "avatar_level"

    /** 下载资源文件名前缀：<文档目录><前缀>_<名称>.webp/.svga */
    @JvmStatic
    fun resourcePrefix(): String = "ydd"

    /** 头像框资源文件名前缀 */
    @JvmStatic
    fun headFramePrefix(): String = "ydd_frame"

    // ---------- 网络 ----------
    @JvmField var baseUrl: String = ""
    /** The base URL requests are built on (AppHelper.getCachedCode); null = read UserSession.getConfigCode again. */
    @JvmField var configCode: String? = null
    /** Clearing it (RetrofitHelper.reset) clears [configCode], so the next Retrofit build reads the new base URL. */
    var domainUrl: String
        get() = configCode ?: ""
        set(value) { configCode = value }
    /**
     * Both start at 0 until a caller stores a value; this object neither converts between them nor
     * fixes their unit.
     */
    @JvmField var serverTimeStamp: Long = 0L
    @JvmField var timestamp: Long = 0L

    // ---------- 登录 / 会话 ----------
    @JvmField var loginType: Int = 0
    /**
     * The session and login flags are independent fields; none is derived from another, so each
     * must be set and cleared by its own caller.
     */
    @JvmField var sessionActive: Boolean = false
    @JvmField var sessionCount: Int = 0
    @JvmField var isFirstEnter: Boolean = false
    @JvmField var hasShownGuide: Boolean = false
    @JvmField var imReady: Boolean = false
    @JvmField var isImActive: Boolean = false
    @JvmField var accostSent: Boolean = false
    /** False while an incoming call's answer page holds the start; the splash then just closes. */
    @JvmField var answerFinish: Boolean = true
    @JvmField var iconSkipped: Boolean = false
    @JvmField var inForeground: Boolean = false
    @JvmField var isFromNotify: Boolean = false
    @JvmField var needOpenChat: Boolean = false

    // ---------- 用户资料开关（来自用户信息接口） ----------
    @JvmField var syncHelloMsg: Boolean = false
    /**
     * The Int switches hold numeric codes rather than true/false, so a caller must compare against
     * the specific value it expects, as hideLev does with 0 meaning shown.
     */
    @JvmField var authHello: Int = 0
    @JvmField var showLocation: Int = 0
    @JvmField var showIpLocation: Int = 0
    /** 0 显示等级，其它值隐藏 */
    @JvmField var hideLev: Int = 0
    @JvmField var superWomanSwitch: Int = 0
    @JvmField var superUser: Boolean = false
    @JvmField var b1: Int = 0
    @JvmField var wechatInOff: Int = 0
    @JvmField var hideLevCfg: Int = 0
    @JvmField var charmHidden: Boolean = false
    @JvmField var helloState: Int = 0
    @JvmField var authState: Int = 0
    @JvmField var locationState: Int = 0

    // ---------- 资料编辑结果（编辑页写入，资料页读取后清空） ----------
    @JvmField var nickNameText: String? = null
    @JvmField var trueLoveText: String? = null
    @JvmField var careerText: String? = null
    @JvmField var profileEdited: Boolean = false
    @JvmField var infoEdited: Boolean = false
    @JvmField var personalInfoChanged: Boolean = false
    @JvmField var taskRewardChanged: Boolean = false
    @JvmField var editInfoExited: Boolean = false
    @JvmField var profileRewardUnfinished: Boolean = false
    @JvmField var needRefreshPersona: Boolean = false

    // ---------- 通话 ----------
    @JvmField var inCall: Boolean = false
    @JvmField var isCallComing: Boolean = false
    @JvmField var incomingCall: Boolean = false
    @JvmField var isDialing: Boolean = false
    @JvmField var callConnected: Boolean = false
    @JvmField var callSeconds: Int = 0
    @JvmField var callingUserId: String = ""
    @JvmField var hasCallMessage: Boolean = false
    @JvmField var cancelFlag: Int = 0
    @JvmField var refuseFlag: Int = 0
    @JvmField var callPageType: Int = 0
    @JvmField var isCallPageShowing: Boolean = false
    @JvmField var cacheCallPage: Boolean = false
    @JvmField var needRestartAnswer: Boolean = false
    @JvmField var cameraClosed: Boolean = false
    @JvmField var callTipsEnabled: Boolean = false
    @JvmField var callSource: Int = 0
    @JvmField var callType: Int = 0
    @JvmField var videoCallFrom: Int = 0
    /**
     * The room values start at 0. RoomID keeps its capitalised name, so Java callers refer to it
     * as AppConstants.RoomID.
     */
    @JvmField var roomConfigL: Long = 0L
    @JvmField var roomConfigN: Int = 0
    @JvmField var RoomID: Long = 0L
    /** 通话悬浮窗是否显示 */
    @JvmField var floatShowing: Boolean = false
    /** 语音悬浮窗是否显示 */
    @JvmField var isFloatShowing: Boolean = false

    // ---------- 语音 ----------
    @JvmField var isVoicePlaying: Boolean = false
    @JvmField var recordLocked: Boolean = false

    // ---------- 主页 / 标签 ----------
    @JvmField var currentTabIndex: Int = 0
    @JvmField var mainTabIndex: Int = 0
    @JvmField var tabSelected: Boolean = false
    @JvmField var chatTabFlag: Boolean = false
    @JvmField var appBarLock: Int = 0
    @JvmField var refreshLockState: Int = 0
    @JvmField var isAccosting: Boolean = false
    @JvmField var autoPlayMode: Int = 0
    /** 动态页是否展示正能量标签 */
    @JvmField var PET_UI_TYPE: Boolean = false
    @JvmField var dynamicCommentFlag: Boolean = false
    @JvmField var myDynamicStatus: Int = 0
    @JvmField var isChatPage: Boolean = false
    /** Set when a chat page releases its resources (onDestroy / back), cleared when one binds its views. */
    @JvmField var chatReleased: Boolean = false
    @JvmField var conversationListReady: Boolean = false
    @JvmField var alwaysShowIntervalView: Boolean = false
    @JvmField var messageCheckEnabled: Boolean = false

    // ---------- 聊天 ----------
    @JvmField var chatUserId: String = ""
    @JvmField var chatUserIdStr: String = ""
    @JvmField var lastChatTime: Long = 0L
    @JvmField var isPayUser: Boolean = false
    @JvmField var blacklistFlag: Int = 0
    @JvmField var blacklisted: Int = 0
    /**
     * Starts at -1 rather than 0, unlike the other Int flags, so a check for 0 does not match the
     * initial value.
     */
    @JvmField var tempHideState: Int = -1
    @JvmField var cancelHideFlag: Int = 0

    // ---------- 个人主页 ----------
    @JvmField var personaM: Int = 0
    @JvmField var accost: Boolean = false
    @JvmField var call: Boolean = false
    @JvmField var cardClick: Boolean = false
    @JvmField var f1: Boolean = false
    @JvmField var m1: Boolean = false
    /**
     * A Long id, unlike the String ids above, so comparing it with tagUserId or chatUserId needs a
     * conversion.
     */
    @JvmField var lastAccostUserId: Long = 0L
    @JvmField var rewardInfo: String? = null
    @JvmField var accostCount: Int = 0
    @JvmField var daSanShowing: Boolean = false
    @JvmField var paiShowing: Boolean = false
    @JvmField var canPat: Boolean = false
    @JvmField var canStrike: Boolean = false
    @JvmField var strikeCount: Int = 0
    @JvmField var strikeRound: Int = 0
    @JvmField var strikeNum: Long = 0L
    @JvmField var tagUserId: String = ""
    @JvmField var currentTagUserId: String = ""

    // ---------- 支付 ----------
    @JvmField var isPaying: Boolean = false
    @JvmField var payFlag: Boolean = false
}
