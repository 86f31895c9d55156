package zyxd.fish.chat.data.bean

/** Posted when a send result carries a cloaking notice ([msg], LiveAct.v). */
class MsgSendCloakingEvent(val msg: String?)
