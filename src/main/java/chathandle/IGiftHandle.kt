package chathandle

import com.jaltavel.baselibrary.bean.Gift

/**
 * Gift side of a chat page.
 */
interface IGiftHandle {

    /** A gift (and count) picked outside the gift panel, to be preselected in it. */
    fun onGiftSelect(gift: Gift, count: Int)

    /**
     * The intimacy value carried by a new or sent message (0 when it carries none). Only the
     * one-to-one chat keeps an intimacy display, so the default ignores it.
     */
    fun addIntimacy(value: Long) {}
}
