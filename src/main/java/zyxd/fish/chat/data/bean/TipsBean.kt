package zyxd.fish.chat.data.bean

/** A tip custom message (guard invitation, risk tip...). */
class TipsBean {
    @JvmField
    var action: Int = 0
    @JvmField
    var content: String? = null
    @JvmField
    var shortTips: String? = null
    @JvmField
    var viewGold: Int = 0
    @JvmField
    var viewPrice: Int = 0
    @JvmField
    var viewDays: Int = 0
    @JvmField
    var goodsId: Int = 0
}
