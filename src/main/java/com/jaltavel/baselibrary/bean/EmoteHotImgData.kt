/*
 * An int type with nullable url and keyword strings.
 */
package com.jaltavel.baselibrary.bean

data class EmoteHotImgData(
    var type: Int = 0,
    var url: String? = null,
    var keyword: String? = null
)
