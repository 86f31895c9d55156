/*
 * Groups the user, dynamic and comment details, each nullable, plus an int.
 */
package com.jaltavel.baselibrary.bean

data class DynamicDetailRespond(
    var a: DynamicDetailUserInfo? = null,
    var b: DynamicDetailDynamicInfo? = null,
    var c: List<DynamicDetailCommentInfo>? = null,
    var d: Int = 0
)
