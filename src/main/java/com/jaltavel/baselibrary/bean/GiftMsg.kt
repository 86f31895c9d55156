package com.jaltavel.baselibrary.bean

/**
 * The gift message sent over IM when a gift is given. Receivers read the fields below (the JSON
 * keys). The sender builds it with the constructor's parameters: name is the gift id, url its
 * name, statictis the image path, jump the image version, show the price, touid/fromuid/
 * fromnickname the sender's id, avatar and nickname, family_gift_name the receiver's id, giftRace
 * the receiver's name, icon the receiver's avatar, numbers the count, unlockedBackground the label.
 */
class GiftMsg(
    name: Long = 0L,
    url: String? = null,
    giftType: Int = 0,
    touid: String? = null,
    fromuid: String? = null,
    groupId: String? = null,
    family_gift_name: String? = null,
    fromnickname: String? = null,
    show: String? = null,
    statictis: String = "",
    fromlevel: Int = 0,
    fromviplv: Int = 0,
    jump: String? = null,
    isReceived: Int = 0,
    currentItemId: Int = 0,
    numbers: String? = null,
    giftRace: String? = null,
    icon: String? = null,
    unlockedBackground: String? = null,
    isFullMoHoGift: Boolean = false,
    MoHooId: Long = 0L,
    isPropGift: Boolean = false,
    totalSend: String? = null,
    isAllGroup: Boolean = false,
    familyGiftUserList: MutableList<FamilyGiftUser>? = null,
    interactiveGiftModel: InteractiveGift? = null
) {
    var giftId: Long = name
    var giftName: String? = url
    var giftType: Int = giftType
    var senderId: String? = touid
    var senderLog: String? = fromuid
    var groupId: String? = groupId
    var userId: String? = family_gift_name
    var senderName: String? = fromnickname
    var giftPrice: String? = show
    var giftUrl: String = statictis
    var userLv: Int = fromlevel
    var userAvatarLv: Int = fromviplv
    var key: String? = jump
    var isReceived: Int = isReceived
    var currentItemId: Int = currentItemId
    var giftNum: Int = numbers?.toIntOrNull() ?: 0
    var aimsName: String? = giftRace
    var avatar: String? = icon
    var label: String? = unlockedBackground
    var isMoHoo: Boolean = isFullMoHoGift
    var moHooId: Long = MoHooId
    var isProp: Boolean = isPropGift
    var totalSend: String? = totalSend
    var isAllGroup: Boolean = isAllGroup
    var sendGiftUserList: MutableList<FamilyGiftUser>? = familyGiftUserList
    var interactiveGift: InteractiveGift? = interactiveGiftModel
    var earnings: String? = null

    override fun toString(): String =
        "GiftMsg(giftId=$giftId, giftName=$giftName, giftNum=$giftNum, giftType=$giftType, " +
            "senderId=$senderId, senderName=$senderName, userId=$userId, aimsName=$aimsName, " +
            "groupId=$groupId, isProp=$isProp, isMoHoo=$isMoHoo, sendGiftUserList=$sendGiftUserList)"
}
