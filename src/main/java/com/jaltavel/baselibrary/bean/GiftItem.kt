/*
 * Holds an Int isSelect and rank, nullable newTag and name, and four Strings that default to
 * empty.
 */
package com.jaltavel.baselibrary.bean

data class GiftItem(
    var isSelect: Int = 0,
    var rank: Int = 0,
    var newTag: String? = null,
    var prefix: String = "",
    var imgName: String = "",
    var version: String = "",
    var priceStr: String = "",
    var name: String? = null
)
