package zyxd.fish.chat.data.bean

/** An intimacy-medal invitation from [userId]. */
class MedalInviteData(val userId: Long)
