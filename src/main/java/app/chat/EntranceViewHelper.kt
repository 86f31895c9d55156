package app.chat

import android.app.Activity
import android.view.View
import app.util.AppHelper
import zyxd.ycm.live.R

/**
 * The daily-fate ("每日缘分") entrance on top of the single-tab chat page: the entrance opens the fate
 * greeting dialog, and it is shown to the users who greet from it (role value 0, as the home page's
 * quick-greeting entry).
 */
class EntranceViewHelper {

    /** Tapping the entrance requests today's fate list and shows the greeting dialog (1 s throttle, as on the home page). */
    fun bindFateClick(view: View?, activity: Activity?) {
        view?.findViewById<View>(R.id.fateEntranceLayout)?.setOnClickListener {
            if (activity != null && AppHelper.passedIntervalT(1000)) {
                FateHelloHelper.requestChatUpList(activity)
            }
        }
    }

    /** Shows the entrance only for role value 0. */
    fun loadEntranceConfig(view: View?) {
        val entrance = view?.findViewById<View>(R.id.fateEntranceLayout) ?: return
        entrance.visibility = if (AppHelper.getRoleValue() == 0) View.VISIBLE else View.GONE
    }
}
