/*
 * Holds one nullable userIcon string, which is null by default.
 */
package com.jaltavel.baselibrary.bean

data class FamilyOnlineItem(
    var userIcon: String? = null
)
