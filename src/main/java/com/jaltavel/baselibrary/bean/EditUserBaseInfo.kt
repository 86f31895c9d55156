/*
 * Twenty-two mutable fields, eighteen non-null strings and four ints, all defaulted, so callers
 * can build it empty and set fields one by one.
 */
package com.jaltavel.baselibrary.bean

data class EditUserBaseInfo(
    var a: String = "",
    var b: Int = 0,
    var c: Int = 0,
    var d: String = "",
    var e: String = "",
    var f: String = "",
    var g: String = "",
    var h: String = "",
    var i: String = "",
    var j: String = "",
    var k: String = "",
    var l: String = "",
    var m: Int = 0,
    var n: String = "",
    var o: Int = 0,
    var p: String = "",
    var q: String = "",
    var r: String = "",
    var s: String = "",
    var t: String = "",
    var u: String = "",
    var v: String = ""
)
