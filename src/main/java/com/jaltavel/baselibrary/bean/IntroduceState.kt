/*
 * Holds nullable content and imagePath Strings, both null until set.
 */
package com.jaltavel.baselibrary.bean

data class IntroduceState(
    var content: String? = null,
    var imagePath: String? = null
)
