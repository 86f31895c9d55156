/*
 * An int and a nullable string, mutable, with value equality.
 */
package com.jaltavel.baselibrary.bean

data class DynamicInfo(
    var a: Int = 0,
    var b: String? = null
)
