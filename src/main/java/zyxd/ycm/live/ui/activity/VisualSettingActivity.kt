/*
 * Shows the user's video call price. The page attaches to a VisualPresenter in onCreate, requests
 * the configuration in each onResume and receives it through VisualView. The go button leaves for
 * the web page, and coming back runs onResume and so sends a fresh request.
 */
package zyxd.ycm.live.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.util.LogUtil
import com.jaltavel.baselibrary.bean.VideoConfigInfo
import com.talvevio.ydd.R
import contract.VisualView
import zyxd.ycm.live.base.BasePage
import zyxd.ycm.live.data.CacheData
import zyxd.ycm.live.mvp.bean.User
import zyxd.ycm.live.mvp.presenter.VisualPresenter
import zyxd.ycm.live.utils.AppUtil
import zyxd.ycm.live.utils.SettingUtil

/**
 * 收费设置 (settings layout_price_set, MFGT.gotoVisualSettingActivity): loads the user's call
 * price configuration (VisualPresenter.loadVisualConfig -> getVideoConfig); prices are set on the
 * quality-goddess H5 page (AppUtil.jumpToMyWebViewNoScreenshots, whose setVisualConfig bridge
 * saves them), after which the configuration is loaded again.
 */
class VisualSettingActivity : BasePage(), VisualView {
    /**
     * Created with the page, so it exists before attachView in onCreate and before the first load
     * in onResume.
     */
    private val presenter = VisualPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ydd_activity_visual_setting)
        AppUtil.initBackView(this, "收费设置", 0, false, null)
        presenter.attachView(this)
        findViewById<View>(R.id.visualSettingGo).setOnClickListener { AppUtil.jumpToMyWebViewNoScreenshots(this) }
    }

    override fun onResume() {
        super.onResume()
        // CacheData.mUserId is widened to Long for the User request.
        presenter.loadVisualConfig(User(CacheData.mUserId.toLong()))
    }

    override fun getVisualConfigSuccess(info: VideoConfigInfo) {
        LogUtil.logWithTag("VisualSettingActivity", "$info")
        // Only the a field of the answer reaches the screen; the whole object is logged.
        findViewById<TextView>(R.id.visualSettingState).text = "视频通话：${info.a}金币/分钟"
    }

    override fun showLoading() {}

    override fun hideLoading() {}

    override fun showError(code: Int, msgCode: Int, msg: String) {
        // Errors go to the shared handler with this page as context; the price text keeps its last
        // value.
        SettingUtil.dealWithError(code, msgCode, this, msg)
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }
}
