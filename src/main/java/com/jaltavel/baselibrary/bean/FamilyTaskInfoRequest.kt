/*
 * Mutable pair of a long and a non-null string, with value equality.
 */
package com.jaltavel.baselibrary.bean

data class FamilyTaskInfoRequest(
    var a: Long = 0L,
    var b: String = ""
)
