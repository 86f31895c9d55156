/*
 * Binds greeting content rows, each a UserHelloContentVoV3. viewType is fixed per adapter and
 * makes every row voice, with text from f and the voice icon shown, or text, with text from c and
 * the icon hidden. Selection d is shown either by the chatHiChose icon or by selectIv, as chosen
 * per channel through ChannelFeatures.
 */
package app.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.chat.ChannelFeatures
import app.ui.ext.ViewUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talvevio.ydd.R
import com.jaltavel.baselibrary.bean.UserHelloContentVoV3
import app.util.PreferenceDelegate

/**
 * 打招呼内容 adapter
 */
class HelloHiAdapter2(datas: MutableList<Any>?, private var viewType: Int) :
    BaseQuickAdapter<Any, BaseViewHolder>(R.layout.ydd_hello_dialog_hi2_item,
        datas) {

    private val mOssPath: String by PreferenceDelegate("oss_path", "")

    override fun convert(holder: BaseViewHolder, item: Any) {
        convertHiItem(holder, item as UserHelloContentVoV3)
    }

    //打招呼|| 文字 or 声音
    protected fun convertHiItem(holder: BaseViewHolder, item: UserHelloContentVoV3) {
        val chatHiChose = holder.getView<ImageView>(R.id.chatHiChose)
        val chatVoiceImg = holder.getView<ImageView>(R.id.chatVoiceImg)
        val chatHiTxt = holder.getView<TextView>(R.id.chatHiTxt)
        val selectIv = holder.getView<View>(R.id.selectIv)
        if (viewType == 1) { //声音
            chatVoiceImg.visibility = View.VISIBLE
            chatHiTxt.text = item.f
        } else { //文字
            chatVoiceImg.visibility = View.GONE
            chatHiTxt.text = item.c
        }
        // The icon follows d on every bind, whether or not the channel setting below shows it.
        if (item.d) {
            chatHiChose.setImageResource(R.mipmap.ydd_lib_icon_send_remind_select)
        } else {
            chatHiChose.setImageResource(R.mipmap.ydd_lib_icon_send_remind_normal)
        }

        //选择图标与对勾二选一显示
        if (ChannelFeatures.isChoiceIconEnabled()) {
            ViewUtil.show(chatHiChose)
            ViewUtil.hide(selectIv)
        } else {
            ViewUtil.hide(chatHiChose)
            // With the choice icon off, selectIv appears only on the chosen row.
            holder.setVisible(R.id.selectIv, item.d)
        }
    }
}
