/*
 * Banner entry in which img, url and halfStatus may be null but title may not.
 */
package com.jaltavel.baselibrary.bean

data class BannerBean(
    var img: String? = null,
    var url: String? = null,
    var title: String = "",
    var jumpType: Int = 0,
    var halfStatus: Int? = null
)
