/*
 * Hosts a TopicFragment in a generic fragment container, under a back bar titled 话题广场.
 */
package zyxd.ycm.live.ui.activity

import android.os.Bundle
import com.talvevio.ydd.R
import zyxd.ycm.live.base.BasePage
import zyxd.ycm.live.ui.main.dynamic.TopicFragment
import zyxd.ycm.live.utils.AppUtil

/** "话题广场" (MFGT.gotoTopicSquareAt): the topic list of TopicFragment under a top bar. */
class DynamicTopicSquareActivity : BasePage() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ydd_activity_fragment_page)
        AppUtil.initBackView(this, "话题广场", 0, false, null)
        // On recreation the fragment manager restores the existing fragment, so adding one only on
        // a fresh start avoids a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragmentPageContainer, TopicFragment())
                .commit()
        }
    }
}
