/*
 * Mutable holder of a long and two non-null strings, with value equality.
 */
package com.jaltavel.baselibrary.bean

data class EditHelloContentRequest(
    var a: Long = 0L,
    var b: String = "",
    var c: String = ""
)
