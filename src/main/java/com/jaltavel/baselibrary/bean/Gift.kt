package com.jaltavel.baselibrary.bean

/**
 * A gift in the gift panel. [a] is the gift id, [c] its name, [f] the image path prefix and [g]
 * the image version, so the image is f + a + ".png?" + g. [b] is the discount as "count:multiple",
 * [o] the wish bonus multiple, [u] marks a backpack (prop) gift.
 */
data class Gift(
    var a: Long = 0L,
    var b: String = "",
    var c: String? = null,
    var e: String? = null,
    var f: String? = null,
    var g: String? = null,
    var h: String? = null,
    var i: String? = null,
    var j: String? = null,
    var k: String? = null,
    var o: Int = 0,
    var u: Boolean = false,
    var wishNum: Int = 0,
    var wishSendNum: Int = 0,
    var wishIcon: String? = null,
    var wishTanks: String? = null,
    var sendGiftNumShift: String? = null,
    var intimacyDesc: String? = null,
    var moHoo: Boolean = false,
    var moHooId: Long = 0L
) {
    /** Whether this is a full-screen (MoHoo) gift; the same value as [moHoo]. */
    val isMoHoo: Boolean get() = moHoo

    /** Whether this gift is a prop from the backpack; the same value as [u]. */
    val isProp: Boolean get() = u

    /** Whether the gift is chosen in the panel; kept on the gift only, not sent. */
    @Transient
    private var select: Boolean = false

    fun isSelect(): Boolean = select

    fun setSelect(select: Boolean) {
        this.select = select
    }

    companion object {
        /** The gift a received gift message names, so it can be sent back. */
        @JvmStatic
        fun create(giftMsg: GiftMsg): Gift = Gift(
            a = giftMsg.giftId,
            c = giftMsg.giftName,
            e = giftMsg.giftPrice,
            f = giftMsg.giftUrl,
            g = giftMsg.key,
            h = giftMsg.label,
            u = giftMsg.isProp,
            moHoo = giftMsg.isMoHoo,
            moHooId = giftMsg.moHooId
        )
    }
}
