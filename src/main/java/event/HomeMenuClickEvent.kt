package event

/**
 * Posted by the main page when a bottom tab is clicked. index is the tab id (0 home, 1 dynamics,
 * 2 video, 3 chat, 4 mine); refresh is true when the tab was already selected (a repeat click).
 */
class HomeMenuClickEvent(val index: Int, val refresh: Boolean)
