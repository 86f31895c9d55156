package chat.ui;

import com.jaltavel.baselibrary.bean.GiftMsg;

/**
 * What the family chat page answers for its message list: the gift rows' actions (send the same
 * gift, open the gift panel on a gift), the rows in view, and that it is a group chat. The loaded
 * list comes through ListCallback.onListLoaded.
 */
public interface ImRequestCallback extends ListCallback {

    /** "我也要送"/"继续赠送" on a family gift row. */
    void sendGiftMessage(GiftMsg giftMsg, int position);

    /** Tap on the sender's avatar of a family gift row: the gift panel opens on that gift. */
    void onGiftMsgSent(GiftMsg giftMsg, int position);

    /** The adapter positions now on screen. */
    void onVisibleRangeChanged(int start, int end);

    boolean isGroup();
}
