/*
 * Wraps a nullable DeleteGroupMemberData body, so check body before reading it.
 */
package com.jaltavel.baselibrary.bean

data class DeleteGroupMemberBean(
    var body: DeleteGroupMemberData? = null
)
