package com.jaltavel.baselibrary.bean

data class FamilyIMPageInfo(
    var reportUrl: String = "",
    var isAddFamily: Boolean = false,
    var isOpenVisit: Int = 0,
    var rankUrl: String? = null,
    var noticeNum: Int = 0,
    var familyNotice: String? = null,
    var userIdentityType: Int = 0,
    /** The user may keep people out of the family (its blacklist row in the settings). */
    var isCanBlack: Boolean = false,
    var welcomeTip: String? = null,
    var familyIcon: String? = null,
    var familyName: String? = null,
    var pinnedPrice: Int = 0,
    var redPacketLowestPrice: Int = 0,
    var redMainNum: Int = 0,
    var redMaxNum: Int = 0,
    var pinnedUuId: String? = null,
    var pinnedLeftSec: Int = 0,
    var pinnedUserId: Long = 0L,
    var pinnedUserHeadImg: String? = null,
    var pinnedUserName: String? = null,
    var pinnedTimeStr: String? = null,
    var pinnedMsg: String? = null,
    /** This user's look in the family chat, copied into the custom data of each message sent there. */
    var familyIdentityIcon: String? = null,
    var iconCfg: String? = null,
    var headbox: String? = null,
    var qipao: String? = null,
    var isVip: Boolean = false,
    var isSvip: Boolean = false
)
