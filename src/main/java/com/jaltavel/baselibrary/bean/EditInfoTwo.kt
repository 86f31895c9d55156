/*
 * Four mutable ints, all zero by default, with value equality.
 */
package com.jaltavel.baselibrary.bean

data class EditInfoTwo(
    var a: Int = 0,
    var b: Int = 0,
    var c: Int = 0,
    var d: Int = 0
)
