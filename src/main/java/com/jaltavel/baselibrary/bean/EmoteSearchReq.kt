/*
 * Mutable holder of a long, a string and two ints, with value equality.
 */
package com.jaltavel.baselibrary.bean

data class EmoteSearchReq(
    var a: Long = 0L,
    var b: String = "",
    var c: Int = 0,
    var d: Int = 0
)
