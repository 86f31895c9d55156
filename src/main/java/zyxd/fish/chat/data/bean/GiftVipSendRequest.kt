package zyxd.fish.chat.data.bean

/** A VIP given as a gift: VIP package [id], pay [type] and the receiving [targetUser]. */
class GiftVipSendRequest(val id: Int, val type: Int, val targetUser: Long)
