/*
 * Sixteen fields: the seven Booleans default to false, the Strings including userCoverIcon default
 * to null, and the Long and Ints default to zero.
 */
package com.jaltavel.baselibrary.bean

data class IntimacyLevelInfo(
    var a: Long = 0L,
    var b: Int = 0,
    var c: String? = null,
    var e: Int = 0,
    var f: String? = null,
    var g: Boolean = false,
    var h: Int = 0,
    var i: Boolean = false,
    var j: Boolean = false,
    var k: Boolean = false,
    var l: Boolean = false,
    var m: Boolean = false,
    var n: Boolean = false,
    var o: String? = null,
    var p: String? = null,
    var userCoverIcon: String? = null
)
