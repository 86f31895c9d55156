/*
 * One call-history row: the peer's profile and flags, an int status, a long duration and a
 * nullable date string.
 */
package com.jaltavel.baselibrary.bean

data class CallRecord(
    var avatar: String? = null,
    var userId: Long = 0L,
    var isOnline: Boolean = false,
    var nick: String = "",
    var remark: String = "",
    var vip: Boolean = false,
    var svip: Boolean = false,
    var status: Int = 0,
    var duration: Long = 0L,
    var date: String? = null
)
