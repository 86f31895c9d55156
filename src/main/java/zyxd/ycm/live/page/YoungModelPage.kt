package zyxd.ycm.live.page

import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import app.schedule.UserSession
import app.util.CacheStore
import com.talvevio.ydd.R
import zyxd.ycm.live.base.BasePage
import zyxd.ycm.live.utils.AppUtil

/**
 * Turns young mode on (settings row, YoungModeDialog "open"): the user sets a 4-digit password and
 * enters it again; it is kept under "key_young_mode_pwd", the key UserSession.getYoungModePwd reads
 * (a non-empty password is what sends login and the settings page to YoungModeClosePage), and
 * teenModel becomes 1.
 */
class YoungModelPage : BasePage() {
    private var firstPwd: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ydd_activity_young_model)
        AppUtil.initBackView(this, "青少年模式", 0, false, null)
        val tip = findViewById<TextView>(R.id.youngPwdTip)!!
        val input = findViewById<EditText>(R.id.youngPwdInput)!!
        tip.text = "请设置4位数字密码"
        findViewById<TextView>(R.id.youngPwdConfirm)!!.setOnClickListener {
            val pwd = input.text.toString()
            if (pwd.length != 4) {
                AppUtil.showToast("请输入4位数字密码")
                return@setOnClickListener
            }
            val first = firstPwd
            if (first == null) {
                firstPwd = pwd
                input.setText("")
                tip.text = "请再次输入密码"
            } else if (first == pwd) {
                CacheStore.putString(KEY_YOUNG_MODE_PWD, pwd)
                UserSession.setTeenModel(1)
                AppUtil.showToast("青少年模式已开启")
                finish()
            } else {
                firstPwd = null
                input.setText("")
                tip.text = "两次密码不一致，请重新设置"
            }
        }
    }

    companion object {
        const val KEY_YOUNG_MODE_PWD = "key_young_mode_pwd"
    }
}
