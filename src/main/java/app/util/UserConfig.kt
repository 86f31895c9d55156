/*
 * Keeps the app's persisted user, device and feature settings in one singleton, with each var
 * delegated to PreferenceDelegate by a storage key and a default value. The default's literal sets
 * the type the delegate is created with, so 0 gives Int, 0L gives Long and "1" gives String. Reads
 * and writes go through the delegate, so every caller shares the same stored values. Only
 * webBaseUrl and imPageV1 have hand-written accessors, and the is…Enabled functions just read
 * existing switches.
 */
package app.util

/**
 * Being an object, there is one instance per process, and nothing here resets the properties, so
 * defaults apply only while a key has never been written.
 */
object UserConfig {
    //家族任务入口点击
    var familyTaskEntranceClickIds by PreferenceDelegate (key = "familyTaskEntranceClickIds", value = "")

    var qualityGoddessUrl by PreferenceDelegate(key = "qualityGoddessUrl", value = "")

    //激活收益地址
    var incomeUrl by PreferenceDelegate(key = "incomeUrl", value = "")

    var freeVideoTime by PreferenceDelegate(key = "freeVideoTime", value = 0)

    var freeVideoGold by PreferenceDelegate(key = "freeVideoGold", value = 0)

    var FateAngelSwitch by PreferenceDelegate(key = "FateAngelSwitch", value = 0)

    /**
     * Unlike FateAngelSwitch, which defaults to 0, this switch defaults to 1, so it reads as on
     * before any value is stored.
     */
    var inviteSwitch by PreferenceDelegate(key = "inviteSwitch", value = 1)

