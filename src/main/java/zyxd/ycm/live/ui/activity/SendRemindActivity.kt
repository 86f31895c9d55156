/*
 * Copies the passed friends into one list that the adapter draws and the click handlers change in
 * place. A row tap flips that friend's isChose flag and redraws only that row. 完成 filters the
 * flagged friends into a new list, returns it and closes the page. The empty view depends only on
 * whether any friends were passed in.
 */
package zyxd.ycm.live.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.ext.ViewUtil
import app.util.ImageLoader2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltavel.baselibrary.bean.SendRemind
import com.talvevio.ydd.R
import java.io.Serializable
import zyxd.ycm.live.base.BasePage
import zyxd.ycm.live.utils.AppUtil

/**
 * 提醒谁看 (SendActivity through MFGT.gotoSendRemindAt, request 20002): the friends passed in
 * "Friend_list" with their current choice (chose); tapping a row toggles it, 完成 returns the chosen
 * ones under "remind_list" with result code 20001, which SendActivity shows and sends.
 */
class SendRemindActivity : BasePage() {
    /**
     * Shared by the adapter, the tap handler and the done handler. Taps index it by adapter
     * position, so its order must match the list shown.
     */
    private val friends: MutableList<SendRemind> = ArrayList()
    private val adapter = RemindAdapter(friends)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ydd_activity_send_remind)
        AppUtil.initBackView(this, "提醒谁看", 0, false, null)
        @Suppress("UNCHECKED_CAST")
        (intent.getSerializableExtra("Friend_list") as? List<SendRemind>)?.let { friends.addAll(it) }
        val list = findViewById<RecyclerView>(R.id.sendRemindRl)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            friends[position].isChose = !friends[position].isChose
            adapter.notifyItemChanged(position)
        }
        // This is decided once. Taps change flags but never the number of rows.
        ViewUtil.setVisible(findViewById<View>(R.id.sendRemindEmpty), friends.isEmpty())
        findViewById<View>(R.id.sendRemindDone).setOnClickListener {
            // The filtered result is wrapped in an ArrayList so it can travel as a Serializable
            // extra. If nothing is chosen, an empty list is returned, still with code 20001.
            setResult(20001, Intent().putExtra("remind_list", ArrayList(friends.filter { it.isChose }) as Serializable))
            finish()
        }
    }

    private class RemindAdapter(data: MutableList<SendRemind>) :
        BaseQuickAdapter<SendRemind, BaseViewHolder>(R.layout.ydd_holder_item_send_remind, data) {
        /**
         * A null name shows as blank. The check icon follows isChose, so the notifyItemChanged
         * after a tap is what makes a toggle visible.
         */
        override fun convert(holder: BaseViewHolder, item: SendRemind) {
            holder.setText(R.id.sendRemindName, item.b ?: "")
            ImageLoader2.loadCircleImage(holder.getView(R.id.sendRemindAvatar), item.c)
            holder.getView<ImageView>(R.id.sendRemindCheck).setImageResource(
                if (item.isChose) R.mipmap.ydd_lib_icon_send_remind_select else R.mipmap.ydd_lib_icon_send_remind_normal
            )
        }
    }
}
