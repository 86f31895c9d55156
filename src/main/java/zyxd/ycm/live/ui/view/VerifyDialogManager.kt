/*
 * Shows verification prompts as CommonDialog instances built on an Activity. One is an invite
 * dialog whose confirm button sends a verification invite for a user. The other is a three-way
 * dialog whose confirm button routes to real-person, real-name or phone verification by pageNum.
 * The field dialog tracks at most one dialog: each show method first dismisses and clears it, and
 * stops if the activity is no longer running. The three-way dialog's layout and styling depend on
 * the AppSettings variant checks.
 */
package zyxd.ycm.live.ui.view

import app.page.LikeBubbleManager
import app.page.PersonaCentreHelper
import app.cache.DialogManager
import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.chat.PageJumpHelper
import app.ui.ext.ViewUtil
import app.util.LogUtil
import com.talvevio.ydd.R
import com.jaltavel.baselibrary.callback.CallbackInt
import com.jaltavel.baselibrary.widget.round.RoundRelativeLayout
import org.greenrobot.eventbus.EventBus
import config.AppSettings
import callback.ResultCallback
import event.LoaderConfig
import dialog.CommonDialog
import zyxd.ycm.live.utils.AppLaunchHelper
import zyxd.ycm.live.utils.AppUtil

class VerifyDialogManager {
    /**
     * Holds the dialog most recently built by a show method and is replaced on each show that gets
     * past the activity check.
     */
    private var dialog: CommonDialog? = null
    private val tag = "首页新人奖励弹框"


    /**
     * Dismisses the tracked dialog only if it is showing, but clears the reference either way. It
     * then reports whether the activity is still running; false tells the caller not to build a
     * new dialog.
     */
    private fun dismissDialogAndCheckActivity(activity: Activity): Boolean {
        // 安全地关闭对话框
        try {
            dialog?.let { currentDialog ->
                if (currentDialog.isShowing) {
                    DialogManager.getInstance().dismissDialog(currentDialog)
                }
                dialog = null
            }
        } catch (e: Exception) {
            // Exceptions from dismissal are only printed, so the activity check still runs.
            e.printStackTrace()
        }
        
        // 页面状态检查
        if (!AppUtil.isActivityRunning(activity)) {
            return false
        }

        return true
    }

    fun dismissDialog() {
        // Passes the tracked dialog, possibly null, to DialogManager without clearing the field.
        // The next show call clears it.
        DialogManager.getInstance().dismissDialog(dialog)
    }

    fun showInviteDialog(
        activity: Activity,
        userId:Long,
        callback: ResultCallback?
    ) {
        if (!dismissDialogAndCheckActivity(activity)) return

        LogUtil.log("${tag}邀请真人认证弹框--")
        dialog = CommonDialog.DialogBuilder(activity)
            .layout(R.layout.ydd_dialog_close_style6)
            .setOnClick(R.id.btn_sure) {
                dismissDialog()
                LogUtil.log("${tag}邀请真人认证弹框--点击邀请")
                // the home page's helper when one is open, else one for this invite (calls from the records or a chat)
                (LikeBubbleManager.getInstance().getBubble() ?: PersonaCentreHelper()).sendInvite(userId,4,"已成功邀请ta去真人认证")

            }
            .setOnClick(R.id.btn_cancel) {
                dismissDialog()
            }
            .build()

    }

