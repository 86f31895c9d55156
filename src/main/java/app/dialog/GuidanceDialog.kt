/*
 * Shows a guidance dialog for an intimacy record. It fills the HTML guide text and two avatars
 * from the given bean, closes on the OK button, and forwards taps on the guide text to the
 * listener given through setClickListener. That listener is read once while the views are built,
 * so it must be set before that point.
 */
package app.dialog

import android.graphics.Color
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import base.BaseDialog
import app.ui.ext.StringUtils
import app.ui.ext.dp
import app.ui.ext.loadAvatar
import app.ui.ext.setClick
import app.ui.ext.setText
import app.util.AnalyticsHelper
import config.AppSettings
import com.jaltavel.baselibrary.bean.IntimacyBean
import com.jaltavel.baselibrary.widget.round.RoundTextView
import zyxd.fish.chat.R

class GuidanceDialog(activity: AppCompatActivity, private val bean: IntimacyBean?) :
    BaseDialog(activity) {
    /**
     * Read only once, at the end of initViews, so a listener set after that is not attached; a
     * null value leaves the guide text with no tap handler.
     */
    private var clickListener: View.OnClickListener? = null
    override fun initViews() {
        super.initViews()
        AnalyticsHelper.trackEvent("load_Guide_InIntimatePage")
        val okTv = findViewById<RoundTextView>(R.id.okTv)
        setClick(okTv, label@ {
            dismiss()
        })
        if (bean != null) {
            // Empty or missing guide content leaves the text view with its layout text; otherwise
            // the string is parsed as HTML before it is set.
            if (StringUtils.isNotEmpty(bean.guideContent)) {
                setText(
                    findViewById<TextView>(R.id.guidanceContentTv),
                    Html.fromHtml(bean.guideContent)
                )
            }
            val tagUser = bean.tagUser
            if(tagUser !=null){
                val leftImg: ImageView = findViewById<ImageView>(R.id.leftAvatarIv)
                loadAvatar(leftImg, tagUser.icon, AppSettings.getAvatarPlaceholder(), dp(2), Color.WHITE)
            }
            val user = bean.user
            if(user !=null){
                val rightImg: ImageView = findViewById<ImageView>(R.id.rightAvatarIv)
                loadAvatar(rightImg, user.icon, AppSettings.getAvatarPlaceholder(), dp(2), Color.WHITE)
            }
        }
        findViewById<TextView>(R.id.guidanceContentTv).setOnClickListener(clickListener)
    }

    override fun getLayoutId(): Int {
        return R.layout.ydd_dialog_sweet_space_guidance
    }

    fun setClickListener(listener: View.OnClickListener) {
        clickListener = listener
    }
}
