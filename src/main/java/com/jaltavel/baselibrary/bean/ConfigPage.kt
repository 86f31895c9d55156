/*
 * A named entry with an icon string and a nullable url.
 */
package com.jaltavel.baselibrary.bean

data class ConfigPage(
    var name: String = "",
    var icon: String = "",
    var url: String? = null
)
