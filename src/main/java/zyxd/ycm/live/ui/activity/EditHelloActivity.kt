package zyxd.ycm.live.ui.activity

import android.os.Bundle
import android.view.View
import com.talvevio.ydd.R
import zyxd.ycm.live.base.BasePage
import zyxd.ycm.live.utils.AppUtil
import zyxd.ycm.live.utils.MFGT

/**
 * 自定义招呼 (mine menu CALL, daily-reward task, chat page): the three greeting editors, text
 * (EditHelloHiActivity), voice (EditHelloVoiceActivity) and album (EditHelloPhotoActivity).
 */
class EditHelloActivity : BasePage() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ydd_activity_edit_hello)
        AppUtil.initBackView(this, "自定义招呼", 0, false, null)
        findViewById<View>(R.id.editHelloHi).setOnClickListener { MFGT.gotoEditHelloHiAt(this) }
        findViewById<View>(R.id.editHelloVoice).setOnClickListener { MFGT.gotoEditHelloVoiceAt(this) }
        findViewById<View>(R.id.editHelloPhoto).setOnClickListener { MFGT.gotoEditHelloPhotoAt(this) }
    }
}
