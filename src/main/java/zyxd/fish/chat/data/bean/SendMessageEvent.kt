package zyxd.fish.chat.data.bean

/** Asks the chat page to send [imMessage] (e.g. a re-sent voice message). */
class SendMessageEvent(val imMessage: MsgBean?, val content: String?, val msgType: Int)
