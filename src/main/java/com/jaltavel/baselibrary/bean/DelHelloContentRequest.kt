/*
 * Mutable holder of a long, a string and an int, with value equality.
 */
package com.jaltavel.baselibrary.bean

data class DelHelloContentRequest(
    var a: Long = 0L,
    var b: String = "",
    var c: Int = 0
)
