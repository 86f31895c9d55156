/*
 * Bundles four nullable Gift lists, one GiftVip list, two GiftBackpacker lists and a String, all
 * null by default.
 */
package com.jaltavel.baselibrary.bean

data class GiftListInfo(
    var b: List<Gift>? = null,
    var c: List<Gift>? = null,
    var d: List<Gift>? = null,
    var g: List<GiftVip>? = null,
    var giftList: List<Gift>? = null,
    var propPackage: List<GiftBackpacker>? = null,
    var h: List<GiftBackpacker>? = null,
    var f: String? = null
)
