/*
 * One configured entry holding an int type and a name, both defaulted.
 */
package com.jaltavel.baselibrary.bean

data class BeautyData(
    var type: Int = 0,
    var name: String = ""
)
