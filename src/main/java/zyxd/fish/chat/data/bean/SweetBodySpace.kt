package zyxd.fish.chat.data.bean

/** Body of a sweet-space message. */
class SweetBodySpace {
    var title: String? = null
    var subTitle: String? = null
    var content: String? = null
    var imgUrl: String? = null
}
