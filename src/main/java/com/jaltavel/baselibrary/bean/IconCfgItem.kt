package com.jaltavel.baselibrary.bean

/** A tag icon shown next to a family member's name. */
class IconCfgItem {
    var icon: String? = null
}
