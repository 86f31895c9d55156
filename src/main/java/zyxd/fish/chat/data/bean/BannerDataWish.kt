package zyxd.fish.chat.data.bean

/** The wish banner of a gift: wished and sent counts, icon, thanks text, gift name and fallback icon. */
class BannerDataWish(
    val wishNum: Int,
    val wishSendNum: Int,
    val wishIcon: String?,
    val wishTanks: String?,
    val giftName: String?,
    val defaultIcon: String
)
