package event

/**
 * Posted when a mention in a family message is clicked, with the mentioned user.
 */
class UserIdEvent(val userId: Long)
