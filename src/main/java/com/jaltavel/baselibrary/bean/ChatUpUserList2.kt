/*
 * A nullable list of ChatUpUser2, two ints and a nullable string.
 */
package com.jaltavel.baselibrary.bean

data class ChatUpUserList2(
    var a: List<ChatUpUser2>? = null,
    var b: Int = 0,
    var c: String? = null,
    var d: Int = 0
)
