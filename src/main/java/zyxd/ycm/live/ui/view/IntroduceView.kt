package zyxd.ycm.live.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.ext.ImageLoader
import com.jaltavel.baselibrary.bean.IntroduceState

/**
 * The "self introduction" card of a profile: a text and an image. On the own profile (or the
 * edit page) an empty introduction shows an invitation to write one, and content waiting for
 * review carries an "under review" tag; on someone else's profile an empty card is hidden.
 */
class IntroduceView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    private val titleView = TextView(context)
    private val stateView = TextView(context)
    private val textView = TextView(context)
    private val imageView = ImageView(context)

    init {
        orientation = VERTICAL
        titleView.text = "自我介绍"
        titleView.textSize = 16f
        addView(titleView)
        stateView.text = "审核中"
        stateView.visibility = View.GONE
        addView(stateView)
        addView(textView)
        val size = (100 * resources.displayMetrics.density).toInt()
        addView(imageView, LayoutParams(size, size))
        imageView.visibility = View.GONE
    }

    /**
     * [text] and [image] are the approved introduction; [editable] is true on the edit page,
     * [isSelf] when the profile is the user's own.
     */
    fun setIntroduce(text: String?, image: String?, editable: Boolean, isSelf: Boolean) {
        val empty = text.isNullOrEmpty() && image.isNullOrEmpty()
        if (empty && !isSelf) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        textView.text = if (empty) "介绍一下自己吧，让更多人了解你" else text.orEmpty()
        if (image.isNullOrEmpty()) {
            imageView.visibility = View.GONE
        } else {
            imageView.visibility = View.VISIBLE
            ImageLoader.load(imageView, image)
        }
    }

    /** Content in [state] is waiting for review; only the owner sees the tag. */
    fun setCheckState(state: IntroduceState?, editable: Boolean, isSelf: Boolean) {
        val pending = state != null && (!state.content.isNullOrEmpty() || !state.imagePath.isNullOrEmpty())
        stateView.visibility = if (pending && isSelf) View.VISIBLE else View.GONE
    }
}
