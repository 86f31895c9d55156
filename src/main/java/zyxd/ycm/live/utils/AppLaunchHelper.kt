package zyxd.ycm.live.utils

import android.app.Activity
import android.content.Intent
import app.util.LogUtil
import com.jaltavel.baselibrary.bean.PersonaDynamicRespond
import zyxd.fish.chat.data.bean.MedalInviteData
import zyxd.ycm.live.data.MemorialWall
import zyxd.ycm.live.ui.memorial.MemorialWallActivity
import zyxd.ycm.live.ui.activity.RealNameVerifyActivity
import zyxd.ycm.live.ui.activity.RealPersonVerifyActivity

/**
 * Opens pages from places that are not pages themselves (adapters, chat actions, dialogs).
 */
object AppLaunchHelper {

    /**
     * Real-person (face photo) verification.
     */
    @JvmStatic
    fun launchRealAuth(activity: Activity) {
        activity.startActivity(Intent(activity, RealPersonVerifyActivity::class.java))
    }

    /**
     * Real-name (ID card) verification.
     */
    @JvmStatic
    fun launchRealNameAuth(activity: Activity) {
        activity.startActivity(Intent(activity, RealNameVerifyActivity::class.java))
    }

    /**
     * The detail page of one dynamic (a is its id, p its author).
     */
    @JvmStatic
    fun toDynamicDetailActivity(activity: Activity?, info: PersonaDynamicRespond, showInput: Boolean) {
        MFGT.gotoDynamicDetailAt(activity, info.a, info.p)
    }

    /**
     * The detail page of the tapped dynamic of a feed or profile list; the page loads that dynamic
     * by its id, for the given author.
     */
    @JvmStatic
    fun launchDynamicDetails(
        list: List<PersonaDynamicRespond>?,
        item: PersonaDynamicRespond,
        userId: Long,
        index: Int,
        isLoveStory: Boolean
    ) {
        MFGT.gotoDynamicDetailAt(com.blankj.utilcode.util.ActivityUtils.getTopActivity(), item.a, userId)
    }

    /** The label section of the own profile and of the edit page: the label editor. */
    @JvmStatic
    fun launchEditLabelActivity(context: android.content.Context) {
        context.startActivity(Intent(context, zyxd.ycm.live.ui.activity.EditLabelActivity::class.java))
    }

    /**
     * The medal (intimacy) details of a medal invitation: the memorial wall of the inviting user and this one.
     */
    @JvmStatic
    fun launchMedalDetails(inviteData: MedalInviteData, wall: MemorialWall) {
        val activity = com.blankj.utilcode.util.ActivityUtils.getTopActivity() ?: return
        activity.startActivity(Intent(activity, MemorialWallActivity::class.java).putExtra("key_user_id", inviteData.userId))
    }
}
