/*
 * Mutable holder of a long, a string and a second long.
 */
package com.jaltavel.baselibrary.bean

data class FamilyTaskRewardRequest(
    var a: Long = 0L,
    var b: String = "",
    var c: Long = 0L
)
