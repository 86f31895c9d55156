package zyxd.fish.chat.data.bean

/** Posted when a local-only message was inserted. */
class SendLocalMessageCallback(val message: MsgBean?, val isSuccess: Boolean)
