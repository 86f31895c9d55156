package chatmessage

/**
 * The chat page state the message layer keeps: BaseChatActivity sets 0 when the page is released.
 */
object MessageFactory {

    private var chatState: Int = 0

    @JvmStatic
    fun setChatState(state: Int) {
        chatState = state
    }
}
