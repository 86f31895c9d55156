/*
 * Holds a non-null uuId String that defaults to empty, and nullable content.
 */
package com.jaltavel.baselibrary.bean

data class GetRedResponse(
    var uuId: String = "",
    var content: String? = null
)
