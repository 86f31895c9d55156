package gifpreview

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import com.bumptech.glide.Glide

/**
 * The enlarged preview of a GIF emote the user long-presses in the chat input's emote results:
 * the image in a popup above the pressed cell, closed by a tap anywhere.
 */
object GifPreviewHelper {

    private const val PREVIEW_SIZE_DP = 120

    @JvmStatic
    fun showPreview(activity: Activity, url: String?, view: View?, isGif: Boolean) {
        if (url.isNullOrEmpty() || view == null || activity.isFinishing) return
        val size = (activity.resources.displayMetrics.density * PREVIEW_SIZE_DP).toInt()
        val imageView = ImageView(activity)
        imageView.layoutParams = ViewGroup.LayoutParams(size, size)
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        if (isGif) {
            Glide.with(activity).asGif().load(url).into(imageView)
        } else {
            Glide.with(activity).load(url).into(imageView)
        }
        val popup = PopupWindow(imageView, size, size, true)
        popup.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popup.isOutsideTouchable = true
        imageView.setOnClickListener { popup.dismiss() }
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val x = location[0] + view.width / 2 - size / 2
        val y = location[1] - size
        popup.showAtLocation(view, Gravity.NO_GRAVITY, maxOf(x, 0), maxOf(y, 0))
    }
}
