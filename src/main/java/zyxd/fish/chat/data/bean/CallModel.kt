package zyxd.fish.chat.data.bean

/** The payload of a custom IM message (gift, GIF, dice...), serialized to JSON. */
class CallModel {
    var businessID: String? = null
    var requestUser: String? = null
    var groupId: String? = null
    var roomId: Int = 0
    var callType: Int = 0
    var action: Int = 0
    var duration: Int = 0
    var videoGift: String? = null
    var data: String? = null
    var subTitle: String? = null
    var shortTips: String? = null
}
