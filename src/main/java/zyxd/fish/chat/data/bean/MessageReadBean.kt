package zyxd.fish.chat.data.bean

/** Marks a family group's messages read up to [seq]. */
class MessageReadBean(val groupId: String, val seq: Long)
