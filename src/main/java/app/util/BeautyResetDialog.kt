/*
 * Shows a confirmation dialog for resetting beauty options, and on confirm posts a Beauty event on
 * the default EventBus. Each instance keeps at most one dialog in its field and replaces it on
 * every show, and all dismissals go through DialogManager.
 */
package app.util

import android.app.Activity
import android.view.View
import android.widget.TextView
import app.cache.DialogManager
import com.jaltavel.baselibrary.R
import com.jaltavel.baselibrary.bean.Beauty
import org.greenrobot.eventbus.EventBus
import dialog.CommonDialog

class BeautyResetDialog {
    private var dialog: CommonDialog? = null
    /**
     * Nulls the field so the next show builds a new dialog. DialogManager is asked to dismiss only
     * if the dialog is still on screen.
     */
    private fun dismissDialog() {
        dialog?.let {
            if (it.isShowing) {
                DialogManager.getInstance().dismissDialog(dialog)
            }
            dialog = null
        }
    }

    /**
     * Close and cancel only dismiss. The field keeps the dismissed dialog until the next show
     * clears it.
     */
    private fun onCloseClick(view: View?) {
        DialogManager.getInstance().dismissDialog(dialog)
    }

    /**
     * Every EventBus subscriber to Beauty receives a new no-argument instance before the dialog
     * closes.
     */
    private fun onSureClick(view: View?) {
        EventBus.getDefault().post(Beauty())
        DialogManager.getInstance().dismissDialog(dialog)
    }

    private fun onCancelClick(view: View?) {
        DialogManager.getInstance().dismissDialog(dialog)
    }

    fun showResetDialog(context: Activity) {
        if (!AppHelper.isActivityAlive(context)) {
            return
        }
        dismissDialog()
        dialog = CommonDialog.DialogBuilder(context)
                .setContentView(R.layout.ydd_dialog_close_live)
                .setOnClickListener(R.id.btn_close_dialog) { view: View -> onCloseClick(view) }
                .setText(R.id.tv_title, "重置后，所有的美颜选项将\n恢复默认认值")
                .setOnClickListener(R.id.btn_cancel) { view: View -> onCancelClick(view) }
                .setOnClickListener(R.id.btn_sure) { view: View -> onSureClick(view) }
                .setCancelable(true)
                .show()
        // Relabels the confirm button after show(). A null view from getView leaves the layout's
        // label in place.
        val tv = dialog?.getView(R.id.btn_sure) as TextView?
        tv?.text = "重置"
    }
}
