/*
 * Each Int starts at zero, each Boolean at false, and each String or list at null, so a bare
 * GoodsInfo() is a valid object.
 */
package com.jaltavel.baselibrary.bean

data class GoodsInfo(
    var c: Int = 0,
    var d: String? = null,
    var i: Int = 0,
    var j: String? = null,
    var k: String? = null,
    var l: Boolean = false,
    var n: Boolean = false,
    var icon: String? = null,
    var isDiscount: Boolean = false,
    var giveItemStrList: List<String>? = null,
    var realPrice: String? = null,
    var value: Int = 0,
    var selected: Int = 0,
    /** Goods id sent when ordering (VipDialogHelper.getOrderId). */
    var id: Int = 0
)
