/*
 * Family settings and the asker's permissions: ten can* flags, isOpenVisit, applyNum, four
 * last*ApproveStatus ints, icon and familyReportUrl strings, plus familyId, txGroupId, applySex
 * and applyWealthLev. Booleans default to false and ints to zero, so an instance built without
 * arguments grants none of the can* permissions.
 */
package com.jaltavel.baselibrary.bean

data class FamilyGroupSetResponse(
    var applyNum: Int = 0,
    var canAuditApply: Boolean = false,
    var canBanSpeak: Boolean = false,
    var canChangeApplyRequire: Boolean = false,
    var canChangeFamilyIcon: Boolean = false,
    var canChangeFamilyName: Boolean = false,
    var canChangeFamilyNotice: Boolean = false,
    var canChangeFamilyPublicize: Boolean = false,
    var canDissolveFamily: Boolean = false,
    var canOpenFamily: Boolean = false,
    var canVisitorSpeak: Boolean = false,
    var familyReportUrl: String? = null,
    var icon: String? = null,
    var isOpenVisit: Boolean = false,
    var lastIconApproveStatus: Int = 0,
    var lastNameApproveStatus: Int = 0,
    var lastNoticeApproveStatus: Int = 0,
    var lastPublicizeApproveStatus: Int = 0,
    /** The asker's family (FamilyGroupEntrance) and who may apply to it (FamilySetJoinActivity). */
    var familyId: Long = 0L,
    var txGroupId: String? = null,
    var applySex: Int = 0,
    var applyWealthLev: Int = 0
)
