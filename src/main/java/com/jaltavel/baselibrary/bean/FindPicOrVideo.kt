/*
 * Holds two Long fields and an Int, each starting at zero.
 */
package com.jaltavel.baselibrary.bean

data class FindPicOrVideo(
    var a: Long = 0L,
    var b: Long = 0L,
    var c: Int = 0
)
