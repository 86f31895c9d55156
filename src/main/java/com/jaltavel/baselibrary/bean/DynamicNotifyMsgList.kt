/*
 * A nullable list of DynamicNotifyMsg plus two ints, zero by default.
 */
package com.jaltavel.baselibrary.bean

data class DynamicNotifyMsgList(
    var a: List<DynamicNotifyMsg>? = null,
    var b: Int = 0,
    var c: Int = 0
)
