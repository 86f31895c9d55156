/*
 * Task row with a status, nullable taskIcon, title and content, completeLimit, limit, score and an
 * earlyBird flag.
 */
package com.jaltavel.baselibrary.bean

data class FamilyTask(
    var status: Int = 0,
    var taskIcon: String? = null,
    var title: String? = null,
    var completeLimit: Int = 0,
    var limit: Int = 0,
    var score: Int = 0,
    var earlyBird: Boolean = false,
    var content: String? = null
)
