package zyxd.fish.chat.widget

import com.jaltavel.baselibrary.bean.BannerBean
import report.EventReporter

class BannerClickListener : ChatBannerView.OnBannerClickListener {
    override fun onBannerClosed() {}
    override fun onBannerClick(bean: BannerBean?) {
        // A null banner reports nothing; halfStatus 1 sends event 52, any other value sends 51.
        if (bean != null) {
            if (bean.halfStatus == 1) {
                EventReporter.instance.report(52, bean.url)
            } else {
                EventReporter.instance.report(51, bean.url)
            }
        }
    }
}
