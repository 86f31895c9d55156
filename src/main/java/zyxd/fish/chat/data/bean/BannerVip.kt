package zyxd.fish.chat.data.bean

/** The banner of a VIP gift: image path, image version and banner image. */
class BannerVip(val imagePath: String?, val imageVersion: String?, val banner: String?)
