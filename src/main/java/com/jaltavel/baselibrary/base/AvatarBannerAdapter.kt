package com.jaltavel.baselibrary.base

import app.util.CornerType
import app.util.ImageLoader2
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder

/**
 * Banner of avatar URLs (home page, mode K). Style 2 (the gallery-effect banner) shows each avatar
 * as a card with rounded corners; any other style shows it plain.
 */
class AvatarBannerAdapter(datas: List<String>, private val style: Int) :
    BannerImageAdapter<String>(datas) {

    override fun onBindView(holder: BannerImageHolder, data: String, position: Int, size: Int) {
        if (style == 2) {
            ImageLoader2.loadCornerImage(holder.imageView, data, CornerType.ALL, 8)
        } else {
            ImageLoader2.loadImage(holder.imageView, data)
        }
    }
}
