package app.event

/**
 * Position of the greeting item chosen in the greeting list.
 */
class PositionEvent(val position: Int)
