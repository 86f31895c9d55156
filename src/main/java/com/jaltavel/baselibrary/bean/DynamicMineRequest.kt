/*
 * Mutable holder of a long and four ints, all zero by default.
 */
package com.jaltavel.baselibrary.bean

data class DynamicMineRequest(
    var a: Long = 0L,
    var b: Int = 0,
    var c: Int = 0,
    var d: Int = 0,
    var e: Int = 0
)