    /**
     * Here the key differs from the property name (oss_path, user_id, sex, role), so search by key
     * when looking for other readers of the same entry.
     */
    var mOssPath by PreferenceDelegate(key = "oss_path", value = "")
    /**
     * The 0L defaults make timestamp and mUserId Long, so assigning an Int needs an explicit
     * conversion.
     */
    var timestamp by PreferenceDelegate(key = "timestamp", value = 0L)
    var mUserId by PreferenceDelegate(key = "user_id", value = 0L)
    var showCustomerPermission by PreferenceDelegate(key = "showCustomerPermission", value = false)
    var mSex by PreferenceDelegate(key = "sex", value = 0)
    var mRole by PreferenceDelegate(key = "role", value = 0)
    var inviteInfo by PreferenceDelegate(key = "inviteInfo", value = "")
    var reRunKey by PreferenceDelegate(key = "reRunKey", value = "")
    var channelKey by PreferenceDelegate(key = "channelKey", value = "")
    /**
     * A Kotlin property starting with "is" gets isMixVideo() as its getter and setMixVideo() as
     * its setter, and this annotation renames the setter to setIsMixVideo for Java callers.
     */
    @set:JvmName("setIsMixVideo")
    var isMixVideo by PreferenceDelegate(key = "isMixVideo", value = true)
    var numberData by PreferenceDelegate(key = "numberData", value = "")
    var showSetRemindDialog by PreferenceDelegate(key = "showSetRemindDialog", value = false)
    /**
     * The keys for mSig, mUserLv and mUserAvatarLv come from AppConstants constants rather than
     * literals, so they change with those constants.
     */
    var mSig by PreferenceDelegate(key = AppConstants.USER_IM_SIG, value = "")
    var mAvatar by PreferenceDelegate(key = "user_avatar", value = "")//推送的头像
    var mNick by PreferenceDelegate(key = "user_nick", value = "")//推送的昵称
    var mUserLv by PreferenceDelegate(key = AppConstants.USER_LEVEL, value = 0)//用户等级
    var mUserAvatarLv by PreferenceDelegate(key = AppConstants.AVATAR_LEVEL, value = 0)//头像审核等级
    var checkCheatSwitch by PreferenceDelegate(key = "checkCheatSwitch", value = false)//开关
    /**
     * The tag is a String, so code must compare it with "0" or "1", not with the numbers 0 or 1.
     */
    var chat_img_tag by PreferenceDelegate(key = "chat_img_tag", value = "1")//聊天图片选择(0图库,1图库+相机)
    var weekBean by PreferenceDelegate(key = "weekBean", value = "")
    /**
     * The default of -1 lies outside the listed values 1 and 2, so a stored-nothing state can be
     * told apart from either verification type.
     */
    var verifyType by PreferenceDelegate(key = "verifyType", value = -1)//男生第二疆域   1:普通认证,2:活体认证
    var isSecondStaySex by PreferenceDelegate(key = "isSecondStaySex", value = false)//男生第二疆域是否需要认证
    var secondStaySexTip by PreferenceDelegate(key = "secondStaySexTip", value = "")//男生第二疆域 是否需要认证 弹窗文案
    var secondStayInfo by PreferenceDelegate(key = "secondStayInfo", value = "")//男生第二疆域 详情字段
    var secondStayInfoMan by PreferenceDelegate(key = "secondStayInfoMan", value = "")//男生第二疆域 详情字段
    var rgTime by PreferenceDelegate(key = "rgTime", value = 0L)//实名认证 间隔时间
    var myDeviceData by PreferenceDelegate(key = "myDeviceData", value = "")//当前设备数据
    var oaidByUmData by PreferenceDelegate(key = "oaidByUmData", value = "")//oaid
    var titleBarHeight by PreferenceDelegate(key = "titleBarHeight", value = 0)//标题栏高度
    var stateBarHeight by PreferenceDelegate(key = "stateBarHeight", value = 0)//状态栏高度
    var screenHeight by PreferenceDelegate(key = "screenHeight", value = 0)//屏幕高度
    var screenWidth by PreferenceDelegate(key = "screenWidth", value = 0)//屏幕宽度
    var screenVisibilityHeight by PreferenceDelegate(key = "screenVisibilityHeight", value = 0)//屏幕可见高度
    var ydTokenSwitch by PreferenceDelegate(key = "ydTokenSwitch", value = true)
    var isVip by PreferenceDelegate(key = "isVip", value = false)
    var isSVip by PreferenceDelegate(key = "isSVip", value = false)
    var inviteUrl by PreferenceDelegate(key = "INVITEURL", value = "")
    var svipDisturbSwitch by PreferenceDelegate(key = "svipDisturbSwitch", value = 0)
    var deviceTime by PreferenceDelegate(key = "deviceTime", value = 0)//服务器时间戳
    var showImFiltrateButton by PreferenceDelegate(key = "show_im_filtrate_button", value = false)//是否显示小秘书敏感内容过滤按钮
    var communityConvention by PreferenceDelegate(key = "communityConvention", value = "")
    var firstClickWish by PreferenceDelegate(key = "firstClickWish", value = true)//是否第一次点击心愿礼物
    var wishGift by PreferenceDelegate(key = "wishGift", value = false)//是否有心愿礼物
    var wishBanner by PreferenceDelegate(key = "wishBanner", value = false)
    var emote by PreferenceDelegate(key = "emote", value = false)//是否有自己的表情
    var h5IntimateUrl by PreferenceDelegate(key = "h5IntimateUrl", value = "")//实力值H5地址
    var firstVideoMath by PreferenceDelegate(key = "firstVideoMath", value = true)//匹配红点
    var videoDatingMusic by PreferenceDelegate(key = "videoDatingMusic", value = true)
    var wallBanner by PreferenceDelegate(key = "wallBanner", value = true)
    var wallSpace by PreferenceDelegate(key = "wallSpace", value = true)
    var guidanceDialog by PreferenceDelegate(key = "guidanceDialog", value = false)
    var homeBannerData by PreferenceDelegate(key = "homeBannerData", value = "")

    /**
     * Like verifyType, this defaults to -1 rather than 0.
     */
    var keyServerType by PreferenceDelegate(key = "key_server_type", value = -1)
    /**
     * Each numbered beauty slot has its own key suffix and default, for example beauty9 starts at
     * 138 and beauty16 at 0, so adding a slot needs both a new key and its default.
     */
    var beauty1 by PreferenceDelegate(key = "beauty_byte_1", value = 50)
    var beauty2 by PreferenceDelegate(key = "beauty_byte_2", value = 30)
    var beauty3 by PreferenceDelegate(key = "beauty_byte_3", value = 50)
    var beauty4 by PreferenceDelegate(key = "beauty_byte_4", value = 50)
    var beauty5 by PreferenceDelegate(key = "beauty_byte_5", value = 20)
    var beauty6 by PreferenceDelegate(key = "beauty_byte_6", value = 15)
    var beauty7 by PreferenceDelegate(key = "beauty_byte_7", value = 60)
    var beauty8 by PreferenceDelegate(key = "beauty_byte_8", value = 30)
    var beauty9 by PreferenceDelegate(key = "beauty_byte_9", value = 138)
    var beauty10 by PreferenceDelegate(key = "beauty_byte_10", value = 100)
    var beauty11 by PreferenceDelegate(key = "beauty_byte_11", value = 128)
    var beauty12 by PreferenceDelegate(key = "beauty_byte_12", value = 100)
    var beauty13 by PreferenceDelegate(key = "beauty_byte_13", value = 30)
    var beauty14 by PreferenceDelegate(key = "beauty_byte_14", value = 50)
    var beauty15 by PreferenceDelegate(key = "beauty_byte_15", value = 50)
    var beauty16 by PreferenceDelegate(key = "beauty_byte_16", value = 0)
    var beauty17 by PreferenceDelegate(key = "beauty_byte_17", value = 0)
    var beauty18 by PreferenceDelegate(key = "beauty_byte_18", value = 50)

