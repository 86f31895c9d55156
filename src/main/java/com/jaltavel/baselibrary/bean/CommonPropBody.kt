/*
 * Nullable title, content, contentV1, name and picUrl strings, an int num and a nullable hrefs
 * list.
 */
package com.jaltavel.baselibrary.bean

data class CommonPropBody(
    var title: String? = null,
    var content: String? = null,
    var contentV1: String? = null,
    var name: String? = null,
    var num: Int = 0,
    var picUrl: String? = null,
    var hrefs: List<TipsHrefListBean>? = null
)
