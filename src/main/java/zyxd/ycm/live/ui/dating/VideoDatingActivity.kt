package zyxd.ycm.live.ui.dating

import zyxd.ycm.live.base.BasePage

/**
 * Video dating (quick match) page. Its state flags are what the rest of the app reads: [isActive]
 * while the dating page is in use (incoming calls are then turned down, see
 * BusinessHelper.inVideoDating; leaving for a call or a setting clears it) and [isMatching] while
 * a match is being searched from the home page. This build has no dating page of its own: the
 * match is started from the home page (BaseMainFragment), so only the flags are used.
 */
class VideoDatingActivity : BasePage() {
    companion object {
        private var active = false
        private var matching = false

        @JvmStatic
        fun isActive(): Boolean = active

        @JvmStatic
        fun setActive(value: Boolean) {
            active = value
        }

        @JvmStatic
        fun isMatching(): Boolean = matching

        @JvmStatic
        fun setMatching(value: Boolean) {
            matching = value
        }
    }
}
