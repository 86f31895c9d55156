/*
 * Wraps one nullable String that is null by default, so callers must null-check it.
 */
package com.jaltavel.baselibrary.bean

data class ImSig(
    var a: String? = null
)
