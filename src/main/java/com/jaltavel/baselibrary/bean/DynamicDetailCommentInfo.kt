/*
 * Comment entry holding a nullable list of DynamicDetailCommentSecondInfo, two longs, five
 * nullable strings and an isSelfComment flag.
 */
package com.jaltavel.baselibrary.bean

data class DynamicDetailCommentInfo(
    var a: Long = 0L,
    var b: String? = null,
    var c: String? = null,
    var d: String? = null,
    var e: String? = null,
    var f: List<DynamicDetailCommentSecondInfo>? = null,
    var g: String? = null,
    var h: Long = 0L,
    var isSelfComment: Boolean = false
)
