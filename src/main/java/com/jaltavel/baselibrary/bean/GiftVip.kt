package com.jaltavel.baselibrary.bean

data class GiftVip(
    var b: String? = null,
    var c: String? = null,
    var d: Long = 0L,
    var f: String? = null,
    var g: String? = null,
    var h: String? = null,
    var i: String? = null
) {
    /** Whether the item is chosen in the panel; kept on the item only, not sent. */
    @Transient
    private var select: Boolean = false
    fun isSelect(): Boolean = select
    fun setSelect(select: Boolean) {
        this.select = select
    }
}
