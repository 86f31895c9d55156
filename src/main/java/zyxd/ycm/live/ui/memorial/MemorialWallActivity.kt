/*
 * Asks the server for the medal wall between the signed-in user and the user named in the intent,
 * then passes the returned list to the FamilyGiftWallPanel in the layout. The success callback
 * also shows the empty view when the list is null or empty, and a failed request only shows the
 * empty view.
 */
package zyxd.ycm.live.ui.memorial

import android.os.Bundle
import android.view.View
import app.api.ApiCallback
import app.api.ApiRequests
import app.ui.ext.ViewUtil
import com.jaltavel.baselibrary.bean.WishListRequest
import com.talvevio.ydd.R
import zyxd.ycm.live.base.BasePage
import zyxd.ycm.live.data.CacheData
import zyxd.ycm.live.data.MemorialWall
import zyxd.ycm.live.ui.view.FamilyGiftWallPanel
import zyxd.ycm.live.utils.AppUtil

/**
 * 纪念墙 (chat action 62, AppLaunchHelper.launchMedalDetails; extra "key_user_id" the other user):
 * the pair's wall from the intimacy-medal request (fetchIntimacyMedal of the two users), lit or
 * dimmed, drawn by FamilyGiftWallPanel.
 */
class MemorialWallActivity : BasePage() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ydd_activity_memorial_wall)
        AppUtil.initBackView(this, "纪念墙", 0, false, null)
        // A missing extra reads as 0L, and that value is still sent as the other user.
        val userId = intent.getLongExtra("key_user_id", 0L)
        val panel = findViewById<FamilyGiftWallPanel>(R.id.memorialWallPanel)
        ApiRequests.fetchIntimacyMedal(WishListRequest(CacheData.mUserId, userId), object : ApiCallback() {
            override fun onSuccess(data: Any?, msg: String?, code: Int, type: Int) {
                // Data that is not a MemorialWall gives a null list, which setGiftData treats as
                // empty and answers by hiding the panel.
                val list = (data as? MemorialWall)?.a
                panel.setGiftData(list, userId, null)
                ViewUtil.setVisible(findViewById<View>(R.id.memorialWallEmpty), list.isNullOrEmpty())
            }

            override fun onFail(msg: String?, code: Int, type: Int) {
                // A failure leaves the panel as it was.
                ViewUtil.setVisible(findViewById<View>(R.id.memorialWallEmpty), true)
            }
        })
    }
}
