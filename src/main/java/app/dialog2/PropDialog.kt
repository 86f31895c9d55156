/*
 * Shows a dialog for a received prop, with its picture, name line, title and a claim button. The
 * prop data is set through setPropBody and read once in initViews. The close button only
 * dismisses. The claim button dismisses and then, if the prop has links, opens the first one
 * through WebNavigator.
 */
package app.dialog2

import android.app.Activity
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.chat.family.WebNavigator
import app.ui.ext.isNotBlank
import app.ui.ext.loadRoundImage
import app.ui.ext.orDefault
import app.ui.ext.setOnClick
import app.ui.ext.setText
import base.BaseDialog
import com.talvevio.ydd.R
import com.jaltavel.baselibrary.bean.CommonPropBody
import com.jaltavel.baselibrary.bean.TipsHrefListBean

class PropDialog(activity: Activity) : BaseDialog(activity) {

    private var propBody: CommonPropBody? = null

    /**
     * Returns the dialog so that calls can be chained. initViews reads the stored value, so it has
     * to be set before initViews runs to appear.
     */
    fun setPropBody(propBody: CommonPropBody?): PropDialog {
        this.propBody = propBody
        return this
    }

    override fun getLayoutId(): Int {
        return R.layout.ydd_dialog_prop
    }


    override fun initViews() {
        super.initViews()
        val propIv = findViewById<ImageView>(R.id.propIv)
        val titleTv = findViewById<TextView>(R.id.titleTv)
        val propNameTv = findViewById<TextView>(R.id.propNameTv)
        propBody?.let {
            // HTML in contentV1 takes priority. Otherwise the name and count are joined with an x,
            // so a name of Rose with num 3 shows "Rosex3".
            if (isNotBlank(it.contentV1)) {
                val view = Html.fromHtml(it.contentV1)
                propNameTv.text = view
            } else {
                setText(propNameTv, "${it.name}x${it.num}")
            }
            propIv.loadRoundImage(it.picUrl, 10f)
        }

        // With no prop body or no title, the title falls back to "恭喜获得". The button text likewise
        // falls back to "开心收下".
        setText(titleTv, orDefault(propBody?.title, "恭喜获得"))
        setOnClick(findViewById(R.id.closeIv)) { onCloseClick(it) }
        val getButton = findViewById<TextView>(R.id.propGetButton)
        setText(getButton, orDefault(propBody?.content, "开心收下"))
        setOnClick(getButton) { onGetClick(it) }
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onGetClick(view: View) {
        // The dialog is dismissed before navigating. Only the first href is used, and a null or
        // empty hrefs list just closes the dialog.
        dismiss()
        var bean: TipsHrefListBean? = null
        propBody?.hrefs?.let {
            bean = it.getOrNull(0)
        }
        bean?.let {
            WebNavigator.navigate(it.page, it.url, it.userId.toString(), it.secondPage, it.id.toString())
        }
    }

}
