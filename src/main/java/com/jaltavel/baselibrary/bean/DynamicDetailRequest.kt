/*
 * Asks for one dynamic by dynamicId for userId, and both default to zero.
 */
package com.jaltavel.baselibrary.bean

data class DynamicDetailRequest(
    var userId: Long = 0L,
    var dynamicId: Long = 0L
)
