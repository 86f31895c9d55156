/*
 * Wraps a nullable list of IntimacyLevelInfo, null by default.
 */
package com.jaltavel.baselibrary.bean

data class IntimacyInfoRespond(
    var a: List<IntimacyLevelInfo>? = null
)
