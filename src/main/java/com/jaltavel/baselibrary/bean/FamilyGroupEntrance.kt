package com.jaltavel.baselibrary.bean

/** The current user's family entrance: the family (0 none), its IM group and whether the user may blacklist there. */
data class FamilyGroupEntrance(
    var familyId: Long = 0L,
    var txGroupId: String? = null,
    var isCanBlack: Boolean = false
)
