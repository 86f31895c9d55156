package zyxd.fish.chat.data.bean

/** One page of the gift panel's banner; exactly one of the three is set. */
class GiftBanner(
    val giftData: BannerDataGift? = null,
    val wishData: BannerDataWish? = null,
    val vipData: BannerVip? = null
)