    fun showThreeVerifyDialog(
        activity: Activity,
        pageNum:Int,
        callback: CallbackInt?
    ) {
        if (!dismissDialogAndCheckActivity(activity)) return
        LogUtil.log("${tag}三项认证弹框--页面= $pageNum")
        // The checks run in order, so if isVariantA and isVariantB are both true the ui7 layout is
        // used.
        val layout = if (AppSettings.isVariantA()) {
            R.layout.ydd_dialog_three_verify_ui7
        } else if (AppSettings.isVariantB()) {
            R.layout.ydd_dialog_three_verify_ui11
        } else {
            R.layout.ydd_dialog_three_verify
        }
        dialog = CommonDialog.DialogBuilder(activity)
            .layout(layout)
            .setOnClick(R.id.three_verify_close) {
                dismissDialog()
                // Closing posts a new LoaderConfig on the default EventBus.
                EventBus.getDefault().post(LoaderConfig())
            }
            .setOnClick(R.id.three_verify_sure) {
                dismissDialog()
                // A pageNum outside 1 to 3 makes the confirm button only dismiss the dialog.
                when(pageNum){
                    1->{
                        // 跳转真人认证
                        AppLaunchHelper.launchRealAuth(activity)
                    }
                    2->{
                        AppLaunchHelper.launchRealNameAuth(activity)
                    }
                    3->{
                        // 跳转手机认证
                        LogUtil.log("${tag}三项认证弹框--跳转手机认证页面")
                        PageJumpHelper.openVerifyPage(activity, 1, false)
                    }
                }
            }
            .build()
        // These views are looked up through the built dialog. The ?. calls skip a setting when the
        // dialog or the view is absent.
        val titleTv = dialog?.getView<TextView>(R.id.titleTv)
        val verifyLogoIv = dialog?.getView<ImageView>(R.id.verifyLogoIv)
        if (AppSettings.isVariantA()) {
            // Any pageNum other than 2 or 3, e.g. 1 or 0, uses the real-person background.
            val bgRes = when(pageNum){
                2 -> R.mipmap.ydd_lib_dialog_three_verify_name
                3 -> R.mipmap.ydd_lib_dialog_three_verify_phone
                else -> R.mipmap.ydd_lib_dialog_three_verify_man
            }
            dialog?.getView<LinearLayout>(R.id.dialogThreeTop)
                ?.setBackgroundResource(bgRes)
        } else {
            // Outside variant A, the per-page texts and the content, button and title styles are
            // delegated to AppSettings.
            AppSettings.applyVerifyTexts(
                dialog?.getView<TextView>(R.id.verifyTv1),
                dialog?.getView<TextView>(R.id.verifyTv2),
                dialog?.getView<TextView>(R.id.verifyTv3),
                dialog?.getView<TextView>(R.id.verifyTv4),
                pageNum
            )
            AppSettings.applyContentStyle(
                dialog?.getView<RoundRelativeLayout>(R.id.contentLayout),
                pageNum
            )
            AppSettings.applyButtonStyle(
                dialog?.getView<LinearLayout>(R.id.three_verify_sure),
                pageNum
            )
            AppSettings.applyTitleStyle(dialog?.getView<TextView>(R.id.verifyTv))
        }
        // C包：仅设置标题颜色
        if (AppSettings.isVariantC()) {
            // This check is separate from the variant A one above, so both can apply. For example,
            // pageNum 2 under variant C colors the title with color_FF4C4C.
            when (pageNum) {
                3 -> { titleTv?.setTextColor(ViewUtil.getColor(R.color.color_FFBB05)) }
                2 -> { titleTv?.setTextColor(ViewUtil.getColor(R.color.color_FF4C4C)) }
                else -> { titleTv?.setTextColor(ViewUtil.getColor(R.color.color_19A3FE)) }
            }
        } else {
            // Outside variant C, both the title text and the logo are set. Any pageNum other than
            // 2 or 3 gets the real-person text and the bg1 logo.
            when (pageNum) {
                3 -> { titleTv?.text = "手机认证"; verifyLogoIv?.setImageResource(R.mipmap.ydd_app_ic_verify_bg3) }
                2 -> { titleTv?.text = "实名认证"; verifyLogoIv?.setImageResource(R.mipmap.ydd_app_ic_verify_bg2) }
                else -> { titleTv?.text = "真人认证"; verifyLogoIv?.setImageResource(R.mipmap.ydd_app_ic_verify_bg1) }
            }
        }

    }
}
