package zyxd.fish.chat.data.bean

/** Posted when a family welcome notice for [userId] arrives. */
class WelcomeTipsEvent(val userId: Long)
