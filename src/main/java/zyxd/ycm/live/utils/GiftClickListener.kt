/*
 * Forwards a click on a gift item to DialogHelper2.onGiftItemClick, passing the dialog, gift,
 * adapter and extra values captured at construction along with the clicked view.
 */
package zyxd.ycm.live.utils

import android.view.View
import app.adapter.GiftNumAdapter
import com.jaltavel.baselibrary.bean.GiftList
import kotlin.jvm.internal.a0_2
import kotlin.jvm.internal.c0_2
import dialog.CommonDialog

class GiftClickListener(
    val host: CommonDialog,
    val target: c0_2,
    val gift: GiftList,
    val extra: a0_2?,
    val callback: GiftNumAdapter
) :
    View.OnClickListener {
    override fun onClick(view: View) {
        DialogHelper2.onGiftItemClick(host,target,gift, extra, callback,view)
    }
}
