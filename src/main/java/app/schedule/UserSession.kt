package app.schedule

import app.util.CacheStore
import app.util.UserConfig
import com.jaltavel.baselibrary.bean.UserInfo

object UserSession {
    /**
     * 是否是已登录的当前用户
     */
    @JvmStatic
    fun isCurrentUser(userId: Long) = UserConfig.mUserId2 == userId

    /**
     * 当前登录用户的性别是否与 sex 相同
     */
    @JvmStatic
    fun hasGender(sex: Int) = UserConfig.mSex2 == sex

    /**
     * The key is scoped to both the signed-in user and the target, e.g. key_remark_name_cache_5_9.
     * It returns "" when unset.
     */
    fun getRemarkName(userid: Any) = CacheStore.getString("${"key_remark_name_cache"}_${UserConfig.mUserId2}_$userid", "")


    /**
     * Sex value 1 is treated as male.
     */
    fun isMaleUser() = UserConfig.mSex2 == 1

    @JvmField
    var currentUser: UserInfo? = null
}
