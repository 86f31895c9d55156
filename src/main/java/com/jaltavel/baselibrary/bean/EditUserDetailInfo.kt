/*
 * Seventeen nullable fields: five EditInfoThree, two EditInfoTwo, two lists of EditInfoOne and
 * eight strings; all start null, so every read needs a null check.
 */
package com.jaltavel.baselibrary.bean

data class EditUserDetailInfo(
    var a: EditInfoThree? = null,
    var b: EditInfoTwo? = null,
    var c: EditInfoTwo? = null,
    var d: EditInfoThree? = null,
    var e: EditInfoThree? = null,
    var f: List<EditInfoOne>? = null,
    var g: List<EditInfoOne>? = null,
    var h: EditInfoThree? = null,
    var i: EditInfoThree? = null,
    var j: String? = null,
    var k: String? = null,
    var l: String? = null,
    var m: String? = null,
    var n: String? = null,
    var o: String? = null,
    var p: String? = null,
    var q: String? = null
)
