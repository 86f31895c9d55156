/*
 * Holds four Long and two Int fields, each zero by default.
 */
package com.jaltavel.baselibrary.bean

data class GivePropRequest(
    var a: Long = 0L,
    var b: Long = 0L,
    var c: Long = 0L,
    var d: Int = 0,
    var e: Long = 0L,
    var f: Int = 0
)
