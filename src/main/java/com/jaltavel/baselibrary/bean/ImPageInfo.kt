package com.jaltavel.baselibrary.bean

/**
 * The 1:1 chat page's information about the other user, as the server sends it for the chat page.
 */
data class ImPageInfo(
    var e: Int = 0,
    var h: Int = 0,
    var i1: Int = 0,
    var j1: J1 = J1(),
    var q: Boolean = false,
    var r: Long = 0L,
    var r1: Long = 0L,
    var t1: Int = 0,
    var u: Int = 0,
    var v1: String? = null,
    var z: String? = null,
    var tName: String? = null,
    var reportH5: String? = null,
    var vipA: Boolean = false,
    var isSvipA: Boolean = false,
    var isPayWarn: Boolean = false,
    var payUserId: Long = 0L,
    var tagVersion: String? = null,
    var guardInfo: GuardInfo? = null,
    var targetInfo: Long? = null,
    var quickReplyTextList: List<String> = emptyList()
)
