package zyxd.fish.chat.data.bean

/** Posted when the stored system messages changed. */
class SystemMessageUpdateEvent
