package zyxd.fish.chat.data.bean

/** The quoted message a reply carries in its custom data. */
data class ReplyData(
    var msgId: String? = null,
    var nickName: String? = null,
    var content: String? = null,
    var msgType: Int = 0,
    var isSender: Boolean = false,
    var violationContent: String? = null,
    var isRevoked: Boolean = false
)
