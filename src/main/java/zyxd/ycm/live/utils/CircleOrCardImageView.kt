package zyxd.ycm.live.utils

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * Image view of the publish page's video cover (item_sendvideo); the cover is loaded into it like
 * into any ImageView.
 */
class CircleOrCardImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs)
