package com.jaltavel.baselibrary.bean

data class DynamicNotifyMsg(
    var n: String? = null,
    /** The dynamic was deleted. */
    var j: Boolean = false,
    /** Id of the dynamic. */
    var k: String = "",
    /** User id of the dynamic's author. */
    var q: Long = 0L,
    /** Nickname and avatar of the user who liked, commented or mentioned. */
    var b: String = "",
    var c: String = "",
    /** The comment's text; empty for a like or an @. */
    var d: String = ""
)
