package com.jaltavel.baselibrary.bean

data class HomeTabObject(
    var a: Int = 0,
    var b: String? = null,
    var c: Int = 0,
    /** Whether the tab's list shows the banner row (MainItemFragment's pullRefreshEnabled). */
    var d: Boolean = true
)
