/*
 * Pairs a nullable GoodsInfo list with a Boolean flag that defaults to false.
 */
package com.jaltavel.baselibrary.bean

data class FirstPayGiftCheckRes(
    var goodsList: List<GoodsInfo>? = null,
    var hasFirstPay: Boolean = false
)
