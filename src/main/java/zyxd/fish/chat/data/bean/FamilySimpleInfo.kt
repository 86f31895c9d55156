package zyxd.fish.chat.data.bean

import java.io.Serializable

/** A family as shared to other users. */
class FamilySimpleInfo(
    var id: Long = 0L,
    var name: String? = null,
    var icon: String? = null
) : Serializable
