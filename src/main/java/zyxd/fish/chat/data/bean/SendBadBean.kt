package zyxd.fish.chat.data.bean

/** The "SilkBag" (warming tip bag) custom message. */
class SendBadBean {
    var type: String? = null
    var a: Boolean = false
    var b: String? = null
    var c: Int = 0
    var d: Int = 0
}
