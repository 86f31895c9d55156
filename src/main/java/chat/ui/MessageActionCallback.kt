package chat.ui

import android.view.View
import com.jaltavel.baselibrary.bean.Gift
import com.jaltavel.baselibrary.bean.GiftMsg
import zyxd.fish.chat.data.bean.MessageOptionItem
import zyxd.fish.chat.data.bean.MsgBean

/**
 * onMessageOption, onGiftSend and onInputText must be implemented. The other members default to
 * no-ops.
 */
interface MessageActionCallback {

    /**
     * 页面切换
     */
    fun onPageChange(importTag: Int, currentItem: Int){

    }

    /**
     * 消息操作
     * @param bean 消息对象
     * @param item 操作项
     */
    fun onMessageOption(bean: MsgBean, item: MessageOptionItem, v: View)

    /**
     * 消息复制
     */
    fun onMessageCopy(uuid: String, imMsg: MsgBean) {

    }

    /**
     * Reports false unless overridden.
     */
    fun isLoadingMore(): Boolean {
        return false
    }

    /**
     * 礼物送出回调
     */
    fun onGiftSend(gift: Gift, giveType: Int)

    /**
     * 输入返回
     */
    fun onInputText(text: String)

    /**
     * 礼物消息展示
     */
    fun onGiftMsgShow(giftMsg: GiftMsg?, status: Int) {

    }

    /**
     * 礼物消息隐藏
     */
    fun onGiftMsgHide(giftMsg: GiftMsg?, status: Int) {

    }

    /**
     * 消息页面关闭
     */
    fun onDismiss() {

    }

    /** Whether the list belongs to a family (group) chat. */
    fun isGroupChat(): Boolean = false

    /** "我也要送"/"继续赠送" on a family gift row: send the same gift (msgType as the row computed). */
    fun onSendSameGift(gift: GiftMsg?, msgType: Int) {}

    /** Tap on the sender's avatar of a family gift row. */
    fun onGiftIconClick(gift: GiftMsg?, msgType: Int) {}

    /** "回赠同款"/"继续赠送" on a gift row: give the same gift, giftNum times. */
    fun onReturnGift(gift: Gift, giftNum: Int) {}

    /** Tap on a red packet row. */
    fun onRedPacketClick(uuId: String, item: MsgBean) {}

    /** Tap on a sweet space / clock-in row. */
    fun onClockInClick() {}
}
