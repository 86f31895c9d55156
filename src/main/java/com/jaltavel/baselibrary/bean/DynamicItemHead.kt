package com.jaltavel.baselibrary.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/** The TV-wall head row (item type 5) of the bdxy feed list; DynamicFragment sets the item shown. */
class DynamicItemHead : MultiItemEntity {
    var tvWallData: TvResInfoItem? = null
        private set

    fun setCurrentTvWallData(item: TvResInfoItem?) {
        tvWallData = item
    }

    override val itemType: Int
        get() = 5
}
