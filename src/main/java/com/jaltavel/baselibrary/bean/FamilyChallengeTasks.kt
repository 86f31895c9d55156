/*
 * Task row with a status, nullable taskIcon and title, goldAward, completeScore and limitScore.
 */
package com.jaltavel.baselibrary.bean

data class FamilyChallengeTasks(
    var status: Int = 0,
    var taskIcon: String? = null,
    var title: String? = null,
    var goldAward: Int = 0,
    var completeScore: Int = 0,
    var limitScore: Int = 0
)
