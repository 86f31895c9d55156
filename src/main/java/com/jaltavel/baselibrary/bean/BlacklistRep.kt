package com.jaltavel.baselibrary.bean

/** A row of a family's blacklist (MainApi.getGroupBlacklist): the user kept out. */
data class BlacklistRep(
    var userId: Long = 0L,
    var name: String = "",
    var userHeadImg: String = ""
)
