package event

/**
 * Posted when a single chat page is closed, with the user and the chat page info id.
 */
class ImUserEvent(val userId: Long, val imPageInfoId: Long, val closed: Boolean)
