package com.jaltavel.baselibrary.bean

data class FamilyGroupEntrance(
    var isCanBlack: Boolean = false
)
