package zyxd.fish.chat.data.bean

/** The "Custom_Card" custom message. */
class CardBean {
    var body: CardBodyBean? = null
}
