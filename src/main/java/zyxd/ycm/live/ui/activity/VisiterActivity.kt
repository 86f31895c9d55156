package zyxd.ycm.live.ui.activity

import android.os.Bundle
import android.widget.TextView
import com.talvevio.ydd.R
import zyxd.ycm.live.base.BasePage
import zyxd.ycm.live.data.CacheData
import zyxd.ycm.live.utils.AppUtil

/**
 * "谁看过我" (chat tab stranger entry, mine visitor row): shows how many users looked at the
 * profile, the count the user package reports (CacheData.whoLookMeNum, the same number the mine
 * page badges). The repo has no visitor-list request, so no list is shown.
 */
class VisiterActivity : BasePage() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ydd_activity_visiter)
        AppUtil.initBackView(this, "谁看过我", 0, false, null)
        val count = CacheData.whoLookMeNum
        findViewById<TextView>(R.id.visiterCountTv)!!.text =
            if (count > 0) "最近有${count}人看过你" else "暂时还没有人看过你"
    }
}
