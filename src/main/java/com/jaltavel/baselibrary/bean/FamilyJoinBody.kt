/*
 * Holds wealthLev and sex ints, nullable userIcon, url and content strings, and a long time.
 */
package com.jaltavel.baselibrary.bean

data class FamilyJoinBody(
    var wealthLev: Int = 0,
    var sex: Int = 0,
    var userIcon: String? = null,
    var url: String? = null,
    var content: String? = null,
    var time: Long = 0L
)
