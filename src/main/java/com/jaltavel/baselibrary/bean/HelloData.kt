/*
 * Holds two nullable Strings, both null until set.
 */
package com.jaltavel.baselibrary.bean

data class HelloData(
    var a: String? = null,
    var content: String? = null
)
