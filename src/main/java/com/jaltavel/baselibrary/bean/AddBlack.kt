/*
 * Mutable pair of longs, both zero by default, with value equality.
 */
package com.jaltavel.baselibrary.bean

data class AddBlack(
    var a: Long = 0L,
    var b: Long = 0L
)
