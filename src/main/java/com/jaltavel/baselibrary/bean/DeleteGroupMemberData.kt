/*
 * Holds a single nullable popWindowContent string, which is null by default.
 */
package com.jaltavel.baselibrary.bean

data class DeleteGroupMemberData(
    var popWindowContent: String? = null
)
