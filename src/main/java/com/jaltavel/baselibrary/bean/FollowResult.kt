/*
 * Holds an Int that defaults to zero and two nullable Strings.
 */
package com.jaltavel.baselibrary.bean

data class FollowResult(
    var a: Int = 0,
    var b: String? = null,
    var c: String? = null
)
