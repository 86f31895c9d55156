/*
 * Two color strings, color1 and color2, each non-null by default.
 */
package com.jaltavel.baselibrary.bean

data class ColorData(
    var color1: String = "",
    var color2: String = ""
)
