package zyxd.fish.chat.data.bean

/** A press on the hold-to-talk button, handed to the recording dialog. */
class SpeakEvent
