/*
 * Shows received gifts one at a time in a banner and queues any that arrive while one is on
 * screen. Each IM message becomes a GiftMsg through MsgBean and waits in a FIFO queue with its
 * noble flag. showNext takes the head, shows it and posts hideTask. After 3 seconds hideTask calls
 * showNext again, so the chain runs until the queue is empty and the banner hides. initView must
 * run before any gift is shown, and release stops the chain.
 */
package zyxd.fish.chat.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.jaltavel.baselibrary.bean.GiftMsg
import com.tencent.imsdk.v2.V2TIMMessage
import zyxd.fish.chat.data.bean.MsgBean
import java.util.LinkedList

/**
 * 聊天页面上方的送礼展示：「某某 送出 礼物 x数量」和礼物图，每条展示 3 秒，多条依次排队。
 */
class GiftDisplayView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    private val giftIv = ImageView(context)
    private val giftTv = TextView(context)
    /**
     * The Boolean is the noble flag; gifts are shown in the order they arrive.
     */
    private val queue = LinkedList<Pair<GiftMsg, Boolean>>()
    /**
     * True while a gift is on screen or its timer is pending; it stops enqueue from starting a
     * second chain.
     */
    private var showing = false
    private val hideTask = Runnable { showNext() }

    /** Builds the banner; it stays hidden until a gift arrives. */
    fun initView() {
        removeAllViews()
        orientation = HORIZONTAL
        addView(giftTv)
        val size = (resources.displayMetrics.density * 48).toInt()
        addView(giftIv, LayoutParams(size, size))
        visibility = View.GONE
    }

    fun showGift(message: V2TIMMessage?) {
        enqueue(message, false)
    }

    /** A noble (VIP) gift: shown the same way, with the sender's name highlighted. */
    fun showNobleGift(message: V2TIMMessage?) {
        enqueue(message, true)
    }

    private fun enqueue(message: V2TIMMessage?, noble: Boolean) {
        // A null message, or one that yields no gift data, returns before the queue is touched.
        val giftMsg = message?.let { MsgBean.createMsg(it, isModify = true).giftMsg } ?: return
        queue.add(giftMsg to noble)
        // While a gift is showing, the new one only waits; the running timer will reach it.
        if (!showing) showNext()
    }

    private fun showNext() {
        val next = queue.poll()
        // An empty queue ends the chain: the flag resets and the banner hides.
        if (next == null) {
            showing = false
            visibility = View.GONE
            return
        }
        showing = true
        val (gift, noble) = next
        val sender = gift.senderName ?: ""
        // E.g. noble sender "A", gift "Rose" and num 2 give "【A】 送出 Rose x2"; a null sender or
        // gift name becomes empty.
        giftTv.text = (if (noble) "【$sender】" else sender) + " 送出 ${gift.giftName ?: ""} x${gift.giftNum}"
        // The image URL is the base giftUrl followed by the id, ".png?" and the key, e.g. base
        // ".../g/", id 12 and key "v3" give ".../g/12.png?v3".
        Glide.with(giftIv).load(gift.giftUrl + gift.giftId + ".png?" + (gift.key ?: "")).into(giftIv)
        visibility = View.VISIBLE
        bringToFront()
        postDelayed(hideTask, 3000L)
    }

    /** Drops pending gifts and stops the timer when the page closes. */
    fun release() {
        queue.clear()
        // Removing the callback breaks the chain; otherwise a pending hideTask would call showNext
        // after the page has closed.
        removeCallbacks(hideTask)
        showing = false
        visibility = View.GONE
    }
}
