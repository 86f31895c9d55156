/*
 * A long, two nullable strings, two ints, four booleans and a nullable userCoverIcon, all of them
 * defaulted.
 */
package com.jaltavel.baselibrary.bean

data class DynamicDetailUserInfo(
    var a: Long = 0L,
    var b: String? = null,
    var c: String? = null,
    var d: Int = 0,
    var e: Int = 0,
    var f: Boolean = false,
    var g: Boolean = false,
    var h: Boolean = false,
    var i: Boolean = false,
    var userCoverIcon: String? = null
)
