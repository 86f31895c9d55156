package zyxd.fish.chat.data.bean

/** Who sent an offline-pushed message and what it says. */
class OfflineMessageBean {
    var sender: String? = null
    var nickname: String? = null
    var faceUrl: String? = null
    var content: String? = null
    var sendTime: Long = 0L
    /** What a tap on the push opens: 1 the chat (default), 2 a call invitation. */
    var action: Int = 1

    fun isCall(): Boolean = action == 2
}
