package bus

/**
 * Asks the chat page to show its page at index.
 */
class GoToHomeIndexEvent(val index: Int)
