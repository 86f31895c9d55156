package com.jaltavel.baselibrary.bean

/** familyGroupInviteList: a the asker, b his family. */
data class FamilyInviteRequest(var a: Long = 0L, var b: Long = 0L)
