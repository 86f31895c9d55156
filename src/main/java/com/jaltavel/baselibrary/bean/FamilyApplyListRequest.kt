package com.jaltavel.baselibrary.bean

/** A page of the join applications of a family: a = the asking user (family head), b = family id, c = page (from 1). */
data class FamilyApplyListRequest(
    var a: Long = 0L,
    var b: Long = 0L,
    var c: Int = 1
)
