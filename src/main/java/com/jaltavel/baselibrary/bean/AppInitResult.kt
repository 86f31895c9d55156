/*
 * Mutable holder of two booleans, one int and thirteen nullable strings; each has a default, so it
 * can be built with no arguments.
 */
package com.jaltavel.baselibrary.bean

data class AppInitResult(
    var a: Boolean = false,
    var b: String? = null,
    var c: String? = null,
    var e: String? = null,
    var f: String? = null,
    var g: String? = null,
    var h: String? = null,
    var i: String? = null,
    var j: String? = null,
    var k: String? = null,
    var l: String? = null,
    var m: Int = 0,
    var o: Boolean = false,
    var q: String? = null,
    var r: String? = null,
    var t: String? = null
)
