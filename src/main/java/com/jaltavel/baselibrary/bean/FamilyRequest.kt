package com.jaltavel.baselibrary.bean

/** a = the user id, b = the family group id (as FamilyReq). */
data class FamilyRequest(
    var a: Long = 0L,
    var b: Long = 0L
)
