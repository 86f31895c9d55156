/*
 * Holds one int, onlineExpandStatus, zero by default, with value equality.
 */
package com.jaltavel.baselibrary.bean

data class FamilyConfigData(
    var onlineExpandStatus: Int = 0
)
