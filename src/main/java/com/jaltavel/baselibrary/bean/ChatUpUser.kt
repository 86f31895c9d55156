/*
 * A long, two nullable strings and an int, all of them mutable.
 */
package com.jaltavel.baselibrary.bean

data class ChatUpUser(
    var a: Long = 0L,
    var b: String? = null,
    var c: String? = null,
    var d: Int = 0
)