    /**
     * These keys start with a capital "Filter_", and since keys are matched by exact spelling they
     * are separate from filter_select below, and every slot starts at 0.
     */
    var filter_1 by PreferenceDelegate(key = "Filter_byte_1", value = 0)
    var filter_2 by PreferenceDelegate(key = "Filter_byte_2", value = 0)
    var filter_3 by PreferenceDelegate(key = "Filter_byte_3", value = 0)
    var filter_4 by PreferenceDelegate(key = "Filter_byte_4", value = 0)
    var filter_5 by PreferenceDelegate(key = "Filter_byte_5", value = 0)
    var filter_6 by PreferenceDelegate(key = "Filter_byte_6", value = 0)
    var filter_7 by PreferenceDelegate(key = "Filter_byte_7", value = 0)
    var filter_8 by PreferenceDelegate(key = "Filter_byte_8", value = 0)
    var filter_9 by PreferenceDelegate(key = "Filter_byte_9", value = 0)
    var filter_10 by PreferenceDelegate(key = "Filter_byte_10", value = 0)
    var filter_11 by PreferenceDelegate(key = "Filter_byte_11", value = 0)
    var filter_12 by PreferenceDelegate(key = "Filter_byte_12", value = 0)
    var filter_13 by PreferenceDelegate(key = "Filter_byte_13", value = 0)

    var filter_select by PreferenceDelegate(key = "filter_select", value = 20)
    var filter_select2 by PreferenceDelegate(key = "filter_select2", value = 31)
    /**
     * The key carries a suffix that differs from the property name, so any other key would not see
     * this stored value and would read true again.
     */
    var cache_beauty by PreferenceDelegate(key = "cache_beauty_2025_5_23", value = true)

    var userType by PreferenceDelegate(key = "userType", value = 0)//用户类型(0:普通用户)
    var intimacyUpState by PreferenceDelegate(key = "intimacyUpState", value = 0)//送礼提升亲密度提示(1:显示)
    var intimacyRuleUrl by PreferenceDelegate(key = "intimacyRuleUrl", value = "")//亲密度规则H5地址
    /**
     * This value is not persisted: the getter calls AppHelper.getCachedCode() on every read, and
     * with no setter it cannot be assigned.
     */
    val webBaseUrl: String get() = AppHelper.getCachedCode()//H5相对地址的前缀：设置的服务器地址
    /**
     * This private stored value backs the nullable imPageV1 and is never null itself.
     */
    private var imPageV1Value by PreferenceDelegate(key = "imPageV1", value = "")
    /**
     * Setting null stores "", so after imPageV1 = null a read returns "" rather than null, and
     * callers cannot tell a cleared value from an empty one.
     */
    var imPageV1: String?//聊天页信息 v1 (null stored as "")
        get() = imPageV1Value
        set(value) { imPageV1Value = value ?: "" }
    var beautyConfigEnabled by PreferenceDelegate(key = "beautyConfigEnabled", value = true)//是否拉取美颜配置

    /**
     * Returns the stored switch unchanged, and it reads as true until something writes false.
     */
    fun isBeautyConfigEnabled(): Boolean = beautyConfigEnabled

    /** The wish entry of the gift panel follows the wish-gift switch. */
    fun isWishEnabled(): Boolean = wishGift

    var memorialWall by PreferenceDelegate(key = "memorialWall", value = true)//纪念墙入口开关

    /** The memorial-wall entry of the chat page (shown when the page info also has r > 0). */
    fun isMemorialWallEnabled(): Boolean = memorialWall

    /**
     * The switch is a String, so the prompt condition compares with "1" rather than testing a
     * boolean.
     */
    var imageTipSwitch by PreferenceDelegate(key = "imageTipSwitch", value = "1")//发图片前的"请勿作假"提示("1":提示)
    /**
     * This is a Boolean with a true default, unlike imageTipSwitch, which stores its on state as
     * text.
     */
    var emoteSearchOpen by PreferenceDelegate(key = "emoteSearchOpen", value = true)//输入时搜索表情包

}
