/*
 * A nullable string and an int, with data-class equality and copy.
 */
package com.jaltavel.baselibrary.bean

data class ChatRedBadBanner(
    var a: String? = null,
    var b: Int = 0
)
