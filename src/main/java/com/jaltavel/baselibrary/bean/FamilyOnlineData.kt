package com.jaltavel.baselibrary.bean

data class FamilyOnlineData(
    var refreshTime: Int = 0,
    var onlineUserInfoList: List<ListBean?>? = null
) {
  /** One online member; the page reads no field of it. */
  class ListBean
}
