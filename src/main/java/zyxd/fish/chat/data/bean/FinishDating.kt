package zyxd.fish.chat.data.bean

/** Posted when a "continue video matching" message arrives, to end the current dating page. */
class FinishDating
