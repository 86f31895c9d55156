package zyxd.fish.chat.data.bean

/** Posted when a queued message was sent (or failed). */
class SendMessageCallback(val message: MsgBean?, val isSuccess: Boolean)
