package app.chat.message

/**
 * Tip row of type 15, the intimacy-unlock hint ChatHintSender sends as a text message.
 */
class HorizontalScrollHelper : BaseMessageItem() {

    override val itemViewType: Int
        get() = 15
}
