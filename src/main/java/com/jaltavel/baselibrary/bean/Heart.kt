/*
 * Holds two Longs, an Int, three Strings that default to empty and a false Boolean.
 */
package com.jaltavel.baselibrary.bean

data class Heart(
    var a: Long = 0L,
    var b: Long = 0L,
    var c: Int = 0,
    var d: String = "",
    var e: String = "",
    var f: String = "",
    var g: Boolean = false
)
