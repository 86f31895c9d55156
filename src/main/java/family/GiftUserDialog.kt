/*
 * Shows one family member's received gifts in a bottom sheet. On construction the panel gets
 * padding and a white background with rounded top corners, and becomes the window content. The
 * gift-wall request is then observed through the activity-scoped FamilyGiftWallViewModel. Each
 * answer goes to the panel together with the user's id and name.
 */
package family

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.jaltavel.baselibrary.base.BaseSimpleActivity
import com.jaltavel.baselibrary.bean.FamilyGiftUser
import com.talvevio.ydd.R
import zyxd.ycm.live.ui.family.giftwall.FamilyGiftWallViewModel
import zyxd.ycm.live.ui.view.FamilyGiftWallPanel

/**
 * A family member's gift wall (chat action 73), as a sheet at the bottom of the family chat: the
 * gifts the user received, loaded with the gift-wall request and drawn by FamilyGiftWallPanel.
 */
class GiftUserDialog(activity: BaseSimpleActivity, private val user: FamilyGiftUser) :
    Dialog(activity, R.style.theme_dialog) {

    private val panel = FamilyGiftWallPanel(activity)

    init {
        val pad = (16 * activity.resources.displayMetrics.density).toInt()
        panel.setPadding(pad, pad, pad, pad)
        panel.background = GradientDrawable().apply {
            setColor(Color.WHITE)
            val r = 16 * activity.resources.displayMetrics.density
            // Eight radii, two per corner clockwise from top-left, so only the two top corners are
            // rounded by 16dp.
            cornerRadii = floatArrayOf(r, r, r, r, 0f, 0f, 0f, 0f)
        }
        setContentView(panel)
        setCanceledOnTouchOutside(true)
        window?.run {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        // The observer lives as long as the activity. A nonzero code, or data that is not a list,
        // gives the panel null.
        ViewModelProvider(activity).get(FamilyGiftWallViewModel::class.java).getGiftWall(user.userId).observe(activity) { result ->
            panel.setGiftData(if (result.code == 0) result.data as? List<*> else null, user.userId, user.name)
        }
    }
}
