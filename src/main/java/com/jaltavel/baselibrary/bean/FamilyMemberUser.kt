package com.jaltavel.baselibrary.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

data class FamilyMemberUser(
    var userId: Long = 0L,
    var name: String = "",
    var userHeadImg: String = "",
    var isSelect: Boolean = false
) : MultiItemEntity {
    /** One row type in the member lists (BaseQuickAdapter over MultiItemEntity). */
    override val itemType: Int
        get() = 0
}
