/*
 * userId and groupId are Strings while myselfId is a Long; timeStamp and msgTimeStamp are separate
 * Longs, and every String is nullable.
 */
package com.jaltavel.baselibrary.bean

data class ImMsgInfo(
    var icoUrl: String? = null,
    var userId: String? = null,
    var senderName: String? = null,
    var msgType: Int = 0,
    var gender: String? = null,
    var timeStamp: Long = 0L,
    var msgTimeStamp: Long = 0L,
    var callType: Int = 0,
    var eventType: Int = 0,
    var inviteId: String? = null,
    var msg: String? = null,
    var myselfId: Long = 0L,
    var url: String? = null,
    var groupId: String? = null
)
