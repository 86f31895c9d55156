/*
 * A nullable list of CallRecord plus two ints, both zero by default.
 */
package com.jaltavel.baselibrary.bean

data class CallRecordList(
    var a: List<CallRecord>? = null,
    var b: Int = 0,
    var c: Int = 0
)
