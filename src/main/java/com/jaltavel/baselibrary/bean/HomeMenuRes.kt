/*
 * Holds an Int configType and nullable param, name and content Strings.
 */
package com.jaltavel.baselibrary.bean

data class HomeMenuRes(
    var configType: Int = 0,
    var param: String? = null,
    var name: String? = null,
    var content: String? = null
)
