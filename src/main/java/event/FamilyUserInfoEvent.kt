package event

/**
 * Asks the family chat page to show the info card of a user: the event a tapped @mention posts
 * (MentionClickSpan posts it as UserIdEvent).
 */
typealias FamilyUserInfoEvent = UserIdEvent
