/*
 * A userId string and a nullable name, Serializable so it can go through Java serialization.
 */
package com.jaltavel.baselibrary.bean

data class FamilyMentionInfo(
    var userId: String = "",
    var name: String? = null
) : java.io.Serializable
