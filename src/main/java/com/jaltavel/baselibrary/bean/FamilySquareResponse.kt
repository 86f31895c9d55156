/*
 * One family entry: id, tx_group_id, name, icons, publicize, memberCount, week and day scores,
 * applyButtonStatus, lev and a nullable medalList.
 */
package com.jaltavel.baselibrary.bean

data class FamilySquareResponse(
    var id: Long = 0L,
    var tx_group_id: String? = null,
    var icon: String? = null,
    var name: String? = null,
    var publicize: String? = null,
    var memberCount: Int = 0,
    var weekScore: Long = 0L,
    var dayScore: Long = 0L,
    var familyHeadIcon: String? = null,
    var applyButtonStatus: Int = 0,
    var lev: Int = 0,
    var medalList: List<String>? = null
)
