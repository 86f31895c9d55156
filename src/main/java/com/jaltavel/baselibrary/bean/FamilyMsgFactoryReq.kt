/*
 * A long and a nullable string, mutable, with value equality.
 */
package com.jaltavel.baselibrary.bean

data class FamilyMsgFactoryReq(
    var a: Long = 0L,
    var b: String? = null
)
