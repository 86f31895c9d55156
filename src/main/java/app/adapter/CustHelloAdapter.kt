/*
 * Binds custom greeting rows, each a UserHelloContentVo, and wires two taps per row.
 * convertCustHello chooses the text or voice layout from b, shows either the edit icon or text3
 * from d, then attaches the voice toggle and the edit tap. The toggle lives in the companion
 * object, keeps its play state in the ImageView's tag, and takes the adapter only to read
 * mOssPath. The edit tap posts a PositionEvent on the default EventBus rather than calling back
 * into the adapter.
 */
package app.adapter

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.cache.SoundPlayer
import app.util.ActivityCache
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talvevio.ydd.R
import com.jaltavel.baselibrary.bean.UserHelloContentVo
import org.greenrobot.eventbus.EventBus
import app.event.PositionEvent
import app.util.PreferenceDelegate

/**
 *  自定义招呼列表
 */
class CustHelloAdapter(listData: MutableList<Any>) :
    BaseQuickAdapter<Any, BaseViewHolder>(R.layout.ydd_holder_item_cust_hello,
        listData) {

    /**
     * Prefix placed in front of c to form the address handed to SoundPlayer when a voice row
     * plays.
     */
    protected val mOssPath: String by PreferenceDelegate("oss_path", "")


    override fun convert(holder: BaseViewHolder, item: Any) {
        // Any item that is not a UserHelloContentVo fails this cast with a ClassCastException.
        convertCustHello(holder, item as UserHelloContentVo)
    }

    //自定义招呼
    protected fun convertCustHello(holder: BaseViewHolder, item: UserHelloContentVo) {
        // The two branches fill text1, text2 and the voice block in the same way; they differ only
        // in whether the edit icon or text3 is shown.
        if (item.d == 1) {
            holder.getView<TextView>(R.id.cust_hello_text3).visibility = View.GONE
            holder.getView<ImageView>(R.id.cust_hello_bianji).visibility = View.VISIBLE
            if (item.b == 2) { //文字
                holder.getView<TextView>(R.id.cust_hello_text1).text = item.c
                holder.getView<RelativeLayout>(R.id.cust_hello_soundre).visibility = View.GONE
            } else { //声音
                // Shows e's text followed by a closing quote mark, so an e of 15 reads 15”. The
                // label is numbered from the row position, so row 0 reads 语音打招呼1.
                holder.getView<TextView>(R.id.cust_hello_text2).text = item.e.toString() + "”"
                holder.getView<TextView>(R.id.cust_hello_text1)
                    .text = "语音打招呼" + (holder.position + 1)
                holder.getView<RelativeLayout>(R.id.cust_hello_soundre).visibility = View.VISIBLE
            }
        } else {
            holder.getView<ImageView>(R.id.cust_hello_bianji).visibility = View.GONE
            holder.getView<TextView>(R.id.cust_hello_text3).visibility = View.VISIBLE
            if (item.b == 2) { //文字
                holder.getView<TextView>(R.id.cust_hello_text1).text = item.c
                holder.getView<RelativeLayout>(R.id.cust_hello_soundre).visibility = View.GONE
            } else { //声音
                holder.getView<TextView>(R.id.cust_hello_text2).text = item.e.toString() + "”"
                holder.getView<TextView>(R.id.cust_hello_text1)
                    .text = "语音打招呼" + (holder.position + 1)
                holder.getView<RelativeLayout>(R.id.cust_hello_soundre).visibility = View.VISIBLE
            }
        }
        // Both listeners are reattached on every bind, so a recycled view acts on the item it now
        // shows.
        val voiceIv: ImageView = holder.getView(R.id.helloVoiceBg)
        bindVoiceClick(item, voiceIv)
        holder.getView<ImageView>(R.id.cust_hello_bianji).setOnClickListener { v: View? ->
            postPositionEvent(holder, v)
        }
    }

    //首次点击后才挂上播放/停止切换
    private fun bindVoiceClick(item: UserHelloContentVo, voiceIv: ImageView) {
        // The first tap installs the toggle and plays at once. After that, each tap alternates:
        // tag 0 clears the animation and sets 1, and tag 1 plays and sets 0.
        voiceIv.setOnClickListener { v -> setupVoicePlay(voiceIv, this, item, v) }
    }

    companion object {
        private fun setupVoicePlay(
            voiceIv: ImageView, data: CustHelloAdapter, item: UserHelloContentVo, view: View
        ) {
            // Forcing tag 1 here means the first tap after a bind always plays, whatever tag a
            // recycled view was left with.
            voiceIv.tag = 1
            voiceIv.setOnClickListener { v -> toggleVoicePlay(voiceIv, data, item, v) }
            toggleVoicePlay(voiceIv, data, item, view)
        }

        private fun toggleVoicePlay(voiceIv: ImageView, data: CustHelloAdapter, item: UserHelloContentVo, view: View) {
            if (view.tag == 1) {
                view.tag = 0
                SoundPlayer.playSoundWithImage(ActivityCache.getMainActivity(),
                    voiceIv,
                    R.mipmap.ydd_app_ic_sound_hello_gif,
                    R.mipmap.ydd_app_ic_sound_hello_img,
                    data.mOssPath + item.c,
                    null)
            } else {
                view.tag = 1
                SoundPlayer.clearImage(voiceIv, R.mipmap.ydd_app_ic_sound_hello_img)
            }
        }

        private fun postPositionEvent(holder: BaseViewHolder, v: View?) {
            // The position is read when the tap happens, not when the row was bound.
            EventBus.getDefault().post(PositionEvent(holder.position))
        }
    }
}
