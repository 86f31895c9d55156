package com.jaltavel.baselibrary.bean

/**
 * The interactive part of a gift message: hint, progress text and colour, and the effect image.
 * The sender builds it from the hint, progress and image values; receivers read the gift* fields.
 */
class InteractiveGift(
    hintText: String? = null,
    progressText: String? = null,
    progressBarColor: String? = null,
    giftImageUrl: String? = null
) {
    var giftHintText: String? = hintText
    var giftProgressText: String? = progressText
    var giftProgressColor: String? = progressBarColor
    var giftEffectUrl: String? = giftImageUrl

    override fun toString(): String =
        "InteractiveGift(giftHintText=$giftHintText, giftProgressText=$giftProgressText, " +
            "giftProgressColor=$giftProgressColor, giftEffectUrl=$giftEffectUrl)"
}
