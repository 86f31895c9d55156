/*
 * Wraps a single Int field that defaults to zero.
 */
package com.jaltavel.baselibrary.bean

data class HeartTime(
    var a: Int = 0
)
