/*
 * Mutable pair of longs, zero by default, with value equality.
 */
package com.jaltavel.baselibrary.bean

data class FamilyReq(
    var a: Long = 0L,
    var b: Long = 0L
)
