package event

/**
 * Unread count of the intimate tab of the chat page.
 */
class IntimateUnReadEvent(val count: Int)
