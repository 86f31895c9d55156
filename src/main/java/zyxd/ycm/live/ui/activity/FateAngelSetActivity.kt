package zyxd.ycm.live.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import app.util.UserConfig
import com.talvevio.ydd.R
import zyxd.ycm.live.base.BasePage
import zyxd.ycm.live.utils.AppUtil
import zyxd.ycm.live.utils.MFGT

/**
 * 缘分天使设置 (settings CommonUse, MyWebPage for result): the fate-angel switch
 * (UserConfig.FateAngelSwitch, 1 on) and the greeting it sends (text greeting editor). The result
 * is OK; MyWebPage tells the H5 page on return.
 */
class FateAngelSetActivity : BasePage() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ydd_activity_fate_angel_set)
        AppUtil.initBackView(this, "缘分天使", 0, false, null)
        val switch = findViewById<CompoundButton>(R.id.fateAngelSwitch)
        switch.isChecked = UserConfig.FateAngelSwitch == 1
        switch.setOnCheckedChangeListener { _, checked -> UserConfig.FateAngelSwitch = if (checked) 1 else 0 }
        findViewById<View>(R.id.fateAngelHello).setOnClickListener { MFGT.gotoEditHelloHiAt(this) }
        setResult(RESULT_OK)
    }
}
