/*
 * Wraps a single Boolean, false by default.
 */
package com.jaltavel.baselibrary.bean

data class KeepPopupData(
    var a: Boolean = false
)
