package com.jaltavel.baselibrary.bean

data class FamilyMemberUser(
    var userId: Long = 0L,
    var name: String = "",
    var userHeadImg: String = "",
    var isSelect: Boolean = false
)
