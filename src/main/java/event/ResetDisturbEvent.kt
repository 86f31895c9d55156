package event

/**
 * Do-not-disturb state for the icon of the chat page.
 */
class ResetDisturbEvent(val state: Int)
