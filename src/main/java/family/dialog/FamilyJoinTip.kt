/*
 * Shows a family-join tip for each FamilyJoinBody placed on the TipQueue. enqueueJoin puts a body
 * on the queue from a worker thread and calls showNext. bind, the TipQueue hook, casts the item
 * back and hands it to showJoinView, which inflates the layout, fills it, attaches it to the
 * container and shows it.
 */
package family.dialog

import android.app.Activity
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.jaltavel.baselibrary.bean.FamilyJoinBody
import config.AppSettings
import app.util.LogUtil
import app.ui.ext.ImageLoader
import app.ui.ext.StringUtils
import app.ui.ext.ViewUtil
import app.ui.ext.runOnWorkerThread
import zyxd.fish.chat.R
import zyxd.fish.chat.widget.LevelView

class FamilyJoinTip : TipQueue() {

    override fun bind(bean: Any?) {
        // The cast is unchecked, so a null bean or a bean of any other type throws here.
        showJoinView(bean as FamilyJoinBody)

    }


    fun showJoinView(familyJoinBody: FamilyJoinBody) {
        val context: Activity? = getHostActivity()
        val dialogView: View? = context?.layoutInflater?.inflate(R.layout.ydd_chat_layout_family_user_join, null)
        // With no host activity there is nothing to inflate, so the tip is dropped silently.
        if (dialogView == null) return
        val backgroundView = dialogView.findViewById<ImageView>(R.id.backgroundIv)
        val levelView = dialogView.findViewById<LevelView>(R.id.levelView)
        // Derived from sex and wealthLev: sex 1 gives 0 and true, any other sex gives 1 and false;
        // a wealthLev of 0 or below passes 1 as the last argument.
        levelView.setLevel(
            familyJoinBody.wealthLev,
            if (familyJoinBody.sex == 1) 0 else 1,
            familyJoinBody.sex == 1,
            if (familyJoinBody.wealthLev <= 0) 1 else 0
        )

        val avatarView = dialogView.findViewById<ImageView>(R.id.avatarIv)


        ImageLoader.loadAvatar(avatarView, familyJoinBody.userIcon, AppSettings.getAvatarPlaceholder(), ViewUtil.dp(1), -1, null)


        ImageLoader.loadImage(
            backgroundView,
            familyJoinBody.url, 0f, 0,
            null, null, false
        )
        LogUtil.log(">>>>url:" + familyJoinBody.url)

        val systemMsg = dialogView.findViewById<TextView>(R.id.nicknameTv)

        if (StringUtils.isNotEmpty(familyJoinBody.content))
            ViewUtil.setText(systemMsg, Html.fromHtml(familyJoinBody.content))

        // A time of 0 or less leaves the show time as it already is.
        if (familyJoinBody.time > 0) {
            setShowTime(familyJoinBody.time)
        }

        val mLayout: ViewGroup? = getContainer()
        mLayout?.addView(dialogView, getLayoutParams())
        showView(dialogView, 12)
    }

    fun enqueueJoin(familyJoinBody: FamilyJoinBody?) {
        if (familyJoinBody == null) return
        // The put and showNext both run on the worker thread, in this order, so showNext already
        // sees the new item.
        runOnWorkerThread {
            getQueue().put(familyJoinBody)
            showNext()
        }
    }
}
