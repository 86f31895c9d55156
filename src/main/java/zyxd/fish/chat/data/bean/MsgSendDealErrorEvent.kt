package zyxd.fish.chat.data.bean

/** Posted when the server refuses a chat send; [code] tells the page which dialog to show. */
class MsgSendDealErrorEvent(val code: Int, val msg: String?)
