package com.jaltavel.baselibrary.bean

/** 点赞请求：a 点赞用户、b 被赞用户、c 点赞类型、d 被赞内容的 key（视频 id 等，可空） */
data class DataLikeRequest(
    var a: Long = 0L,
    var b: Long = 0L,
    var c: Int = 0,
    var d: String? = null
)
