/*
 * A long and three nullable strings, all mutable, with value equality.
 */
package com.jaltavel.baselibrary.bean

data class DynamicCommentRequest(
    var a: Long = 0L,
    var b: String? = null,
    var c: String? = null,
    var d: String? = null
)
