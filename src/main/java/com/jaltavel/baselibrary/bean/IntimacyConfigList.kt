/*
 * Pairs Int level and intimacy with an icon and a nullable LevelEquityBean list.
 */
package com.jaltavel.baselibrary.bean

data class IntimacyConfigList(
    var level: Int = 0,
    var intimacy: Int = 0,
    var icon: String? = null,
    var levelEquityList: List<LevelEquityBean>? = null
)
