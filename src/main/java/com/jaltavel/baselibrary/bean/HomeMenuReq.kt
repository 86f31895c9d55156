/*
 * Holds a String that defaults to empty and a Long that defaults to zero.
 */
package com.jaltavel.baselibrary.bean

data class HomeMenuReq(
    var a: String = "",
    var b: Long = 0L
)
