package com.jaltavel.baselibrary.bean

/** Request of a banner list: [a] is the banner location. */
class BannerReq(var a: Int = 0)
