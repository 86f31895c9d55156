/*
 * Holds two nested User records (tagUser and user), the Long intimacy and nextIntimacy with an Int
 * intimacyLevel, and nullable lists of IntimacyConfigList rows and IntimacyTask entries.
 */
package com.jaltavel.baselibrary.bean

data class IntimacyBean(
    var status: Int = 0,
    var guideContent: String? = null,
    var tagUser: User? = null,
    var user: User? = null,
    var h5Url: String? = null,
    var intimacy: Long = 0L,
    var intimacyLevel: Int = 0,
    var nextIntimacy: Long = 0L,
    var intimacyConfigList: List<IntimacyConfigList>? = null,
    var taskList: List<IntimacyTask>? = null,
    var bubbleTip: String? = null
) {
  /** One side of the relation: avatar and state. */
  data class User(
      var icon: String? = null,
      var status: Int = 0
  )
}
