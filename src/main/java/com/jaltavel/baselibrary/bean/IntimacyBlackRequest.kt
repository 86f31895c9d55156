/*
 * Holds a Long, an Int and a nullable Long list.
 */
package com.jaltavel.baselibrary.bean

data class IntimacyBlackRequest(
    var a: Long = 0L,
    var b: Int = 0,
    var c: List<Long>? = null
)
