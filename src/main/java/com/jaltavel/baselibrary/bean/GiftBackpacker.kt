package com.jaltavel.baselibrary.bean

data class GiftBackpacker(
    var b: Int = 0,
    var c: Boolean = false,
    var e: String? = null,
    var f: String? = null,
    var g: String? = null,
    var h: Long = 0L,
    var i: String? = null,
    var giftId: Long? = null
) {
  /** Whether the item is chosen in the panel; kept on the item only, not sent. */
  @Transient
  private var select: Boolean = false
  fun isSelect(): Boolean = select
  fun setSelect(select: Boolean) {
      this.select = select
  }
}
