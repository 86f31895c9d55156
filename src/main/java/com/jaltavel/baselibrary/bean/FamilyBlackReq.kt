/*
 * Mutable holder of three longs and an int, all zero by default.
 */
package com.jaltavel.baselibrary.bean

data class FamilyBlackReq(
    var a: Long = 0L,
    var b: Long = 0L,
    var c: Long = 0L,
    var d: Int = 0
)
