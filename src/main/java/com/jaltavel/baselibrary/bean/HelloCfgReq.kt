/*
 * Holds a Long and an Int, both zero by default.
 */
package com.jaltavel.baselibrary.bean

data class HelloCfgReq(
    var a: Long = 0L,
    var b: Int = 0
)
