/*
 * Wraps a single Long field that defaults to zero.
 */
package com.jaltavel.baselibrary.bean

data class H5menuResult(
    var a: Long = 0L
)
