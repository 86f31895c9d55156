/*
 * Wraps a single long, zero by default, with value equality.
 */
package com.jaltavel.baselibrary.bean

data class EditUserDetailRequest(
    var a: Long = 0L
)
