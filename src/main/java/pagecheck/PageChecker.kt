package pagecheck

import android.app.Activity
import zyxd.ycm.live.data.CacheData
import zyxd.ycm.live.utils.MFGT

/**
 * The resume-time page check of the chat pages, the one MyBaseActivity.onResume makes for the
 * other pages: while CacheData.isBindForeground2 is set, the resumed page hands over to the home
 * page.
 */
class PageChecker private constructor(private val activity: Activity) {

    fun check() {
        if (CacheData.isBindForeground2) {
            MFGT.gotoHomeActivity(activity)
        }
    }

    companion object {
        @JvmStatic
        fun with(activity: Activity): PageChecker = PageChecker(activity)
    }
}
