/*
 * Mutable holder of two longs and an int, all zero by default.
 */
package com.jaltavel.baselibrary.bean

data class AccostRequest(
    var a: Long = 0L,
    var b: Long = 0L,
    var c: Int = 0
)
