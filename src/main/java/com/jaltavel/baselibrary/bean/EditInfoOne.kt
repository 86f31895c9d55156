/*
 * A nullable string b with a selected flag that is false by default.
 */
package com.jaltavel.baselibrary.bean

data class EditInfoOne(
    var b: String? = null,
    var selected: Boolean = false
)
