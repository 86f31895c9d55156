package event

/**
 * Posted when the user leaves a family chat page. familyId is set only when the user has not
 * joined that family.
 */
class FamilyLeaveEvent(val userId: Long, var familyId: Long, val leave: Boolean)
