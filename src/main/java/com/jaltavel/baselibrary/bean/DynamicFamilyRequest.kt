/*
 * Pairs a familyId with a userId, both longs that default to zero.
 */
package com.jaltavel.baselibrary.bean

data class DynamicFamilyRequest(
    var familyId: Long = 0L,
    var userId: Long = 0L
)
