/*
 * Holds detailProgress and tag ints plus two nullable text strings.
 */
package com.jaltavel.baselibrary.bean

data class CompleteInfoBar(
    var detailProgress: Int = 0,
    var text: String? = null,
    var giveGoldNumText: String? = null,
    var tag: Int = 0
)
