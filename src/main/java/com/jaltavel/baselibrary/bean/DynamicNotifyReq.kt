/*
 * Mutable holder of a long and two ints, all zero by default.
 */
package com.jaltavel.baselibrary.bean

data class DynamicNotifyReq(
    var a: Long = 0L,
    var b: Int = 0,
    var c: Int = 0
)
