package com.jaltavel.baselibrary.bean

data class FamilyUserInfo(
    var isFollow: Int = 0,
    var tagUserName: String = "",
    var tagUserHeadImg: String = "",
    var tagUserSex: Int = 0,
    var iconCfg: List<IconCfgItem>? = null,
    var familyIdentityIcon: String? = null,
    var forbidTime: Int = 0,
    var totalScore: Long = 0L,
    var canChangeViceFamilyHead: Boolean = false,
    var tagUserFamilyRole: Int = 0,
    var canChangeFamilyElder: Boolean = false,
    var canBanSpeak: Boolean = false,
    var isBanSpeak: Boolean = false,
    var canBlack: Boolean = false,
    var familyBlack: Boolean = false,
    var isBlack: Boolean = false,
    var canDeleteMember: Boolean = false
)
