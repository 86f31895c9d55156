package com.jaltavel.baselibrary.bean

/** A gift message read from its JSON form (see AppUtil.parseGift). */
data class GiftInfoBean(
    var type: Int = 0,
    var aimsName: String? = null,
    var giftId: Int = 0,
    var giftName: String? = null,
    var giftNum: Int = 0,
    var giftPrice: Int = 0,
    var giftUrl: String? = null,
    var giftType: Int = 0,
    var groupId: Int = 0,
    var key: String? = null,
    var senderId: String? = null,
    var senderLog: String? = null,
    var senderName: String? = null,
    var sendtype: Int = 0,
    var userAvatarLv: Int = 0,
    var userId: String? = null,
    var userInLiveType: Int = 0,
    var userLv: Int = 0
)
