/*
 * Two nullable strings, a and b, both null by default.
 */
package com.jaltavel.baselibrary.bean

data class EditInfoThree(
    var a: String? = null,
    var b: String? = null
)
