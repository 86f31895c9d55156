/*
 * Shows one gift's details in a dialog and lets the user pick a quantity and send it. Callers pass
 * the gift and a send mode to initData, and initViews later reads both to fill the views, so
 * initData must come first. The quantity chooser is a GiftNumDialog kept for the dialog's
 * lifetime; its selection is written into giftNumTv, and its dismissal restores the arrow icon.
 * Pressing send dismisses this dialog and then hands the clicked view to the listener given at
 * construction.
 */
package app.dialog2

import android.app.Activity
import android.view.View
import android.widget.ImageView
import app.dialog.GiftNumDialog
import app.ui.ext.formatPrice
import app.ui.ext.getColor
import app.ui.ext.highlight
import app.ui.ext.setText
import app.ui.ext.setVisible
import app.util.CornerType
import app.util.ImageLoader2
import app.util.ViewHelper
import app.util.parseIntOrZero
import base.BaseDialog
import com.talvevio.ydd.R
import com.jaltavel.baselibrary.bean.GiftNumBean
import com.jaltavel.baselibrary.bean.GiftWallVOList
import com.jaltavel.baselibrary.widget.round.RoundTextView
import kotlinx.android.synthetic.main.ydd_dialog_memorial_gift_send.*
import zyxd.ycm.live.R.id

/**
 * 送礼弹窗
 */
open class GiftSendDialog(activity: Activity, private val clickListener: View.OnClickListener) :
    BaseDialog(activity) {

    /**
     * Created once with the dialog and reused, so onGiftNumClicked can check isShowing to toggle
     * it open or closed.
     */
    private val numPopup = GiftNumDialog(activity, false)
    private var gift: GiftWallVOList? = null

    /**
     * -1,默认
     * 0，续送
     * 1，回赠
     * 2，要送
     */
    private var sendType = -1
    override fun getLayoutId(): Int {
        return R.layout.ydd_dialog_memorial_gift_send
    }

    override fun initViews() {
        super.initViews()
        // With no gift set, every gift view keeps its layout defaults, but the listeners below are
        // still wired.
        gift?.let {
            ImageLoader2.loadCornerImageWithSize(
                giftIv,
                it.giftIcon,
                CornerType.ALL,
                5,
                R.mipmap.ydd_lib_iv_bg_gift
            )

            setText(giftNameTv, it.giftName)
            setText(descTv, it.desc)
            setText(achieveTv, "点亮成就值+${it.achieve}")
            // The achievement line shows only when the gift awards points and its status is 0; for
            // example, achieve 5 with status 1 stays hidden.
            setVisible(achieveTv, it.achieve > 0 && it.status == 0)

            // The formatted price string is turned back into an Int before display.
            val price = it.price.formatPrice().parseIntOrZero()
            setText(priceTv, price)

            setVisible(giftCuntTv, it.num > 0)
            setText(
                giftCuntTv,
                "已收集${it.num}个".highlight(
                    arrayOf("${it.num}"),
                    colorRes = R.color.black,
                    bold = true
                )
            )
            // The quantity and send row appears only when giftStatus is 1.
            setVisible(giftSendLayout, it.giftStatus == 1)
        }

        //赠送
        findViewById<RoundTextView>(id.giftSendTv).setOnClickListener { onSendClicked(it) }

        //关闭
        findViewById<ImageView>(id.closeIv).setOnClickListener { onCloseClicked(it) }

        numPopup.setGiftList(
            arrayListOf(
                GiftNumBean(1, "一心一意"),
                GiftNumBean(10, "十全十美"),
                GiftNumBean(30, "想你"),
                GiftNumBean(99, "长长久久"),
                GiftNumBean(188, "要抱抱"),
                GiftNumBean(520, "我爱你"),
                GiftNumBean(1314, "一生一世"),
                GiftNumBean(3344, "生生世世")
            )
        )
        numPopup.setOnNumSelectListener(object : GiftNumDialog.OnNumSelectListener {
            override fun onNumSelected(num: Int) {
                setText(giftNumTv, num)
            }

            override fun onDismiss() {
                ViewHelper.setDrawableRight(giftNumTv, R.mipmap.ydd_ic_gift_num_more_up, 2)
            }
        })
        giftNumLayout.setOnClickListener { onGiftNumClicked(it) }

        // Any sendType other than 0, 1 or 2, including the default -1, keeps the button text from
        // the layout.
        when (sendType) {
            0 -> {
//                続送礼物
                val color = getColor(R.color.color_FF6C59)
                setText(giftSendTv, "继续赠送")
                // Passing the same colour for both gradient ends gives the button a solid fill.
                giftSendTv?.delegate?.setGradientColors(intArrayOf(color, color))
            }
            1 -> setText(giftSendTv, "回赠同款")
            2 -> setText(giftSendTv, "我也要送")
        }

    }

    fun initData(gift: GiftWallVOList?, sendType: Int = -1) {
        this.sendType = sendType
        this.gift = gift

    }

    /**
     * 赠送点击
     */
    private fun onSendClicked(v: View?) {
        // Dismissal is requested before the callback, so the listener runs after this dialog has
        // been asked to close.
        dismiss()
        clickListener.onClick(v)
    }

    /**
     * 关闭点击
     */
    private fun onCloseClicked(v: View?) {
        dismiss()
    }

    /**
     * 礼物数量点击
     */
    private fun onGiftNumClicked(v: View?) {
        if (numPopup.isShowing) numPopup.dismiss()
        else {
            // Preselects the quantity currently shown, parsed from giftNumTv's text, then points
            // the arrow down while the popup is open; the popup's onDismiss points it back up.
            numPopup.selectByNum(giftNumTv?.text.toString().parseIntOrZero())
            numPopup.showAtAnchor(giftSendLayout, 7.0f)
            ViewHelper.setDrawableRight(giftNumTv, R.mipmap.ydd_ic_gift_num_more_down, 2)
        }
    }
}
