/*
 * Wraps a nullable list of ChatUpUser, so readers must handle null.
 */
package com.jaltavel.baselibrary.bean

data class ChatUpUserList(
    var a: List<ChatUpUser>? = null
)
