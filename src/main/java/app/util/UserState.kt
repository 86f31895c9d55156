/*
 * Gathers app-wide user and app-state values as properties of one object, each delegated to
 * PreferenceDelegate with its key and default. Properties declared val can be read here but not
 * assigned through this object. isGirl inverts sex: only a sex value of 1 gives 0, and every other
 * value, including the default 0, gives 1.
 */
package app.util

object UserState {
    var timestamp: Long by PreferenceDelegate("timestamp",0L)
    val userId: Long by PreferenceDelegate("user_id",0L) //本地用户id
    val showCustomerPermission: Boolean by PreferenceDelegate("showCustomerPermission",false)
    val sex: Int by PreferenceDelegate("sex",0)
    var inviteInfo: String by PreferenceDelegate("inviteInfo","")
    var reRunKey: String by PreferenceDelegate("reRunKey","")
    var channelKey: String by PreferenceDelegate("channelKey","")
    val isAppFront: Boolean by PreferenceDelegate("isAppFront",true)
    var appOnFrontPage: String by PreferenceDelegate("appOnFrontPage","")
    var appOnBackGroundPage: String by PreferenceDelegate("appOnBackGroundPage","")
    var notifyCallingInfo: String by PreferenceDelegate("notifyCallingInfo","")
    var loginState: Boolean by PreferenceDelegate("loginState",false)//false,退出登录,true,登录状态
    val lineBusyData: String by PreferenceDelegate("lineBusyData", "")
    val dynamicIdList: String by PreferenceDelegate("dynamicIdList", "")
    val forbidSendGift: Boolean by PreferenceDelegate("forbidSendGift",false)

    /** 1 for a woman, 0 for a man: sex is 1 for men and 0 for women (men pay gold, women earn diamonds). */
    fun isGirl(): Int = if (sex == 1) 0 else 1

}
