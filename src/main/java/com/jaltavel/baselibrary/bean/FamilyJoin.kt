/*
 * Wraps a nullable FamilyJoinBody, so check body before reading its fields.
 */
package com.jaltavel.baselibrary.bean

data class FamilyJoin(
    var body: FamilyJoinBody? = null
)
