/*
 * Handles chat banner taps by sending the banner's url through ImRequestCenter.requestSimple;
 * closing the banner does nothing.
 */
package zyxd.fish.chat.widget

import com.jaltavel.baselibrary.bean.BannerBean
import chat.ui.ImRequestCenter

class BannerClickListener : ChatBannerView.OnBannerClickListener {
    override fun onBannerClosed() {}
    override fun onBannerClick(bean: BannerBean?) {
        if (bean != null) {
            // A null bean sends nothing; only halfStatus 1 sends 52, and every other value sends
            // 51.
            if (bean.halfStatus == 1) {
                ImRequestCenter.requestSimple(52, bean.url)
            } else {
                ImRequestCenter.requestSimple(51, bean.url)
            }
        }
    }
}
