/*
 * Wraps one nullable list of BannerBean, so readers must handle null.
 */
package com.jaltavel.baselibrary.bean

data class CommonBannerList(
    var banner: List<BannerBean>? = null
)
