/*
 * Holds a Long, a nullable Long list and a String that defaults to empty.
 */
package com.jaltavel.baselibrary.bean

data class Follow(
    var a: Long = 0L,
    var b: List<Long>? = null,
    var c: String = ""
)
