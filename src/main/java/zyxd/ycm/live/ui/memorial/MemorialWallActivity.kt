package zyxd.ycm.live.ui.memorial

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.ui.ext.ViewUtil
import com.talvevio.ydd.R
import zyxd.ycm.live.base.BasePage
import zyxd.ycm.live.ui.family.giftwall.FamilyGiftWallViewModel
import zyxd.ycm.live.ui.view.FamilyGiftWallPanel
import zyxd.ycm.live.utils.AppUtil

/**
 * 纪念墙 (chat action 62, extra "key_user_id"): the gifts that user received, lit or dimmed, from
 * the gift-wall request (FamilyGiftWallViewModel) drawn by FamilyGiftWallPanel.
 */
class MemorialWallActivity : BasePage() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ydd_activity_memorial_wall)
        AppUtil.initBackView(this, "纪念墙", 0, false, null)
        val userId = intent.getLongExtra("key_user_id", 0L)
        val panel = findViewById<FamilyGiftWallPanel>(R.id.memorialWallPanel)
        ViewModelProvider(this).get(FamilyGiftWallViewModel::class.java).getGiftWall(userId).observe(this) { result ->
            val list = if (result.code == 0) result.data as? List<*> else null
            panel.setGiftData(list, userId, null)
            ViewUtil.setVisible(findViewById<View>(R.id.memorialWallEmpty), list.isNullOrEmpty())
        }
    }
}
