package com.jaltavel.baselibrary.bean

/** One page of the guard list: a = the rows, b = this page, c = the page count (as CallRecordList). */
data class GuardRecordList(
    var a: List<GuardRecordInfo>? = null,
    var b: Int = 0,
    var c: Int = 0
)
