package zyxd.fish.chat.data.bean

/** The offline push "ext" of a message. */
class OfflineMessageContainerBean {
    var entity: OfflineMessageBean? = null
}
