package zyxd.fish.chat.data.bean

/** Posted when the emote at [url] was added to (or removed from) the collection. */
class GifCollectEvent(val url: String, val isDelete: Boolean)
