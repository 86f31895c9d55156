package com.jaltavel.baselibrary.bean

/**
 * A page of a family's member list: a = asking user, b = family id, c = page (from 1),
 * d = list type of the tab (0 members / 1 visitors; in the gift picker 0 女神 / 1 男神).
 */
data class FamilyMemberRequest(
    var a: Long = 0L,
    var b: Long = 0L,
    var c: Int = 1,
    var d: Int = 0
)
