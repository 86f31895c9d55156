/*
 * Holds a nullable PersonaDynamicRespond list and two Int fields.
 */
package com.jaltavel.baselibrary.bean

data class HelloCfgList(
    var a: List<PersonaDynamicRespond>? = null,
    var b: Int = 0,
    var c: Int = 0
)
