/*
 * Twelve banner lists; all are nullable except g, which defaults to an empty list, so readers of
 * the others must handle null.
 */
package com.jaltavel.baselibrary.bean

data class BannerList(
    var a: List<BannerBean>? = null,
    var c: List<BannerBean>? = null,
    var d: List<BannerBean>? = null,
    var e: List<BannerBean>? = null,
    var f: List<BannerBean>? = null,
    var g: List<BannerBean> = emptyList(),
    var i: List<BannerBean>? = null,
    var j: List<BannerBean>? = null,
    var k: List<BannerBean>? = null,
    var l: List<BannerBean>? = null,
    var homeBanner: List<BannerBean>? = null,
    var taskBanner: List<BannerBean>? = null
)
