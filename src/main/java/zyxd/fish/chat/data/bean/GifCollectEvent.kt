package zyxd.fish.chat.data.bean

/** Posted when emote [id] was added to (or removed from) the collection. */
class GifCollectEvent(val id: Long, val isDelete: Boolean)
