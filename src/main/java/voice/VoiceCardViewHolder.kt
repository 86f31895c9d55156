/*
 * Holds the views of one stacked voice card, looked up once when the holder is built, so that
 * VoiceCardStackAdapter.bindCard can reuse them on every bind.
 */
package voice

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.talvevio.ydd.R
import com.jaltavel.baselibrary.widget.stack_layout.StackLayout

class VoiceCardViewHolder(view: View) : StackLayout.ViewHolder(view) {
    /**
     * Each field is null when the inflated layout has no view with that id, which is why the
     * getters return nullable types and bindCard uses safe calls.
     */
    private val backgroundView = view.findViewById<ImageView>(R.id.backgroundIv)
    private val contentView = view.findViewById<TextView>(R.id.contentTv)
    private val nameView = view.findViewById<TextView>(R.id.nameTv)
    private val singerView = view.findViewById<TextView>(R.id.singerTv)
    private val changeNextView = view.findViewById<TextView>(R.id.changeNextTv)
    private val maskingView = view.findViewById<View>(R.id.maskingView)

    fun getBackgroundView(): ImageView? {
        return backgroundView
    }

    fun getChangeNextView(): TextView? {
        return changeNextView
    }

    fun getContentView(): TextView? {
        return contentView
    }

    fun getMaskingView(): View? {
        return maskingView
    }

    fun getNameView(): TextView? {
        return nameView
    }

    fun getSingerView(): TextView? {
        return singerView
    }
}
