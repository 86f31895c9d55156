package app.schedule

/**
 * Same-sex rule of the app ("暂不支持对同性别用户操作"): a user of the signed-in user's own gender
 * can't be acted on, nor have their home page opened.
 */
object GenderFilter {

    /** Whether a user of [gender] is blocked for the signed-in user. */
    @JvmStatic
    fun isBlocked(gender: Int): Boolean = UserSession.hasGender(gender)
}
