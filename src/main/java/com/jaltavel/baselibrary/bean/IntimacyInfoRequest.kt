/*
 * Holds a Long and a nullable String list.
 */
package com.jaltavel.baselibrary.bean

data class IntimacyInfoRequest(
    var a: Long = 0L,
    var b: List<String>? = null
)
