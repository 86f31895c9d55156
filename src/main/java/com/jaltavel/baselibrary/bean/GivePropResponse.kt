/*
 * Carries income, intimacy and its text, plus giftId, a String giftType and giftPath.
 */
package com.jaltavel.baselibrary.bean

data class GivePropResponse(
    var income: Int = 0,
    var intimacy: Long = 0L,
    var incomeOrExpendText: String? = null,
    var giftId: Long = 0L,
    var giftType: String? = null,
    var giftPath: String? = null
)
