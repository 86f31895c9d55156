/*
 * Binds greeting choices for a dialog, each a UserHelloContentVoV3. viewType is fixed at
 * construction and makes every row either voice, with text from f and a play icon, or text, with
 * text from c and no icon. d marks the chosen row and drives the check mark and the text color.
 * Skin checks in AppSettings choose which icon and color resources apply.
 */
package app.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.util.AppGlobals
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talvevio.ydd.R
import com.jaltavel.baselibrary.bean.UserHelloContentVoV3
import config.AppSettings
import app.ui.ext.ViewUtil
import app.util.PreferenceDelegate

/**
 * 打招呼的adapter 1 声音 2 文字
 */
class HelloDialogHiAdapter(data: MutableList<Any>, private var viewType: Int) :
    BaseQuickAdapter<Any, BaseViewHolder>(
        R.layout.ydd_hello_dialog_hi_item,
        data
    ) {

    private val mOssPath: String by PreferenceDelegate("oss_path", "")


    override fun convert(holder: BaseViewHolder, item: Any) {
        val helloVoV3 = item as UserHelloContentVoV3
        val yuanVoiceImg = holder.getView<ImageView>(R.id.yuanVoiceImg)
        val selectIv = holder.getView<ImageView>(R.id.selectIv)
        val yuanHiTxt = holder.getView<TextView>(R.id.yuanHiTxt)
        if (viewType == 1) { //声音
            yuanHiTxt.text = helloVoV3.f
            yuanVoiceImg.visibility = View.VISIBLE
            if (AppSettings.isUi12Skin() || AppSettings.isUi12LiteSkin() || AppSettings.isPinkSkin()) {         // 样式调整
                yuanVoiceImg.setImageResource(R.mipmap.ydd_lib_icon_hello_voice_play_icon_ui12)
            } else {
                yuanVoiceImg.setImageResource(R.mipmap.ydd_app_ic_play_voice)
            }
        } else { //文字
            yuanHiTxt.text = helloVoV3.c
            yuanVoiceImg.visibility = View.GONE
        }
        // When the check mark is hidden, selectIv keeps its layout visibility. Selection then
        // shows only through the text color and, for voice rows, the play icon.
        val mShowCheck = !AppSettings.isCheckHidden() //是否展示右边对勾
        if (AppSettings.isUi12Skin() || AppSettings.isUi12LiteSkin() || AppSettings.isPinkSkin()) {
            selectIv.setImageResource(R.mipmap.ydd_icon_hello_right_ui12)
        } else {
            selectIv.setImageResource(R.mipmap.ydd_icon_hello_right)
        }
        if (mShowCheck) {
            ViewUtil.setVisible(selectIv, helloVoV3.d)
        }
        if (helloVoV3.d) { //选中
            if (AppSettings.isPinkSkin()) {
                yuanHiTxt.setTextColor(
                    AppGlobals.application.getColor(R.color.color_FF4382))
            } else {
                yuanHiTxt.setTextColor(
                    AppGlobals.application.getColor(R.color.main_color))
            }
            // This runs after the skin icon was set above, so for voice rows without a check mark
            // it replaces that icon. For example, a chosen voice row ends with
            // ydd_lib_icon_hello_voice_normal.
            if (viewType == 1 && !mShowCheck) {
                yuanVoiceImg.setImageResource(R.mipmap.ydd_lib_icon_hello_voice_normal)
            }
        } else { //未选中
            yuanHiTxt.setTextColor(
                AppGlobals.application.getColor(R.color.main_color2))
            if (viewType == 1 && !mShowCheck) {
                yuanVoiceImg.setImageResource(R.mipmap.ydd_lib_icon_hello_voice)
            }
        }
    }
}
