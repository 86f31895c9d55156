/*
 * Holds nullable giftIcon, giftName, desc and price Strings beside giftId and four Int fields that
 * default to zero.
 */
package com.jaltavel.baselibrary.bean

data class GiftWallVOList(
    var giftId: Long = 0L,
    var giftIcon: String? = null,
    var giftName: String? = null,
    var desc: String? = null,
    var achieve: Int = 0,
    var status: Int = 0,
    var price: String? = null,
    var num: Int = 0,
    var giftStatus: Int = 0
)
