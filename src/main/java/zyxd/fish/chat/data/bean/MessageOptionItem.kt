package zyxd.fish.chat.data.bean

/**
 * An entry of the long-press menu on a chat message. [option] gives the menu title and
 * [resourceId] the icon drawn above it (0 = no icon).
 */
enum class MessageOptionItem(val option: MessageOption, val resourceId: Int = 0) {
    MessageOptionReply(MessageOption.REPLY),
    MessageOptionCopy(MessageOption.COPY),
    MessageOptionRecall(MessageOption.RECALL),
    MessageOptionForceRecall(MessageOption.FORCE_RECALL),
    MessageOptionAddEmotion(MessageOption.ADD_EMOTION),
    MessageOptionReport(MessageOption.REPORT)
}

/** What a message menu entry does, with the title shown for it. */
enum class MessageOption(val title: String) {
    REPLY("回复"),
    COPY("复制"),
    RECALL("撤回"),
    FORCE_RECALL("强制撤回"),
    ADD_EMOTION("添加表情"),
    REPORT("举报")
}
