package zyxd.fish.chat.data.bean

/** Body of a card message. */
class CardBodyBean {
    var subTitle: String? = null
}
