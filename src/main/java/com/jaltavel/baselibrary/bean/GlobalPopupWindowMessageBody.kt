/*
 * Four nullable Strings; itemNum is a String, not a number type.
 */
package com.jaltavel.baselibrary.bean

data class GlobalPopupWindowMessageBody(
    var title: String? = null,
    var subTitle: String? = null,
    var itemNum: String? = null,
    var itemIcon: String? = null
)
