package zyxd.ycm.live.ui.activity

import android.widget.ImageView
import com.talvevio.ydd.R
import zyxd.ycm.live.base.BaseActivity
import zyxd.ycm.live.data.CacheData
import zyxd.ycm.live.utils.AppUtil
import zyxd.ycm.live.utils.DataUtil

/**
 * 隐私设置 (SettingActivity): the personalised-recommendation switch. Turning it off stores
 * CacheData.isCloseRecommend and resets DataUtil's cached state, so the home page reads the new value.
 */
class ActivityPrivateSet : BaseActivity() {

    override fun attachLayoutRes(): Int = R.layout.ydd_activity_private_set

    override fun initData() {
    }

    override fun initView() {
        AppUtil.initBackView(this, "隐私设置", 0, true, null)
        val recommendSwitch = findViewById<ImageView>(R.id.privateRecommendSwitch)
        // The switch is on while recommendations are on.
        recommendSwitch.isSelected = !CacheData.isCloseRecommend
        updateSwitch(recommendSwitch)
        recommendSwitch.setOnClickListener {
            recommendSwitch.isSelected = !recommendSwitch.isSelected
            CacheData.isCloseRecommend = !recommendSwitch.isSelected
            DataUtil.setCloseRecommendState()
            updateSwitch(recommendSwitch)
        }
    }

    override fun start() {
    }

    private fun updateSwitch(view: ImageView) {
        view.setImageResource(if (view.isSelected) R.mipmap.ydd_app_ic_setting_open else R.mipmap.ydd_app_ic_setting_close)
    }
}
