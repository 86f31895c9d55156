/*
 * Holds nullable username and content strings and a tagUserId long.
 */
package com.jaltavel.baselibrary.bean

data class DynamicLikePush(
    var username: String? = null,
    var content: String? = null,
    var tagUserId: Long = 0L
)
