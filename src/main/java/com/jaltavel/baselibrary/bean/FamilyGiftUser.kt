package com.jaltavel.baselibrary.bean

data class FamilyGiftUser(
    var userId: Long = 0L,
    var nickname: String? = null,
    var avatar: String? = null
) {
  /** The user's display name; the same value as [nickname]. */
  val name: String? get() = nickname
}
