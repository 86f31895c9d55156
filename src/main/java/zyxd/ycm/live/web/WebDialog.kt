/*
 * Shows a web page in a dialog that is 80% of the screen height, hosting a MyWebFragment inside
 * the contentLayout container. Before the fragment is added, userId and tagUserId query parameters
 * are appended to the URL unless it already mentions "userId". The url and dialogStyle fields are
 * set through their setters before the dialog is shown. They are kept across recreation through
 * the saved instance state.
 */
package zyxd.ycm.live.web

import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import com.talvevio.ydd.R
import com.jaltavel.baselibrary.base.BaseDialogFragment

import browser.IntentKeys

import app.util.ActivityTracker
import app.util.AppConstants
import app.util.LogUtil
import app.util.UserConfig
import app.util.ViewHelper

import app.ui.ext.onClick
import app.ui.ext.setCornerRadius
import app.ui.ext.show

import kotlin.math.roundToInt

class WebDialog : BaseDialogFragment() {
    private var url: String? = null
    /**
     * initView handles styles 0, 1 and 3; any other value leaves the layout's default look.
     */
    private var dialogStyle = 0

    override fun getLayoutId(): Int {
        return R.layout.ydd_dialog_webview
    }

    override fun getDialogHeight(): Int {
        // For example, a screen height of 2000 px gives a 1600 px dialog.
        return (ViewHelper.getScreenHeight() * 0.8f).roundToInt()
    }

    override fun initView(view: View) {
        super.initView(view)
        view.findViewById<View>(R.id.backIv).onClick {
            dismissDialog()
        }
        val contentLayout = view.findViewById<View>(R.id.contentLayout)
        val targetUserId: String = AppConstants.tagUserId
        var pageUrl = url
        // The "userId" check is case-sensitive. The separator depends on an existing "?": "p?x=1"
        // becomes "p?x=1&userId=5&tagUserId=7", while "p" becomes "p?userId=5&tagUserId=7". A null
        // url is passed on unchanged.
        if (pageUrl != null && !pageUrl.contains("userId", false)) {
            pageUrl = if (url?.contains(
                    "?",
                    false
                ) == true
            ) {
                url + "&userId=" + UserConfig.mUserId + "&tagUserId=" + targetUserId
            } else {
                url + "?userId=" + UserConfig.mUserId + "&tagUserId=" + targetUserId
            }
        }
        val fragment: Fragment = MyWebFragment()
        val bundle = Bundle()
        bundle.putString(IntentKeys.KEY_URL, pageUrl)
        LogUtil.info("WebDialog", pageUrl)
        fragment.arguments = bundle
        ActivityTracker.addFragment(childFragmentManager, fragment, R.id.contentLayout)
        when (dialogStyle) {
            0 -> {
                contentLayout.setBackgroundColor(-0x1)
                contentLayout.setCornerRadius(10f)
            }
            1 -> {
                view.findViewById<View>(R.id.backgroundView).show()
                view.findViewById<View>(R.id.titleLayout).show()
            }
            3 -> {
                contentLayout.setBackgroundColor(Color.TRANSPARENT)
                contentLayout.setCornerRadius(10f)
            }
        }
    }

    fun setDialogStyle(style: Int) {
        dialogStyle = style
    }

    fun setUrl(url: String?) {
        this.url = url
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the values written in onSaveInstanceState, so a recreated dialog reloads the
        // same page and style.
        if (savedInstanceState != null) {
            url = savedInstanceState.getString("url")
            dialogStyle = savedInstanceState.getInt("dialogStyle", 0)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("url", url)
        outState.putInt("dialogStyle", dialogStyle)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
