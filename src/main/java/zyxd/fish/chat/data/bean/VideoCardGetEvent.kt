package zyxd.fish.chat.data.bean

/** Posted when a video card / trial card was received. */
class VideoCardGetEvent
