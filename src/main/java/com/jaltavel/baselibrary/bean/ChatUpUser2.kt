/*
 * A long, three nullable strings and an int, all of them mutable.
 */
package com.jaltavel.baselibrary.bean

data class ChatUpUser2(
    var a: Long = 0L,
    var b: String? = null,
    var c: String? = null,
    var d: String? = null,
    var e: Int = 0
)
