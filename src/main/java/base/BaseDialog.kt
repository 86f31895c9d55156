package base

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ViewGroup
import com.talvevio.ydd.R

/**
 * Base of the app's layout dialogs: on create it sets the subclass's layout, the cancel rules and
 * the window (transparent background, full screen when asked), then lets the subclass bind its
 * views in [initViews].
 */
abstract class BaseDialog(context: Context) : Dialog(context, R.style.theme_dialog) {

    abstract fun getLayoutId(): Int

    /** Back press closes the dialog. */
    open fun isCancelable(): Boolean = true

    /** A tap outside the content closes the dialog. */
    open fun isOutsideCancelable(): Boolean = isCancelable()

    /** The window fills the screen instead of wrapping the layout. */
    open fun isFullScreen(): Boolean = false

    /** Binds the views of the layout; runs once, when the dialog is created. */
    open fun initViews() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        setCancelable(isCancelable())
        setCanceledOnTouchOutside(isOutsideCancelable())
        window?.run {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            if (isFullScreen()) {
                setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
        }
        initViews()
    }
}
