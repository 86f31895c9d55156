/*
 * One dynamic's details: eight nullable strings, four ints, three booleans, two nullable string
 * lists and a nullable TopicSquareData list, with every field defaulted.
 */
package com.jaltavel.baselibrary.bean

data class DynamicDetailDynamicInfo(
    var a: String? = null,
    var b: String? = null,
    var c: String? = null,
    var d: String? = null,
    var e: String? = null,
    var f: String? = null,
    var g: Int = 0,
    var h: Boolean = false,
    var i: Int = 0,
    var j: String? = null,
    var k: String? = null,
    var l: List<String>? = null,
    var m: List<String>? = null,
    var n: List<TopicSquareData>? = null,
    var o: Int = 0,
    var p: Int = 0,
    var q: Boolean = false,
    var r: Boolean = false
)
