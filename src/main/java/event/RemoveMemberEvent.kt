package event

/**
 * Posted when a member is removed from a family.
 */
class RemoveMemberEvent(val userId: Long, val familyId: Long, val leave: Boolean)
