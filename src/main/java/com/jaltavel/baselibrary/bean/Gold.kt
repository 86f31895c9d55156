/*
 * Nests a nullable Gift and repeats GivePropResponse's income, intimacy and incomeOrExpendText,
 * GiftMsg's sendGiftUserList and InteractiveGift's four gift* field names.
 */
package com.jaltavel.baselibrary.bean

data class Gold(
    var e: Int = 0,
    var f: Long = 0L,
    var k: String? = null,
    var l: Gift? = null,
    var m: String? = null,
    var income: Int = 0,
    var intimacy: Long = 0L,
    var incomeOrExpendText: String? = null,
    var successUsers: List<Long>? = null,
    var sendGiftUserList: MutableList<FamilyGiftUser>? = null,
    var giftHintText: String? = null,
    var giftProgressText: String? = null,
    var giftProgressColor: String? = null,
    var giftEffectUrl: String? = null
)
