/*
 * Pairs nullable lists of HomeTabObject and SiftInfo, both null by default.
 */
package com.jaltavel.baselibrary.bean

data class HomeTabObjectList(
    var a: List<HomeTabObject>? = null,
    var b: List<SiftInfo>? = null
)
