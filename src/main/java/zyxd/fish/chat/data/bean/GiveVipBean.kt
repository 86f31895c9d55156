package zyxd.fish.chat.data.bean

/** The "CustomGiveVip" custom message. */
class GiveVipBean {
    var body: GiveVipBeanBody? = null
}
