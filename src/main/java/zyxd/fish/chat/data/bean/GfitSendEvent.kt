package zyxd.fish.chat.data.bean

/** Asks the chat page to open the gift panel on [tab]. */
class GfitSendEvent(val tab: Int)
