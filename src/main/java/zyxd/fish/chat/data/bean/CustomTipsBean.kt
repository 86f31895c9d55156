package zyxd.fish.chat.data.bean

/** The "CustomTips" custom message, with texts for the sender's and the receiver's side. */
class CustomTipsBean {
    @JvmField
    var body: BodyBean? = null

    class BodyBean {
        @JvmField
        var senderTips: String? = null
        @JvmField
        var senderShortTip: String? = null
        @JvmField
        var receiverTips: String? = null
        @JvmField
        var receiverShortTip: String? = null
    }
}
