/*
 * Mutable holder of a long, an int and five strings, with value equality.
 */
package com.jaltavel.baselibrary.bean

data class AliSdkRequest(
    var a: Long = 0L,
    var b: String = "",
    var c: Int = 0,
    var d: String = "",
    var e: String = "",
    var f: String = "",
    var g: String = ""
)
