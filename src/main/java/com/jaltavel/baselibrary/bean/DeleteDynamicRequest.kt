/*
 * Mutable pair of a long and a string, with value equality.
 */
package com.jaltavel.baselibrary.bean

data class DeleteDynamicRequest(
    var a: Long = 0L,
    var b: String = ""
)
