/*
 * Checks the typed text against the stored young-mode password. On a match it clears the password
 * and sets teenModel to 0, then closes the page. It reuses the layout of the page that sets the
 * password.
 */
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
 * Opened while a young-mode password is set (LoginPageManager.checkYoungMode, AppUtil.checkYoungModel):
 * the password set on YoungModelPage closes young mode (password cleared, teenModel 0).
 */
class YoungModeClosePage : BasePage() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ydd_activity_young_model)
        AppUtil.initBackView(this, "关闭青少年模式", 0, false, null)
        findViewById<TextView>(R.id.youngPwdTip)!!.text = "请输入青少年模式密码"
        val input = findViewById<EditText>(R.id.youngPwdInput)!!
        findViewById<TextView>(R.id.youngPwdConfirm)!!.setOnClickListener {
            // This is an exact string comparison with no length check. A wrong entry empties the
            // field and keeps the page open, with no limit on tries.
            if (input.text.toString() == UserSession.getYoungModePwd()) {
                // YoungModelPage uses the same key, so this overwrites the password that page
                // saved.
                CacheStore.putString(YoungModelPage.KEY_YOUNG_MODE_PWD, "")
                UserSession.setTeenModel(0)
                AppUtil.showToast("青少年模式已关闭")
                finish()
            } else {
                input.setText("")
                AppUtil.showToast("密码错误")
            }
        }
    }
}
