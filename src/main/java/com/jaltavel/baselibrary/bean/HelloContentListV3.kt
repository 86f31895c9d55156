/*
 * A non-null list whose elements may be null, an Int and a String.
 */
package com.jaltavel.baselibrary.bean

data class HelloContentListV3(
    var b1: List<UserHelloContentVoV3?> = emptyList(),
    var b2: Int = 0,
    var b3: String = ""
)
