package zyxd.ycm.live.ui.main.video

import android.os.Bundle
import com.talvevio.ydd.R
import zyxd.ycm.live.base.BasePage
import zyxd.ycm.live.utils.AppUtil

/**
 * The video feed as a page of its own (home "more" button, home video banner, video tab entry):
 * a standalone VideoIndexFragment (loading on, no own title: the page has the top bar).
 */
class VideoActivity : BasePage() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ydd_activity_fragment_host)
        AppUtil.initBackView(this, "视频", 0, false, null)
        if (savedInstanceState == null) {
            val fragment = VideoIndexFragment(true, false)
            fragment.setStandalone()
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragmentHostContainer, fragment)
                .commit()
        }
    }
}
