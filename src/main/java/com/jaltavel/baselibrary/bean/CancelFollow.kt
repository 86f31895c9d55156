/*
 * Mutable pair of longs with value equality, both zero by default.
 */
package com.jaltavel.baselibrary.bean

data class CancelFollow(
    var a: Long = 0L,
    var b: Long = 0L
)
