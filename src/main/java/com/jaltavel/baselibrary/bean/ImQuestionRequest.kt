/*
 * Holds two Longs, two Ints, a non-null String and a nullable one.
 */
package com.jaltavel.baselibrary.bean

data class ImQuestionRequest(
    var a: Long = 0L,
    var b: Long = 0L,
    var c: Int = 0,
    var d: String = "",
    var e: String? = null,
    var f: Int = 0
)
