/*
 * Mutable holder of a long, a string and four ints, with value equality.
 */
package com.jaltavel.baselibrary.bean

data class AddHelloContentRequest(
    var a: Long = 0L,
    var b: Int = 0,
    var c: String = "",
    var d: Int = 0,
    var e: Int = 0,
    var f: Int = 0
)
