package event

/**
 * Asks the family chat page to show the info card of a user.
 */
class FamilyUserInfoEvent(val userId: Long)
