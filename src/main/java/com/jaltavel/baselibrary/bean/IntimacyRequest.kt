/*
 * Holds two Long fields, both zero by default.
 */
package com.jaltavel.baselibrary.bean

data class IntimacyRequest(
    var a: Long = 0L,
    var b: Long = 0L
)
