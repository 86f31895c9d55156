/*
 * Carries a call's imCallType and imActionType ints, both zero by default.
 */
package com.jaltavel.baselibrary.bean

data class CallBaseInfo(
    var imCallType: Int = 0,
    var imActionType: Int = 0
)
