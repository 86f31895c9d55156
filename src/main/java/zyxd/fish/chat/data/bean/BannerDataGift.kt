package zyxd.fish.chat.data.bean

/** The activity banner of a gift: [title], its [images] and the [url] it opens. */
class BannerDataGift(val title: String?, val images: List<String>?, val url: String?)
