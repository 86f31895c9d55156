/*
 * Fetches the star configuration, opens a StarDialog in buy mode on whichever activity is on top,
 * and handles that dialog's purchase callback. buyStar reuses the dialog created by
 * showStarConfig: after a successful purchase, it switches the dialog out of buy mode, shows it
 * again and posts CryptolaliaBuyStarSuccess on EventBus. Both requests are registered with the
 * MainActivity through addDisposable.
 */
package app.star

import app.api.ApiCallback
import app.api.ApiRequests
import org.greenrobot.eventbus.EventBus
import com.blankj.utilcode.util.ActivityUtils
import com.jaltavel.baselibrary.bean.StarConfigRep
import stardialog.StarDialog
import zyxd.fish.chat.data.bean.CryptolaliaBuyStarSuccess
import zyxd.ycm.live.ui.main.MainActivity
import zyxd.ycm.live.utils.AppUtil
import zyxd.ycm.live.utils.SettingUtil

class BuyStarPresenter(val activity: MainActivity) : StarDialog.StarDialogListener {
    private var dialog: StarDialog? = null

    override fun buyStar() {
        activity.showLoadingDialog()
        // The loading indicator is hidden on both paths; a response with a non-zero code reaches
        // onSuccess and is only shown as a toast.
        activity.addDisposable(ApiRequests.purchaseStar(object : ApiCallback() {
            override fun onFail(msg: String?, code: Int, extra: Int) {
                super.onFail(msg, code, extra)
                activity.hideLoadingDialog()
                SettingUtil.dealWithError(code, 0, activity, msg)
            }

            override fun onSuccess(data: Any?, msg: String?, code: Int, extra: Int) {
                super.onSuccess(data, msg, code, extra)
                activity.hideLoadingDialog()
                if (code == 0) {
                    // If showStarConfig never built a dialog, these calls do nothing, but the
                    // success event is still posted.
                    dialog?.setBuyMode(false)
                    dialog?.show()
                    EventBus.getDefault().post(CryptolaliaBuyStarSuccess())
                } else {
                    AppUtil.showToast(msg)
                }
            }
        }))
    }

    fun showStarConfig(autoDismiss: Boolean) {
        activity.addDisposable(ApiRequests.getStarConfig2(object : ApiCallback() {
            override fun onSuccess(data: Any?, msg: String?, code: Int, extra: Int) {
                super.onSuccess(data, msg, code, extra)
                val starConfigRep = data as? StarConfigRep
                // With no activity on top, no dialog is built; a response that is not a
                // StarConfigRep passes null to setConfig.
                val topActivity = ActivityUtils.getTopActivity() ?: return
                dialog = StarDialog(topActivity, this@BuyStarPresenter)
                dialog?.setConfig(starConfigRep)
                dialog?.setAutoDismiss(autoDismiss)
                dialog?.setBuyMode(true)
                dialog?.show()
            }
        }))
    }
}
