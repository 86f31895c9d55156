/*
 * Beauty item with an int icon and a nullable iconUrl, plus progress and maxProgress ints.
 */
package com.jaltavel.baselibrary.bean

data class BeautyBean(
    var type: Int = 0,
    var title: String = "",
    var icon: Int = 0,
    var iconUrl: String? = null,
    var progress: Int = 0,
    var maxProgress: Int = 0,
    var desc: String? = null
)
