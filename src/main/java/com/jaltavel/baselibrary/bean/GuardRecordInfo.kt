/*
 * Row type of GuardRecordList's list; guardDays is an Int but guardSurplusDays a nullable String.
 */
package com.jaltavel.baselibrary.bean

data class GuardRecordInfo(
    var icon: String? = null,
    var name: String? = null,
    var userId: Long = 0L,
    var guardDays: Int = 0,
    var age: Int = 0,
    var city: String? = null,
    var job: String? = null,
    var guardSurplusDays: String? = null
)
