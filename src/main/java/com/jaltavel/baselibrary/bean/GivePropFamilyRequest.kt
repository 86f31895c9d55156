/*
 * Holds three Longs, an Int and a Long list that defaults to an empty list.
 */
package com.jaltavel.baselibrary.bean

data class GivePropFamilyRequest(
    var a: Long = 0L,
    var b: Long = 0L,
    var c: Int = 0,
    var d: List<Long> = emptyList(),
    var e: Long = 0L
)
