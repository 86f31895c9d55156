package app.event

/**
 * Posted with the new remark name after it was saved.
 */
class RemarkChangedEvent(val remark: String)
