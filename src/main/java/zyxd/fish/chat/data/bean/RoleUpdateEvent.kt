package zyxd.fish.chat.data.bean

/** Posted when the family role of [userId] changed. */
class RoleUpdateEvent(val userId: Long)
