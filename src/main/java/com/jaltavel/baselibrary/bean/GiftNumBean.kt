/*
 * Pairs an Int num with a desc String that defaults to empty.
 */
package com.jaltavel.baselibrary.bean

data class GiftNumBean(
    var num: Int = 0,
    var desc: String = ""
)
