/*
 * Mutable holder of three longs, all zero by default.
 */
package com.jaltavel.baselibrary.bean

data class FamilyExitRequest(
    var a: Long = 0L,
    var b: Long = 0L,
    var c: Long = 0L
)
