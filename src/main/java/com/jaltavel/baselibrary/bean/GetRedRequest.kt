/*
 * Holds two Long fields and a nullable String, all with defaults.
 */
package com.jaltavel.baselibrary.bean

data class GetRedRequest(
    var a: Long = 0L,
    var b: Long = 0L,
    var c: String? = null
)
