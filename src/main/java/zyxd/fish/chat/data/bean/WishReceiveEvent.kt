package zyxd.fish.chat.data.bean

/** Posted when the wish list of [userId] changed. */
class WishReceiveEvent(val userId: Long)
