package zyxd.fish.chat.data.bean

/** The "SameCity" custom message. */
class SameCityBean {
    var body: SameCityBody? = null
}
