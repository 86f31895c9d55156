package zyxd.fish.chat.data.bean

/** Posted when another chat page is opened, so the current one releases itself. */
class ToChatEvent
