package com.jaltavel.baselibrary.bean

/** A grabbed red packet: what this user got (myCoins), the packet's coins and count, and each grab so far. */
data class GetRedDataResponse(
    var uuId: String? = null,
    var userName: String? = null,
    var redMsg: String? = null,
    var coins: Int = 0,
    var count: Int = 0,
    var myCoins: Int = 0,
    var grabList: List<GrabUser>? = null
) {
    data class GrabUser(
        var userId: Long = 0L,
        var userName: String? = null,
        var coins: Int = 0
    )
}
