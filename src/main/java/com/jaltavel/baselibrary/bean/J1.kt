/*
 * Holds a Boolean, a String and two Ints; ImPageInfo uses a fresh instance as the default for j1.
 */
package com.jaltavel.baselibrary.bean

data class J1(
    var a: Boolean = false,
    var b: String = "",
    var c: Int = 0,
    var d: Int = 0
)
