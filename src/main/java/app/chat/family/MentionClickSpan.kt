/*
 * Wraps one FamilyMentionInfo as a ClickableSpan whose tap becomes a UserIdEvent for EventBus
 * subscribers; with the default enabled = false it neither reacts nor restyles.
 */
package app.chat.family

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.jaltavel.baselibrary.bean.FamilyMentionInfo
import org.greenrobot.eventbus.EventBus
import event.UserIdEvent
import app.ui.ext.ViewUtil
import app.util.AppHelper
import zyxd.fish.chat.R

/**
 * 文本提及（@昵称）的可点击 ClickableSpan。
 *
 * enabled 为 true 时：updateDrawState 去掉下划线并使用 color_99B2FF；
 * onClick 解析 mentionInfo 的 userId，非 0 时发出 UserIdEvent 事件。
 */
class MentionClickSpan(
    mentionInfo: FamilyMentionInfo,
    private val enabled: Boolean = false
) : ClickableSpan() {

    val mentionInfo: FamilyMentionInfo? = mentionInfo

    override fun onClick(widget: View) {
        if (enabled) {
            mentionInfo?.let { info ->
                val uid = AppHelper.parseLongSafely(info.userId)
                // A parsed id of 0 counts as no user, so nothing is posted.
                if (uid != 0L) {
                    EventBus.getDefault().post(UserIdEvent(uid))
                }
            }
        }
    }

    /**
     * super is not called, so with enabled false the paint is left as is and the mention looks
     * like the surrounding text.
     */
    override fun updateDrawState(ds: TextPaint) {
        if (enabled) {
            ds.isUnderlineText = false
            ds.color = ViewUtil.getColor(R.color.color_99B2FF)
        }
    }
}
