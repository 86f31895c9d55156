package com.jaltavel.baselibrary.bean

data class GiftVip(
    var b: String? = null,
    var c: String? = null,
    var d: Long = 0L,
    var f: String? = null,
    var g: String? = null,
    var h: String? = null,
    var i: String? = null
)
