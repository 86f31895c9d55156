/*
 * Feeds VoiceConfig entries into a StackLayout as stacked cards. onCreateViewHolder inflates the
 * card layout into a VoiceCardViewHolder, and onBindViewHolder hands it to bindCard, which fills
 * the text, the background and the change-next button. mode 2 swaps the title and singer line for
 * a fixed prompt. Each card's change-next tap reports its position to onNextClickListener.
 */
package voice

import android.app.Activity
import android.graphics.Color
import android.view.ViewGroup
import com.talvevio.ydd.R
import com.jaltavel.baselibrary.bean.VoiceConfig
import com.jaltavel.baselibrary.widget.stack_layout.StackLayout
import app.util.UserConfig
import app.ui.ext.ImageLoader
import app.ui.ext.None
import app.ui.ext.Some
import app.ui.ext.ViewUtil
import config.AppSettings
import zyxd.ycm.live.utils.BusinessHelper

class VoiceCardStackAdapter(
    private val activity: Activity,
    private val list: MutableList<Any?>,
    private val mode: Int,
    private val onNextClickListener: OnNextClickListener
) : StackLayout.Adapter() {

    /**
     * Returns the list itself, so changes made to it are what StackLayout sees.
     */
    override fun getItems(): MutableList<Any?> {
        return list
    }

    override fun onBindViewHolder(viewHolder: StackLayout.ViewHolder?, position: Int) {
        val holder = viewHolder as VoiceCardViewHolder?
        bindCard(holder, position)
    }

    /**
     * Binding is skipped for a null holder. The bound item is cast to VoiceConfig, so the list
     * must hold a VoiceConfig at every bound position. Each ideographic full stop in content gets
     * a line break after it, e.g. "A。B。" becomes "A。\nB。\n".
     */
    fun bindCard(holder: VoiceCardViewHolder?, position: Int) {
        if (holder == null) {
            return
        }
        holder.getBackgroundView()?.let { ViewUtil.setCornerRadius(it, 16f) }
        holder.getMaskingView()?.let { ViewUtil.setCornerRadius(it, 16f) }

        val item = getItem(position) as VoiceConfig
        ViewUtil.setTextValue(holder.getContentView(), item.content.replace("。", "。\n"))
        ViewUtil.setTextValue(holder.getNameView(), item.title)

        // Full-screen style puts the current user's avatar behind the card, turns all text white
        // and shows the mask view over the image.
        if (AppSettings.isFullScreenStyle()) {
            holder.getBackgroundView()?.let { ImageLoader.loadImage(it, UserConfig.mAvatar) }
            holder.getNameView()?.setTextColor(Color.WHITE)
            holder.getSingerView()?.setTextColor(Color.WHITE)
            holder.getContentView()?.setTextColor(Color.WHITE)
            holder.getChangeNextView()?.setTextColor(Color.WHITE)
            ViewUtil.show(holder.getMaskingView())
        } else {
            val bgRes = BusinessHelper.getVoiceCardBackground(item.color)
            holder.getBackgroundView()?.setImageResource(bgRes)
        }

        // mode 2 hides the title and replaces the singer line with a fixed prompt; any other mode
        // shows "-  " followed by the singer.
        val isAddFlag = mode == 2
        ViewUtil.setVisible(holder.getNameView(), !isAddFlag)

        val singerTvStrRes = if (isAddFlag) Some(ViewUtil.setTextValue(holder.getSingerView(), "你可以自由发挥或试试这么说")) else None
        when (singerTvStrRes) {
            is Some<*> -> singerTvStrRes.data
            None -> ViewUtil.setTextValue(holder.getSingerView(), "-  ${item.singer}")
        }

        // The listener captures position from this bind.
        ViewUtil.setOnClick(holder.getChangeNextView()) {
            onNextClickListener.onNextClick(position)
        }
    }

    override fun onCreateViewHolder(group: ViewGroup?, viewType: Int): VoiceCardViewHolder {
        val inflater = activity.layoutInflater
        // attachToRoot is false, so StackLayout adds the view itself.
        val view = inflater.inflate(R.layout.ydd_holder_item_voice_record_card, group, false)
        return VoiceCardViewHolder(view)
    }
}
