/*
 * Holds two Long fields, both zero by default, with data-class equality.
 */
package com.jaltavel.baselibrary.bean

data class GiftRequest(
    var a: Long = 0L,
    var b: Long = 0L
)
