/*
 * Holds userId, targetId and an Int type, each zero by default.
 */
package com.jaltavel.baselibrary.bean

data class HideRequest(
    var userId: Long = 0L,
    var targetId: Long = 0L,
    var type: Int = 0
)
